/*
 * Shows one web page full-screen under a toolbar with a title and a back button. start() packs the
 * title and URL into the intent, and initView builds a SafeWebView in code, adds it to the
 * container, loads the URL and sets the toolbar. The lifecycle callbacks forward pause and resume
 * to the web view and release it on destroy. If the renderer process dies, the view is torn down
 * and the crash is reported as handled.
 */
package com.lanlaria.uwaa.ui.webview

import android.content.Context
import android.content.Intent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlaria.uwaa.databinding.ActivityDefaultWebBinding
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM

class DefaultWebActivity : BaseActivity<ActivityDefaultWebBinding, BaseVM>() {

    private lateinit var webView: SafeWebView

    companion object {
        const val P_TITLE = "P_TITLE"
        const val P_URL = "P_URL"

        /**
         * Does nothing when context is null. A null title or URL becomes an empty extra, and an
         * empty URL means no page is loaded.
         */
        fun start(context: Context?, title: String?, url: String?) {
            if (context != null) {
                val intent = Intent(context, DefaultWebActivity::class.java)
                    .apply {
                        putExtra(P_TITLE, title ?: "")
                        putExtra(P_URL, url ?: "")
                    }
                context.startActivity(intent)
            }
        }
    }

    override fun initBinding(): ActivityDefaultWebBinding {
        return ActivityDefaultWebBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        //构建webView
        webView = SafeWebView(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }

        binding?.run {
            webViewGroup.addView(webView)

            //url非空判断
            val openUrl = intent.getStringExtra(P_URL) ?: ""
            if (openUrl.isNotEmpty()) {
                webView.loadUrl(openUrl)
            }

            toolbar.run {
                title.text = intent.getStringExtra(P_TITLE) ?: ""
                back.setOnClickListener {
                    finish()
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the web view load each navigated URL itself, in place, rather
            // than handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            // Returning true tells WebView the renderer crash was handled, so the app process is
            // not killed. The dead view is removed and destroyed first, and the page stays blank.
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                webView.clearWebView(view)
                return true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.release()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

}
