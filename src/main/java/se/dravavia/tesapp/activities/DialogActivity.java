package se.dravavia.tesapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Shows a message the server sends to the user (action com.dravavia.show.message_to_user, extras
 * "tilte" and "message") in a dialog over whatever is on screen; closing it closes the screen.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra passes null, and the dialog then has no title or message. The button,
        // back and a tap outside all end in dismiss, which finishes this screen.
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("tilte"))
                .setMessage(getIntent().getStringExtra("message"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
