/*
 * Wraps a Context to show toasts: long or short ones from string resources, a long one formatted
 * with an argument, and a long one whose view is a TextView styled with a chosen background and
 * text colour.
 */
package se.dravavia.tesapp.views;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Shows short messages to the user, from screens and from background work.
 */
public class MessageHelper {

    private final Context mContext;

    public MessageHelper(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void showMessage(int message) {
        // Long duration for plain resource messages; showToast below uses the short one.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the text on the given background drawable in the given text colour.
     */
    public void show(String text, int background, int textColor) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setBackgroundResource(background);
        // textColor is a colour resource id resolved through ContextCompat, and background is a
        // drawable resource id, not colour values.
        view.setTextColor(ContextCompat.getColor(mContext, textColor));
        // A Toast built by hand with setView shows the styled TextView in place of the default
        // toast layout.
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void showMessageWithArg(int message, String arg) {
        // getString formats the resource with arg, which fills the string's first format argument.
        Toast.makeText(mContext, mContext.getString(message, arg), Toast.LENGTH_LONG).show();
    }

    public void showToast(int message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showStyledMessage(String text, int background, int textColor) {
        show(text, background, textColor);
    }
}
