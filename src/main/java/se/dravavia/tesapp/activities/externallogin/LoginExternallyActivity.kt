/*
 * Shows a prelogin web page in a WebView and turns the page's answer into an activity result.
 * Before loading, it clears the WebView's cache, history, form data and cookies so that no earlier
 * web session carries over. It then posts the username, a fixed device id and the stored phone
 * number to the primary server address. The page answers through a JavaScript interface registered
 * as HtmlViewer, and that text is sorted into login data, user not found or connection failed.
 * Each outcome sets the result and finishes the activity.
 */
package se.dravavia.tesapp.activities.externallogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.google.gson.Gson
import java.io.Serializable
import java.net.URLEncoder
import android.webkit.WebView
import android.widget.ProgressBar
import se.dravavia.insight.R
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.activities.base.BaseActivity
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData
import se.dravavia.tesapp.views.dialogs.AlertDialogBuilder

class LoginExternallyActivity : BaseActivity() {

    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }

    /**
     * Lazy, so the intent and views are read only on first use in onCreate, after setContentView;
     * the client gets the same ARG_USERNAME extra that goes into the posted body.
     */
    private val webViewClient by lazy {
        LoginExternallyWebViewClient().apply {
            username = intent.getStringExtra(ARG_USERNAME)
            listener = object : LoginExternallyWebViewClient.ClientListener {
                override fun showProgress() {
                    progressBar?.visibility = View.VISIBLE
                }

                override fun hideProgress() {
                    progressBar?.visibility = View.GONE
                }

                override fun hideActionBar() {
                    supportActionBar?.hide()
                }

                // Cancelling the dialog both reports false to the client and closes the activity,
                // so the caller receives no result set here.
                override fun onSslError(error: SslError, onProceed: (Boolean) -> Unit) {
                    AlertDialogBuilder(this@LoginExternallyActivity)
                            .setTitle(R.string.external_login)
                            .setMessage(R.string.leaving_the_app)
                            .setPositiveButton(View.OnClickListener { onProceed.invoke(false) })
                            .setNegativeButton(R.string.cancel, object : AlertDialogBuilder.DialogCancelListener {
                                override fun onDialogCancel() {
                                    onProceed.invoke(false)
                                    finish()
                                }
                            }).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_externally)
        supportActionBar?.show()
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = false
        webView.webViewClient = webViewClient

        val appSettings = TESApp.getAppComponent().applicationSettings()
        val url = "https://" + appSettings.fullPrimaryAddress + "prelogin"
        // Form values are URL-encoded so that characters such as '&' or '+' reach the server intact.
        val body = "UserName=${URLEncoder.encode("${intent.getStringExtra(ARG_USERNAME)}", "UTF-8")}" +
                "&DeviceId=ANDROID" +
                "&PhoneNumber=${URLEncoder.encode("${appSettings.phoneNumber}", "UTF-8")}"

        // Clearing is done before the post so that the prelogin page is loaded fresh and not from
        // cached content.
        webView.apply {
            clearCache(true)
            clearHistory()
            clearFormData()
        }

        // API 22 and later remove cookies and flush them directly; older versions need
        // CookieSyncManager so that the removals are written to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Removing HTML session from WebView.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }

        // The body is already URL-encoded ASCII, so the default charset of toByteArray does not
        // change its bytes.
        webView.postUrl(url, body.toByteArray())

        // Setting up JavaScript to HTML communication.
        webView.addJavascriptInterface(
                    JsBridge { jsonResult ->
                        when {
                            // Checks are substring matches taken in order, so text containing both
                            // "OK" and "UserNotFound" counts as success, and any other text,
                            // including an empty one, counts as a connection failure.
                            jsonResult.contains("OK") -> {
                                returnLoginData(this@LoginExternallyActivity, jsonResult)
                            }
                            jsonResult.contains("UserNotFound") -> {
                                returnUserNotFound(this@LoginExternallyActivity)
                            }
                            else -> returnConnectionFailed(this@LoginExternallyActivity)
                        }
                    }, "HtmlViewer")

    }

    override fun toString() = "Login Externally"

    companion object {

        /**
         * Parses the page's JSON into LoginReceivedData and returns it under ARG_LOGIN_DATA; the
         * cast throws ClassCastException unless that type implements Serializable.
         */
        @JvmStatic
        fun returnLoginData(activity: LoginExternallyActivity, jsonResult: String) {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ARG_LOGIN_DATA",
                        Gson().fromJson<LoginReceivedData>(jsonResult, LoginReceivedData::class.java) as
                                Serializable)
            })
            activity.finish()
        }

        @JvmStatic
        fun returnUserNotFound(activity: LoginExternallyActivity) {
            // Result codes 101 and 102 tell the caller which failure occurred, and both failures
            // put a readable message under ARG_STATUS_MSG.
            activity.setResult(101, Intent().apply {
                putExtra("ARG_STATUS_MSG", activity.getString(R.string.user_not_found))
            })
            activity.finish()
        }

        @JvmStatic
        fun returnConnectionFailed(activity: LoginExternallyActivity) {
            activity.setResult(102, Intent().apply {
                putExtra("ARG_STATUS_MSG", activity.getString(R.string.lock_action_status_code_connection_failed))
            })
            activity.finish()
        }

        const val ARG_USERNAME = "ARG_USERNAME"

        /**
         * Callers must start the activity with this intent, because onCreate and the web client
         * both read the username from ARG_USERNAME.
         */
        @JvmStatic
        fun createIntent(context: Context, username: String): Intent = Intent(context,
                LoginExternallyActivity::class.java).apply {
            putExtra(ARG_USERNAME, username)
        }
    }
}
