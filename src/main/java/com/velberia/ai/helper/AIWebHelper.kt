/*
 * Runs a local HTML chat page inside a WebView. Construction turns on JavaScript, registers a
 * bridge object named AndroidInterface and loads the page with the theme flag. The push methods
 * call window functions on the page through evaluateJavascript, and until onPageFinished sets the
 * ready flag they only log a warning and return. Page events come back through the bridge and go
 * to OnWebViewListener. A method given an OnCb stores it in cbList under an id, and when the page
 * calls onMessageCompleted with that id, the callback runs and is removed.
 */
package com.velberia.ai.helper

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AI聊天WebView辅助类
 * 封装所有WebView相关的操作方法
 */
class AIWebHelper(
    private val webView: WebView,
    private var isDarkTheme: Boolean,
    val listener: OnWebViewListener?
) {
    /**
     * Used both ways: the bridge parses JSON sent by the page, and the push methods serialize
     * AIWebMsg into script text.
     */
    val gson = Gson()

    /**
     * WebView状态记录
     */
    private var isWebViewReady = false

    /**
     * Callbacks waiting for the page, keyed by id. Operations with no message id use fixed ids: -2
     * clear, -3 remove last message, -4 remove recommends, -5 divider. Duplicate ids are allowed,
     * and each completion finds and runs only the first pending entry with that id.
     */
    private val cbList = CopyOnWriteArrayList<CBBean>()

    /**
     * WebView事件监听器
     */
    interface OnWebViewListener {
        fun onTypingCompleted(msg: AIWebMsg)
        fun onRecommendClick(content: String)
        fun onMessageCompleted(id: String)
        fun onClickTool(param: ToolClickParam)
        fun onPageFinished()
        fun onLoadHistory()
    }

    /**
     * Runs during construction, so the page starts loading right away and listener callbacks can
     * arrive at any time after that.
     */
    init {
        setupWebView()
    }

    /**
     * The WebView calls these methods on its own background thread. handleToolClick,
     * onTypingCompleted, onRecommendClick and the first onMessageCompleted call all reach the
     * listener on that thread.
     */
    private inner class WebAppInterface {
        // 处理工具栏点击事件
        @JavascriptInterface
        fun handleToolClick(param: String) {
            KLog.d("handleToolClick", "处理工具栏点击事件: $param")
            // The page must send a JSON object that matches ToolClickParam; Gson throws if the
            // text is not valid JSON.
            listener?.onClickTool(gson.fromJson(param, ToolClickParam::class.java))
        }

        // 处理打字机效果完成事件
        @JavascriptInterface
        fun onTypingCompleted(content: String) {
            KLog.d("onTypingCompleted", "打字效果完成: $content")
            listener?.onTypingCompleted(gson.fromJson(content, AIWebMsg::class.java))
        }

        // 处理推荐消息点击事件
        @JavascriptInterface
        fun onRecommendClick(content: String) {
            KLog.d("onRecommendClick", "点击推荐: $content")
            listener?.onRecommendClick(content)
        }

        @JavascriptInterface
        fun onMessageCompleted(id: String) {
            KLog.d("onMessageCompleted", "H5操作结束: $id")
            listener?.onMessageCompleted(id)
            // An id with no stored callback, such as a user message added without one, only
            // notifies the listener.
            val bean = cbList.find { it.id == id }
            if (bean != null) {
                // The callback and its removal run on Main while the find ran on the bridge
                // thread, so cbList is touched from both threads and is a thread-safe list.
                CoroutineScope(Dispatchers.Main).launch {
                    bean.cb.onCb()
                    cbList.remove(bean)
                }
            }
        }

        @JavascriptInterface
        fun loadHistoryData() {
            KLog.d("loadHistoryData = ")
            // Switches to the main thread before notifying, so onLoadHistory runs on the main
            // thread, unlike the other bridge events.
            CoroutineScope(Dispatchers.Main).launch {
                listener?.onLoadHistory()
            }
        }
    }

    /**
     * 设置WebView配置并加载页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.isVerticalScrollBarEnabled = false
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each console message as handled once it has been logged.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // 日志监听
                KLog.d("AIWebHelper", "WebView Console: ${consoleMessage.message()}")
                return true
            }
        }
        // Registered before loadUrl, so window.AndroidInterface already exists when the page
        // scripts run.
        webView.addJavascriptInterface(WebAppInterface(), "AndroidInterface")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Only this line sets the flag, and nothing clears it, so every push method does
                // nothing until the first page load finishes.
                isWebViewReady = true
                listener?.onPageFinished()
            }
        }
        // The theme is read only here, as a query parameter of the page URL.
        webView.loadUrl("file:///android_asset/ai_chat/index.html?isDarkTheme=$isDarkTheme")
    }

    /**
     * 添加分割线信息
     * @param content 分割线信息内容
     */
    fun addDividerMessage(content: String, animated: Boolean, cb: (OnCb)?) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addDividerMessage")
            return
        }
        // Registered before the script runs, so a completion that reports id -5 can find it.
        cb?.let { cbList.add(CBBean("-5", it)) }
        // Empty content is replaced by a fixed default text. The text is escaped because it sits
        // inside single quotes in the script.
        val showContent = CommonUtils.escapeJsString(if (content.isEmpty()) "已清除上下文" else content)
        webView.evaluateJavascript("javascript:window.addDividerMessage('$showContent' , $animated)", null)
    }

    fun addUserMessage(id: String, content: String, animated: Boolean, cb: OnCb) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addUserMessage")
            return
        }
        // If content is empty, nothing is sent and cb is not stored, so that callback never runs.
        if (content.length > 0) {
            cbList.add(CBBean(id, cb))
            val escapedContent = CommonUtils.escapeJsString(content)
            // id goes into the quotes without escaping, so it must not contain a quote character.
            webView.evaluateJavascript("javascript:window.addUserMessage('$id','$escapedContent' , $animated)", null)
        }
    }

    /**
     * 停止最新AI消息的输出，并显示完整的markdown格式内容
     */
    fun stopLatestAIMessage(content: String, animated: Boolean = false) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot stopLatestAIMessage")
            return
        }
        val escapedContent = CommonUtils.escapeJsString(content)
        webView.evaluateJavascript("javascript:window.stopLatestAIMessage('$escapedContent' , $animated)", null)
    }

    /**
     * 清空所有消息
     */
    fun clearMessages(cb: OnCb?) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot clearMessages")
            return
        }
        cb?.let { cbList.add(CBBean("-2", it)) }
        webView.evaluateJavascript("javascript:window.clearMessages()", null)
    }

    fun addStreamingMessage(msg: AIWebMsg, animated: Boolean = false) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addStreamingMessage")
            return
        }

        // The message goes in as a Gson JSON object literal, not a quoted string, so
        // escapeJsString is not used, and no callback is stored.
        webView.evaluateJavascript("javascript:window.addStreamingMessage(${gson.toJson(msg)} , $animated)", null)
    }

    /**
     * 向聊天界面添加AI消息
     * @param msg AIWebMsg
     */
    fun refreshAIMessage(msg: AIWebMsg, cb: OnCb? = null) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addAIMessage")
            return
        }
        // The callback is keyed by finishID turned into a string, so a finishID of 42 needs the
        // page to report completion with "42".
        cb?.let { cbList.add(CBBean(msg.finishID.toString(), it)) }
        webView.evaluateJavascript("javascript:window.refreshAIMessage(${gson.toJson(msg)})", null)
    }

    /**
     * 移除最后的推荐消息
     */
    fun removeLatestRecommends(cb: OnCb?) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addAIMessage")
            return
        }
        cb?.let { cbList.add(CBBean("-4", it)) }
        webView.evaluateJavascript("javascript:window.removeLatestRecommends()", null)
    }

    /**
     * 移除最后一条聊天消息
     */
    fun removeLastChatMsg(cb: (OnCb?)) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addAIMessage")
            return
        }
        cb?.let { cbList.add(CBBean("-3", it)) }
        webView.evaluateJavascript("javascript:window.removeLastChatMsg()", null)
    }

    /**
     * 向聊天界面添加历史消息列表
     * @param content 历史消息列表
     */
    fun addHistoryMessages(content: List<AIWebMsg>, animated: Boolean = true) {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot addAIMessage")
            return
        }
        // Here animated is the first argument, unlike the other window calls; trimIndent turns the
        // script into a single line.
        webView.evaluateJavascript("""
            javascript:window.addHistoryMessages($animated , ${gson.toJson(content)})
            """.trimIndent(), null)
    }

    /**
     * 检查是否应该自动滚动
     */
    fun shouldAutoScroll(cb: (Boolean) -> Unit) {
        // When the page is not ready, cb is never called, so a caller waiting on it gets no
        // answer.
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot shouldAutoScroll")
            return
        }
        // evaluateJavascript hands back the result as JSON text on the main thread, so a boolean
        // arrives as the text true or false. A null result skips cb.
        webView.evaluateJavascript("window.shouldAutoScroll()") {
            it?.let {
                cb(it.trim() == "true")
            }
        }
    }

    /**
     * 滚动到底部
     */
    fun scrollToBottom() {
        if (!isWebViewReady) {
            Log.w("AIWebHelper", "WebView not ready yet, cannot scrollToBottom")
            return
        }
        webView.evaluateJavascript("javascript:window.scrollToBottom()", null)
    }
}
