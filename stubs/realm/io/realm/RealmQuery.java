// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A query over a class's stored objects, a RealmList or RealmResults. As in Realm, conditions are
 * joined by AND, or() starts another alternative (AND binds tighter), not() negates the next
 * condition or group, and a field path over links ("Locks.department.id") matches when any linked
 * object matches.
 */
public class RealmQuery<E> {
    private final RealmStore store;
    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(RealmStore store, Supplier<List<E>> source) {
        this.store = store;
        this.source = source;
        groups.push(new Group(false));
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        boolean pendingNot;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        boolean test(Object object) {
            for (List<Predicate<Object>> alternative : alternatives) {
                if (alternative.stream().allMatch(condition -> condition.test(object))) {
                    return true;
                }
            }
            return false;
        }
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Group group = groups.peek();
        if (group.pendingNot) {
            condition = condition.negate();
            group.pendingNot = false;
        }
        group.alternatives.get(group.alternatives.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> anyValue(String fieldName, Predicate<Object> test) {
        // An unknown field name fails only when a stored object is tested, so a query over no
        // objects never throws; Realm rejects it with IllegalArgumentException as soon as the
        // condition is added.
        return add(object -> values(object, fieldName).stream().anyMatch(test));
    }

    /** The values at the end of a field path; links and lists on the way are followed. */
    private static List<Object> values(Object object, String fieldName) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : fieldName.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item instanceof Collection) {
                    for (Object element : (Collection<?>) item) {
                        next.add(value(element, name));
                    }
                } else if (item != null) {
                    next.add(value(item, name));
                }
            }
            current = next;
        }
        return current;
    }

    private static Object value(Object object, String name) {
        Field field = RealmStore.model(object.getClass()).fields.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + object.getClass().getSimpleName() + "'.");
        }
        return RealmStore.get(field, object);
    }

    private static int compare(Object value, Object other) {
        if (value instanceof Number && other instanceof Number) {
            return Double.compare(((Number) value).doubleValue(), ((Number) other).doubleValue());
        }
        @SuppressWarnings("unchecked") Comparable<Object> comparable = (Comparable<Object>) value;
        return comparable.compareTo(other);
    }

    private static boolean equal(Object value, Object other) {
        if (value instanceof Number && other instanceof Number) {
            return compare(value, other) == 0;
        }
        return Objects.equals(value, other);
    }

    // Grouping

    public RealmQuery<E> beginGroup() {
        Group parent = groups.peek();
        groups.push(new Group(parent.pendingNot));
        parent.pendingNot = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        return add(group.negated ? object -> !group.test(object) : group::test);
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().pendingNot = true;
        return this;
    }

    // Conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return anyValue(fieldName, v -> casing == Case.INSENSITIVE && v != null && value != null
                ? ((String) v).equalsIgnoreCase(value) : Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return anyValue(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return anyValue(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return anyValue(fieldName, v -> !(casing == Case.INSENSITIVE && v != null && value != null
                ? ((String) v).equalsIgnoreCase(value) : Objects.equals(v, value)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return anyValue(fieldName, v -> !equal(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return anyValue(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return anyValue(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return anyValue(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return anyValue(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return anyValue(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return anyValue(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return anyValue(fieldName, Objects::nonNull);
    }

    /** An empty string or list (a list or backlink field ending the path counts as one value). */
    public RealmQuery<E> isEmpty(String fieldName) {
        return anyValue(fieldName, v -> "".equals(v) || (v instanceof Collection && ((Collection<?>) v).isEmpty()));
    }

    // Results

    /** The conditions so far, fixed: results keep the query they were found with. */
    private Predicate<Object> conditions() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        for (List<Predicate<Object>> alternative : groups.peek().alternatives) {
            alternatives.add(new ArrayList<>(alternative));
        }
        return object -> alternatives.stream().anyMatch(a -> a.stream().allMatch(c -> c.test(object)));
    }

    private List<E> matches() {
        return matches(conditions());
    }

    private List<E> matches(Predicate<Object> conditions) {
        List<E> found = new ArrayList<>();
        for (E object : source.get()) {
            if (conditions.test(object)) {
                found.add(object);
            }
        }
        return found;
    }

    public long count() {
        return matches().size();
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        Predicate<Object> conditions = conditions();
        // These results keep the matches found at this call and do not change with later commits,
        // while Realm's RealmResults are live, auto-updating collections.
        return new RealmResults<>(store, () -> matches(conditions), false);
    }

    public RealmResults<E> findAllAsync() {
        // Runs at once on the calling thread, so the results are already loaded; Realm runs the
        // query in the background and returns results whose isLoaded() is false until it finishes.
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAllSorted(new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            // Null sorts first, as in Realm.
            Comparator<E> byField = Comparator.comparing(object -> value(object, fieldName),
                    Comparator.nullsFirst(RealmQuery::compare));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        Comparator<E> sorting = order;
        Predicate<Object> conditions = conditions();
        return new RealmResults<>(store, () -> {
            List<E> found = matches(conditions);
            found.sort(sorting);
            return found;
        }, false);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        // Also synchronous, unlike Realm, which sorts and loads these results in the background.
        return findAllSorted(fieldName, sortOrder);
    }

    public Number min(String fieldName) {
        return aggregate(fieldName, -1);
    }

    public Number max(String fieldName) {
        return aggregate(fieldName, 1);
    }

    private Number aggregate(String fieldName, int sign) {
        Number best = null;
        for (E object : matches()) {
            Number value = (Number) value(object, fieldName);
            if (value != null && (best == null || compare(value, best) * sign > 0)) {
                best = value;
            }
        }
        if (best instanceof Integer || best instanceof Short || best instanceof Byte) {
            return best.longValue();
        }
        return best;
    }
}
