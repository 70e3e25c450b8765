package se.dravavia.tesapp.activities.externallogin

import android.webkit.JavascriptInterface

/**
 * The page's way back to the app: its script calls HtmlViewer.processHTML with the login result as JSON.
 */
class JsBridge(private val onResult: (String) -> Unit) {

    /**
     * Without this annotation the page's script cannot call the method. The WebView calls it on a
     * background thread of its own, so onResult must switch to the main thread before touching
     * views.
     */
    @JavascriptInterface
    fun processHTML(jsonResult: String) {
        onResult(jsonResult)
    }
}
