/*
 * Reports page loading to its listener: progress shows when a page starts, and progress and the
 * action bar hide when it finishes. Each callback is skipped while listener is null.
 */
package se.dravavia.tesapp.activities.externallogin

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Follows the external login page: shows progress while a page loads and asks the screen
 * before going on past an SSL error.
 */
class LoginExternallyWebViewClient : WebViewClient() {

    interface ClientListener {
        fun showProgress()
        fun hideProgress()
        fun hideActionBar()
        fun onSslError(error: SslError, onProceed: (Boolean) -> Unit)
    }

    var username: String? = null
    var listener: ClientListener? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.showProgress()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.hideProgress()
        listener?.hideActionBar()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        // The listener's callback chooses proceed or cancel. The ?: branch applies only when
        // listener is null, because a non-null call yields Unit, so with no listener the error is
        // cancelled.
        listener?.onSslError(error) { proceed -> if (proceed) handler.proceed() else handler.cancel() }
            ?: handler.cancel()
    }
}
