/*
 * Drives a local Markdown viewer page in a WebView. Setup registers a JavaScript bridge named
 * AndroidInterface, loads markdown_viewer.html with a dark flag and marks the page ready in
 * onPageFinished. setInitialContent and appendContent escape the text and call WebViewFunctions in
 * the page; any push made before the page is ready is dropped. The page reports back through the
 * bridge, whose callbacks move to the UI thread before reaching OnWebViewListener. releaseWebView
 * destroys the WebView, so no other call may follow it.
 */
package com.velberia.ai.aiSearch

import android.app.Activity
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.velberia.ciba.base.utils.CommonUtils

/**
 * Displays Markdown content in a WebView
 */
class MarkdownWebViewHelper(
    private val activity: Activity,
    private val webView: WebView,
    private var defaultIsDark: Boolean,
    private val listener: OnWebViewListener?
) {

    // Set once the viewer page has finished loading
    private var isWebViewReady = false
    /**
     * Makes the intent's initial_content appear at most once, even when onPageFinished fires
     * again.
     */
    private var isInitialContentSet = false
    /**
     * Kept so that a value set before the page loads can be applied in onPageFinished.
     */
    private var autoScrollEnabled = false

    init {
        setupWebView()
    }

    fun releaseWebView() {
        // Blanks the page, then clears history and child views before destroy; the helper is
        // unusable afterward.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
    }


    /**
     * Callbacks invoked from the page's JavaScript
     */
    private inner class WebAppInterface {
        /**
         * Bridge methods are called off the main thread, so each one posts to the UI thread before
         * it shows a Toast or calls the listener.
         */
        @JavascriptInterface
        fun onContentLoaded(success: Boolean) {
            activity.runOnUiThread {
                if (success) {
                    Log.d(TAG, "Markdown content loaded successfully")
                } else {
                    Toast.makeText(activity, "Failed to load Markdown content", Toast.LENGTH_SHORT).show()
                }
                listener?.onContentLoaded(success)
            }
        }

        @JavascriptInterface
        fun onContentAppended(success: Boolean) {
            activity.runOnUiThread {
                if (success) {
                    Log.d(TAG, "Content appended successfully")
                } else {
                    Log.e(TAG, "Failed to append content")
                }
                listener?.onContentAppended(success)
            }
        }

        @JavascriptInterface
        fun onTypingCompleted() {
            activity.runOnUiThread {
                Log.d(TAG, "Typing effect completed")
                listener?.onTypingCompleted()
            }
        }

        @JavascriptInterface
        fun onHeightChanged(height: Int) {
            activity.runOnUiThread {
                Log.d(TAG, "Content height changed to: ${height}px")
                listener?.onHeightChanged(height)
            }
        }

        @JavascriptInterface
        fun onLinkClicked(url: String) {
            activity.runOnUiThread {
                listener?.onLinkClicked(url)
            }
        }
    }

    /**
     * Configures the WebView and loads the viewer page
     */
    private fun setupWebView() {
        val webSettings = webView.settings

        // JavaScript
        webSettings.javaScriptEnabled = true

        webSettings.domStorageEnabled = true

        webView.isVerticalScrollBarEnabled = false

        // Log WebView console messages
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d(TAG, "WebView Console: ${consoleMessage.message()}")
                // Returning true marks the console message as handled here.
                return true
            }
        }

        // JavaScript interface
        webView.addJavascriptInterface(WebAppInterface(), "AndroidInterface")

        // WebViewClient
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The ready flag is set first so that the setAutoScroll and setInitialContent
                // calls below are not dropped.
                isWebViewReady = true

                // setAutoScroll
                setAutoScroll(autoScrollEnabled)

                // Show content passed in the activity's intent, once
                if (!isInitialContentSet) {
                    // An empty extra counts as absent. The flag is set only after content is sent,
                    // so a later page finish reads the intent again.
                    val initialContent = activity.getIntent().getStringExtra("initial_content")?.takeIf { it.isNotEmpty() }
                    if (initialContent != null) {
                        setInitialContent(initialContent)
                        isInitialContentSet = true
                    }
                }
                listener?.onPageFinished()
            }
        }

        // HTML
        webView.loadUrl("file:///android_asset/markdown_viewer.html?dark=" + defaultIsDark)
    }

    fun setInitialContent(content: String) {
        // Content is not queued; before readiness, only initial_content from the intent reaches
        // the page, through onPageFinished.
        if (!isWebViewReady) {
            Log.w(TAG, "WebView not ready yet, content will be set once ready")
            return
        }

        if (content.isNotEmpty()) {
            // Escaped so the text can sit inside the single-quoted JavaScript literal below.
            val escapedContent = CommonUtils.escapeJsString(content)
            webView.evaluateJavascript("javascript:WebViewFunctions.setMarkdownContent('${escapedContent}')", null);
            // The typing speed is set again after each initial content load.
            webView.evaluateJavascript("javascript:WebViewFunctions.setTypingSpeed('30')", null);
        }
    }

    fun appendContent(content: String) {
        if (!isWebViewReady) {
            Log.w(TAG, "WebView not ready yet, cannot append content")
            return
        }

        // Empty chunks are skipped, so the page never gets an append call with nothing in it.
        if (content.isNotEmpty()) {
            val escapedContent = CommonUtils.escapeJsString(content)
            val js = "javascript:WebViewFunctions.appendMarkdownContent('${escapedContent}')"

            // The script's result is only logged; success is reported separately through
            // onContentAppended.
            webView.evaluateJavascript(js) { result ->
                Log.d(TAG, "Content appended with result: $result")
            }
        }
    }

    fun setAutoScroll(enabled: Boolean) {
        // Stored even when the page is not ready, so onPageFinished can apply it later.
        autoScrollEnabled = enabled
        if (isWebViewReady) {
            webView.evaluateJavascript("javascript:WebViewFunctions.setAutoScroll($enabled)", null);
        }
    }

    fun clearContent() {
        // Before the page is ready, this call and showFullContent do nothing and are not retried.
        if (isWebViewReady) {
            webView.evaluateJavascript("javascript:WebViewFunctions.clearContent()", null)
        }
    }

    fun showFullContent() {
        if (isWebViewReady) {
            webView.evaluateJavascript("javascript:WebViewFunctions.showAllContent()", null)
        }
    }

    /**
     * Receives the page's callbacks on the UI thread; the helper accepts a null listener.
     */
    interface OnWebViewListener {
        fun onPageFinished()
        fun onContentLoaded(success: Boolean)
        fun onContentAppended(success: Boolean)
        fun onTypingCompleted()
        fun onHeightChanged(height: Int)
        fun onLinkClicked(url: String)
    }

    companion object {
        private const val TAG = "MarkdownWebViewHelper"
    }
}
