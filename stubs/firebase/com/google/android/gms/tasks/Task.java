/*
 * Stand-in for Google Play services' Task (not served by the Maven repositories here): a result
 * that is already there, handed to each success listener as it is added.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    private final T mResult;

    public Task(T result) {
        mResult = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Runs the listener at once on this thread; Play services posts it to the main thread.
        listener.onSuccess(mResult);
        return this;
    }
}
