/*
 * Logs the user in and shows the outcome in a status line. On creation, an already logged-in
 * session just shows the user's name; otherwise the external-auth setting is fetched from the
 * primary server and stored. Pressing the button either starts LoginExternallyActivity for a
 * result, when federated auth is on, or calls the session's password login. Both paths end in
 * login(Single), whose result or error sets the status text on the main thread.
 */
package se.dravavia.tesapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import se.dravavia.insight.R;
import se.dravavia.tesapp.TESApp;
import se.dravavia.tesapp.activities.base.BaseActivity;
import se.dravavia.tesapp.activities.externallogin.LoginExternallyActivity;
import se.dravavia.tesapp.data.ApplicationSettings;
import se.dravavia.tesapp.tesrest.error.ApiError;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;

/**
 * The launcher: logs the user in with user name and password, or through the external login
 * screen when the server uses federated authentication.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code for LoginExternallyActivity; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_EXTERNAL_LOGIN = 1;

    private EditText mUsername;
    private EditText mPassword;
    private TextView mStatus;
    /**
     * Both subscriptions are kept only so that onDestroy can dispose them.
     */
    private Disposable mLogin;
    private Disposable mExternalAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUsername = findViewById(R.id.et_username);
        mPassword = findViewById(R.id.et_password);
        mStatus = findViewById(R.id.tv_status);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        if (prefs.isLoggedIn()) {
            mStatus.setText(getString(R.string.login_logged_in, prefs.getPersonnelName()));
            findViewById(R.id.btn_login).setEnabled(false);
        } else {
            fetchExternalAuthSetting();
        }
    }

    /**
     * Asks the primary server whether users log in through its external (federated) login.
     */
    private void fetchExternalAuthSetting() {
        ApplicationSettings settings = TESApp.component.applicationSettings;
        // Stores the returned config without switching to the main thread. On error this call
        // stores nothing.
        mExternalAuth = TESApp.component.networkComponent.getServerHandler()
                .getExternalAuthSetting(settings.getFullPrimaryAddress(), settings.getPrimaryTransport(), false)
                .subscribe(data -> settings.setExternalAuthConfig(data, false), error -> { });
    }

    private void login() {
        String username = mUsername.getText().toString();
        // Boolean.TRUE.equals treats a null isFederatedAuth() like false, so an unknown setting
        // falls back to password login.
        if (Boolean.TRUE.equals(TESApp.component.applicationSettings.isFederatedAuth())) {
            startActivityForResult(LoginExternallyActivity.createIntent(this, username), REQUEST_EXTERNAL_LOGIN);
        } else {
            login(prefs.login(username, mPassword.getText().toString()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored even with RESULT_OK, since both branches read extras from it.
        if (requestCode != REQUEST_EXTERNAL_LOGIN || data == null) return;
        if (resultCode == RESULT_OK) {
            LoginReceivedData received = (LoginReceivedData) data.getSerializableExtra("ARG_LOGIN_DATA");
            // External login passes null as the password and hands over the LoginReceivedData that
            // the web flow returned.
            login(prefs.login(mUsername.getText().toString(), null, received));
        } else {
            mStatus.setText(data.getStringExtra("ARG_STATUS_MSG"));
        }
    }

    private void login(Single<LoginReceivedData> login) {
        mStatus.setText(R.string.login_in_progress);
        // observeOn(mainThread) is needed because onLogin and onLoginError change views.
        mLogin = login.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLogin, this::onLoginError);
    }

    private void onLogin(LoginReceivedData data) {
        // There are three outcomes. STATUS_OK shows the name and disables the button,
        // PASSWORD_WILL_EXPAIR does the same and also opens ChangePasswordActivity, and any other
        // status string is shown as it is.
        if (LoginReceivedData.STATUS_OK.equals(data.status)) {
            mStatus.setText(getString(R.string.login_logged_in, data.personnelName));
            findViewById(R.id.btn_login).setEnabled(false);
        } else if (LoginReceivedData.PASSWORD_WILL_EXPAIR.equals(data.status)) {
            mStatus.setText(getString(R.string.login_logged_in, data.personnelName));
            findViewById(R.id.btn_login).setEnabled(false);
            ChangePasswordActivity.start(this);
        } else {
            mStatus.setText(data.status);
        }
    }

    private void onLoginError(Throwable error) {
        // An ApiError with a message shows the server's text. Any other error, or an ApiError
        // whose message is null, shows R.string.login_failed.
        if (error instanceof ApiError && ((ApiError) error).message != null) {
            mStatus.setText(((ApiError) error).message);
        } else {
            mStatus.setText(R.string.login_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops callbacks from reaching the views of a destroyed screen. The null checks
        // cover a screen that never started one of the requests.
        if (mLogin != null) mLogin.dispose();
        if (mExternalAuth != null) mExternalAuth.dispose();
    }
}
