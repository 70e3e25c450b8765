package se.dravavia.tesapp.data.models;

/**
 * Compares dotted firmware versions ("1.10.2") number by number.
 */
public class VersionComparator {

    /**
     * @return 1 when {@code to} is a newer version than {@code from}, -1 when it is older, 0 when they are the same.
     */
    public int upgrade(String from, String to) {
        String[] fromParts = from.split("\\.");
        String[] toParts = to.split("\\.");
        for (int i = 0; i < Math.max(fromParts.length, toParts.length); i++) {
            int fromPart = i < fromParts.length ? Integer.parseInt(fromParts[i].trim()) : 0;
            int toPart = i < toParts.length ? Integer.parseInt(toParts[i].trim()) : 0;
            if (fromPart != toPart) {
                return toPart > fromPart ? 1 : -1;
            }
        }
        return 0;
    }
}
