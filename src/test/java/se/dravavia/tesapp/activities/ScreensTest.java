/*
 * Drives the change-password screen and the external-login web screen, each reached the way the
 * login screen reaches it. The change-password screen comes from the intent the login starts for a
 * user whose password is about to expire. The external screen comes from the activity-for-result
 * the login button starts once the server reports federated auth. PostingWebView records what the
 * screen posts, and answerAsThePage replays that post over HTTPS and hands the page's result to
 * the JavaScript bridge, as the page's script would. The server's state and received requests
 * confirm what reached it.
 */
package se.dravavia.tesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import se.dravavia.insight.R;
import se.dravavia.tesapp.AppTest;
import se.dravavia.tesapp.activities.externallogin.JsBridge;
import se.dravavia.tesapp.activities.externallogin.LoginExternallyActivity;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.utils.Utils;

/** The change password and external login screens, opened from the login screen. */
@Config(shadows = ScreensTest.PostingWebView.class)
public class ScreensTest extends AppTest {

    /** Robolectric's WebView loads nothing: this one keeps what the screen posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both stay null until the screen calls postUrl; the tests read them after setup, once the
         * pre-login form has been posted.
         */
        String url;
        String form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.form = new String(postData, StandardCharsets.UTF_8);
        }
    }

    // Change password

    @Test
    public void changePasswordRefusesOnTheScreenThenChangesOnTheServer() throws Exception {
        ChangePasswordActivity screen = changePasswordScreen();
        EditText old = screen.findViewById(R.id.et_old_pass);
        EditText confirmed = screen.findViewById(R.id.et_conf_pass);

        // Empty fields, then a mismatched confirmation, are caught on the screen. The error lands
        // on the old-password or confirmation field, and no change request reaches the server.
        fill(screen, "", "", "");
        assertEquals(screen.getText(R.string.password_empty), old.getError());
        fill(screen, "olle-pw", "new-pw", "other-pw");
        assertEquals(screen.getText(R.string.password_match), confirmed.getError());
        assertEquals(0, received("POST /password/change"));

        // A valid change finishes the screen asynchronously. Afterwards the server holds the new
        // password, the session keeps its MD5 under PASSWORD_MD5, and the login screen is started
        // next.
        fill(screen, "olle-pw", "new-pw", "new-pw");
        await("leaving the screen", screen::isFinishing);
        assertEquals("new-pw", server.state.userByName("olle").password);
        assertEquals(Utils.md5("new-pw"), app.session.getStringOrEmpty("PASSWORD_MD5"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServersRefusalsShowItsMessageAndClearTheFields() throws Exception {
        ChangePasswordActivity screen = changePasswordScreen();
        EditText old = screen.findViewById(R.id.et_old_pass);
        EditText password = screen.findViewById(R.id.et_new_pass);
        EditText confirmed = screen.findViewById(R.id.et_conf_pass);

        // A wrong old password clears only the old-password field. The wait keys on that field
        // because the server's answer arrives after the click returns.
        fill(screen, "wrong", "new-pw", "new-pw");
        await("the server's answer", () -> old.getText().length() == 0);
        assertEquals("The old password is wrong", latestMessage());
        assertEquals("new-pw", password.getText().toString());

        // A too-short new password is refused by the server, not on the screen. Both new fields
        // are cleared while the server's password and the screen stay as they were.
        fill(screen, "olle-pw", "short", "short");
        await("the server's answer", () -> password.getText().length() == 0 && confirmed.getText().length() == 0);
        assertEquals("The new password needs at least 6 characters", latestMessage());
        assertEquals("olle-pw", server.state.userByName("olle").password);
        assertFalse(screen.isFinishing());
    }

    private static String latestMessage() {
        // Reads the message from the latest toast's view, taken as a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private ChangePasswordActivity changePasswordScreen() throws InterruptedException {
        // Building the screen from the very intent the login screen started keeps any extras that
        // screen put in it.
        Intent next = shadowOf(login("olle", "olle-pw").get()).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
    }

    private static void fill(ChangePasswordActivity screen, String old, String password, String confirmed) {
        ((EditText) screen.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText(password);
        ((EditText) screen.findViewById(R.id.et_conf_pass)).setText(confirmed);
        // The click runs the screen's own checks at once; any server request it starts completes
        // later, so callers wait on its visible effects.
        screen.findViewById(R.id.btn_change_pass).performClick();
    }

    // External login

    @Test
    public void anOkExternalLoginIsHandedToTheServersFederatedLogin() throws Exception {
        // Each external-login test builds its own login screen, because the external screen's
        // result has to be delivered back to it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity.IntentForResult external = externalLoginScreen(login, "sara");
        LoginExternallyActivity screen = Robolectric.buildActivity(LoginExternallyActivity.class, external.intent).setup().get();
        PostingWebView webView = Shadow.extract(screen.findViewById(R.id.webView));
        // The pre-login form goes to the server's HTTPS prelogin page with the user name, a fixed
        // device id and the configured phone number.
        assertEquals("https://127.0.0.1:" + server.port() + "/prelogin", webView.url);
        assertEquals("UserName=sara&DeviceId=ANDROID&PhoneNumber=0701234567", webView.form);

        // A successful result finishes the screen with RESULT_OK. Passing that result to the login
        // screen through receiveResult is what starts the federated login.
        answerAsThePage(webView);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        shadowOf(login.get()).receiveResult(external.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await("the federated login", () -> app.session.isLoggedIn());
        assertEquals(1, received("POST /federatedLogin"));
        assertEquals("p-sara", app.session.getUserId());
        await("the login screen", () -> status(login).equals("Logged in as Sara Holm"));
    }

    /**
     * Both screens are built from the same login screen with different users: an unknown one ends
     * with code 101 and the user-not-found message, a non-federated one with 102 and the
     * connection-failed message, and neither triggers federated login.
     */
    @Test
    public void anUnknownUserReturns101AnythingElse102() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();

        LoginExternallyActivity unknown = Robolectric.buildActivity(LoginExternallyActivity.class,
                externalLoginScreen(login, "nobody").intent).setup().get();
        answerAsThePage(Shadow.extract(unknown.findViewById(R.id.webView)));
        assertEquals(101, shadowOf(unknown).getResultCode());
        assertEquals(unknown.getString(R.string.user_not_found), shadowOf(unknown).getResultIntent().getStringExtra("ARG_STATUS_MSG"));

        LoginExternallyActivity notFederated = Robolectric.buildActivity(LoginExternallyActivity.class,
                externalLoginScreen(login, "anna").intent).setup().get();
        answerAsThePage(Shadow.extract(notFederated.findViewById(R.id.webView)));
        assertEquals(102, shadowOf(notFederated).getResultCode());
        assertEquals(notFederated.getString(R.string.lock_action_status_code_connection_failed),
                shadowOf(notFederated).getResultIntent().getStringExtra("ARG_STATUS_MSG"));
        assertEquals(0, received("POST /federatedLogin"));
    }

    @Test
    public void anSslErrorNeverLoadsThePage() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginExternallyActivity screen = Robolectric.buildActivity(LoginExternallyActivity.class,
                externalLoginScreen(login, "sara").intent).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        // A null certificate is enough because only the dialog and the handler's answer are
        // checked.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://sso.example/tes");

        // Both buttons are tried on one screen. Each call shows a fresh warning dialog and leaves
        // the handler unanswered until a button is pressed. Either button cancels the load, and
        // only the negative one also finishes the screen.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AnsweringHandler handler = new AnsweringHandler();
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getString(R.string.leaving_the_app), shadowOf(dialog).getMessage().toString());
            assertNull(handler.answer);
            dialog.getButton(button).performClick();
            // Runs the click's queued work before the handler's answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cancel", handler.answer);
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, screen.isFinishing());
        }
    }

    /** Presses login on the login screen under federated auth, as the server reports it; returns the screen it opens. */
    private ShadowActivity.IntentForResult externalLoginScreen(ActivityController<LoginActivity> login, String user) {
        // Turning on federated auth on the server and loading its external auth setting makes the
        // login button open the external screen instead of logging in directly; blockingGet waits
        // for that fetch.
        server.state.externalAuth = true;
        app.applicationSettings.setExternalAuthConfig(app.networkComponent.getServerHandler()
                .getExternalAuthSetting(app.applicationSettings.getFullPrimaryAddress(), Connection.Transport.DEFAULT, false)
                .blockingGet(), false);
        ((EditText) login.get().findViewById(R.id.et_username)).setText(user);
        login.get().findViewById(R.id.btn_login).performClick();
        // The external screen is started for a result, so it comes from the for-result queue,
        // which also keeps the intent needed to return the result.
        ShadowActivity.IntentForResult external = shadowOf(login.get()).getNextStartedActivityForResult();
        assertEquals(LoginExternallyActivity.class.getName(), external.intent.getComponent().getClassName());
        return external;
    }

    /** Posts what the screen posted to the server and hands the bridge the result the page's script hands it. */
    private static void answerAsThePage(PostingWebView webView) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(webView.url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(webView.form.getBytes(StandardCharsets.UTF_8));
        }
        // The page embeds its result as HtmlViewer.processHTML(JSON.stringify(x)); the substring
        // between that prefix and the last "));" is x, passed unchanged to the bridge.
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String call = "HtmlViewer.processHTML(JSON.stringify(";
        String result = page.substring(page.indexOf(call) + call.length(), page.lastIndexOf("));"));
        ((JsBridge) webView.getJavascriptInterface("HtmlViewer")).processHTML(result);
    }

    /**
     * Records whether the screen called proceed or cancel, so the test sees that the answer comes
     * only after a button press.
     */
    private static class AnsweringHandler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }
}
