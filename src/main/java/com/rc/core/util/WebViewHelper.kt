/*
 * initWebView must run before the first page loads. It turns on JavaScript and DOM storage, fits
 * wide pages to the view, and allows pinch zoom without on-screen controls. It also hooks page
 * progress up to the bar.
 */
package com.rc.core.util

import android.view.View
import android.widget.ProgressBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Sets up a web view for showing documents and drives [progressBar] while a page loads: it shows
 * the progress and hides at 100.
 */
class WebViewHelper(private val webView: WebView, private val progressBar: ProgressBar) {

    fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "utf-8"
        }
        // Installs a plain client, so page loading uses the SDK's default handling.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides once progress reaches 100, and shows again when a later load
                // reports less.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                super.onProgressChanged(view, newProgress)
            }
        }
    }
}
