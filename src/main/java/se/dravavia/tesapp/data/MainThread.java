package se.dravavia.tesapp.data;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's Handler on the main looper; DataManager posts its work here.
 */
public class MainThread extends Handler {

    public MainThread() {
        // Runnables posted here run one at a time on the main thread.
        super(Looper.getMainLooper());
    }
}
