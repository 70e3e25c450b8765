/*
 * A Timber tree that appends each log call as one line to a file in the app's private files
 * directory: timestamp, priority letter, tag and message. logFile gives the single path that this
 * tree writes and DisableLogTask reads.
 */
package se.dravavia.tesapp.background.services;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import se.dravavia.tesapp.TESApp;
import timber.log.Timber;

/**
 * A Timber tree that appends every log line to the app's log file, planted while the server
 * wants the phone's log (Enable_Log until Disable_Log).
 */
public class FileLogger extends Timber.Tree {

    private static final String LOG_FILE = "tesapp.log";
    /**
     * Indexed by Android's priority constants: VERBOSE 2 gives 'V', WARN 5 gives 'W' and ASSERT 7
     * gives 'A'. Indices 0 and 1 only fill the gap.
     */
    private static final String PRIORITIES = "??VDIWEA";

    private final File mFile;

    public FileLogger() {
        mFile = logFile(TESApp.component.context);
    }

    public static File logFile(Context context) {
        return new File(context.getFilesDir(), LOG_FILE);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        // Locking on the class rather than the instance keeps lines from different threads or tree
        // instances from interleaving in the one shared file.
        synchronized (FileLogger.class) {
            // Opened in append mode and closed for each line, so every line is written out before
            // log returns.
            try (Writer writer = new FileWriter(mFile, true)) {
                writer.write(time + " " + PRIORITIES.charAt(priority) + "/" + (tag == null ? "" : tag) + ": " + message + "\n");
            } catch (IOException e) {
                // Uses android.util.Log rather than Timber, since logging through Timber here
                // would call back into this tree.
                Log.w("FileLogger", "Could not write the log file", e);
            }
        }
    }
}
