/*
 * Wraps AlertDialog.Builder in a fluent builder whose setters return this and end in show(), which
 * builds and displays the dialog.
 */
package se.dravavia.tesapp.views.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Builds the app's question dialogs: a title, a message, go on or cancel.
 */
public class AlertDialogBuilder {

    public interface DialogCancelListener {
        void onDialogCancel();
    }

    private final AlertDialog.Builder mBuilder;

    public AlertDialogBuilder(Context context) {
        // Not cancelable: back presses and outside touches don't dismiss it, so it closes only
        // through one of its buttons.
        mBuilder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public AlertDialogBuilder setTitle(int title) {
        mBuilder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(int message) {
        mBuilder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(View.OnClickListener listener) {
        // The label is always OK, and the View.OnClickListener gets null as its view, so it has no
        // view to work with.
        mBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onClick(null));
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int text, DialogCancelListener listener) {
        mBuilder.setNegativeButton(text, (dialog, which) -> listener.onDialogCancel());
        return this;
    }

    public AlertDialog show() {
        return mBuilder.show();
    }
}
