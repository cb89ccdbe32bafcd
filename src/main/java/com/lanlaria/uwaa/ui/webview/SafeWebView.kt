/*
 * Provides a WebView built on the application context, with fixed settings. JavaScript and DOM
 * storage are on, and the view uses a wide viewport with pinch zoom but no zoom buttons. It has no
 * HTTP cache, blocks mixed content, appends a marker to the user agent and hides scroll bars and
 * the overscroll effect. clearWebView detaches a given web view from its parent and destroys it.
 * release applies that to this instance, after which the view must not be used.
 */
package com.lanlaria.uwaa.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

@SuppressLint("SetJavaScriptEnabled")
class SafeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context.applicationContext, attrs) {

    init {
        settings.apply {
            // 核心功能
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true

            // 视口和缩放
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            loadWithOverviewMode = true

            // 存储和缓存
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE

            // 内容和安全设置
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            userAgentString += "Uwaa"
            allowContentAccess = true
            allowFileAccess = true
            loadsImagesAutomatically = true
        }

        // 滚动条设置
        overScrollMode = OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun release() {
        clearWebView(this)
    }

    // 清除WebView
    fun clearWebView(webView: WebView?) {
        // 1. 检查webView对象是否为null。
        if (webView == null) {
            return
        }

        try {
            // 2. 从其父视图中安全地移除WebView。
            (webView.parent as? ViewGroup)?.removeView(webView)

            // 3. 按安全顺序执行清理和销毁操作。
            webView.stopLoading()
            webView.webChromeClient = null
            // A plain WebViewClient replaces the caller's client, so its callbacks stop firing
            // during and after teardown.
            webView.webViewClient = WebViewClient()
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()
        } catch (_: Exception) {
        }
    }
}
