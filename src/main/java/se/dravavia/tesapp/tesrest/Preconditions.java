package se.dravavia.tesapp.tesrest;

import java.util.List;

/**
 * Methods used for difficult or annoying preconditions to help quickly determine the culprit.
 */
public class Preconditions {

    /**
     * Check if one or more of the objects supplied are not null. If all are null we throw an
     * exception.
     * @param o1 first object to check
     * @param o2 second object to check
     * @param errorMessage the error message to present in the exception
     * @throws IllegalStateException if all objects are null
     */
    public static void atLeastOneNotNull(Object o1, Object o2, String errorMessage){
        // Throws only when both are null; one non-null value is enough to pass.
        if (o1 == null && o2 == null) {
            throwEx(new IllegalStateException(errorMessage + " can't be null"));
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference  an object reference
     * @param errorMessage the error message to present in the exception
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        // Returns the reference so the check can sit inline in an assignment.
        if (reference == null) {
            throwEx(new NullPointerException(errorMessage + " must not be null"));
        }
        return reference;
    }

    /**
     * Ensures that an expression checking an argument is true.
     *
     * @param expression the expression to check
     * @param errorMessage the error message to present in the exception
     * @return true if expression is true
     * @throws IllegalStateException if {@code expression} is false
     */
    public static boolean isTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throwEx(new IllegalStateException(errorMessage + " must be true"));
        }
        // Reaching this line means expression is true, so the result is always true.
        return expression;
    }

    /**
     * Ensures that an expression checking an argument is false.
     *
     * @param expression the expression to check
     * @param errorMessage the error message to present in the exception
     * @return true if expression is false
     * @throws IllegalStateException if {@code expression} is true
     */
    public static boolean isFalse(boolean expression, String errorMessage) {
        if (expression) {
            throwEx(new IllegalStateException(errorMessage + " must be false"));
        }
        // Reaching this line means expression is false, so the result is always true.
        return !expression;
    }

    /** Throws the error with the top frame removed from its stack trace */
    public static void throwEx(RuntimeException error){
        // The exception is built inside the check method, so its top frame is that method;
        // dropping it makes the trace start at the calling code. With an empty trace the array
        // length is -1 and NegativeArraySizeException is thrown instead.
        StackTraceElement[] stack = error.getStackTrace();
        StackTraceElement[] nodebug = new StackTraceElement[stack.length - 1];
        System.arraycopy(stack, 1, nodebug, 0, nodebug.length);
        error.setStackTrace(nodebug);
        throw error;
    }

    /**
     * Ensures that a string passed as a parameter to the calling method is
     * not null, not empty.
     *
     * @param string a string reference to check
     * @param errorMessage the error message to present in the exception
     * @throws IllegalArgumentException if {@code string} is null or empty
     */
    public static <T extends CharSequence> T notEmpty(T string, String errorMessage) {
        // Only null or length 0 fails; whitespace-only strings pass. Throws
        // IllegalArgumentException, unlike the List overload.
        if (string == null || string.length() == 0) {
            throwEx(new IllegalArgumentException(errorMessage + " must not be empty"));
        }
        return string;
    }

    /**
     * returns true if reference is not null
     * @param reference object to check against null
     * @param errorMessage message to include in the thrown exception if param is null
     * @param <T> object type
     * @throws NullPointerException if null is passed
     * @return true if object is not null
     */
    public static <T> boolean notNull(T reference, String errorMessage){
        if (reference == null) {
            throwEx(new NullPointerException(errorMessage + " must not be null"));
        }
        // Never returns false; a failed check always throws instead.
        return true;
    }

    /**
     * returns true if provided list is not empty
     * @param reference list to check
     * @param errorMessage message to include in the thrown exception if the list is null or empty
     * @param <T> list type
     * @throws IllegalStateException if the list is null or empty
     * @return true if the list is not empty
     */
    public static <T extends List<?>> boolean notEmpty(T reference, String errorMessage){
        // Throws IllegalStateException, unlike the CharSequence overload; the overload is picked
        // by the argument's static type.
        if (reference == null || reference.size() == 0) {
            throwEx(new IllegalStateException(errorMessage + " must not be empty"));
        }
        return true;
    }


    /**
     * Ensures that an object reference passed as a parameter to the calling method is null.
     *
     * @param reference a reference that should be null
     * @param errorMessage the error message to present in the exception
     * @return always true
     * @throws IllegalStateException if {@code reference} is not null
     */
    public static <T> boolean isNull(T reference, String errorMessage) {
        if (reference != null) {
            throwEx(new IllegalStateException(errorMessage + " must be null"));
        }
        // Never returns false; a non-null reference always throws instead.
        return true;
    }

}
