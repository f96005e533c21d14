/*
 * Shows the detail of one hazard entry: startAction opens the page with a hazardId extra, initData
 * fetches the entry through ApiRepository under a loading dialog, and refreshDetailUI renders it.
 * The entry's HTML content goes into the web view prepared in initViews. Its QR code URL is
 * encoded to a bitmap off the main thread and shown in the qrCode image view. A failed request
 * dismisses the dialog and shows a network error instead.
 */
package com.ralvefen.chemical.ui.msds

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityMsdsDetailBinding
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.rc.core.util.EscapeUnescape
import com.rc.core.util.WebViewHelper
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.HazardBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Msds 详情
 */
class MsdsDetailActivity : BaseCountDownActivity<ActivityMsdsDetailBinding>() {

    companion object {
        /**
         * 开启 Msds 详情页
         */
        fun startAction(context: Context, hazardId: String) {
            val intent = Intent(context, MsdsDetailActivity::class.java)
            // The key must match the one initData reads, and initData expects this extra to be
            // present.
            intent.putExtra("hazardId", hazardId)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding() = ActivityMsdsDetailBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // Sets up the web view together with its progress bar before refreshDetailUI loads content
        // into it.
        val wvh = WebViewHelper(viewBinding.webView, viewBinding.progressbar)
        wvh.initWebView()

        viewBinding.back.setOnClickListener { finish() }
    }

    override fun initData() {
        showLoading("查询中...")
        addDisposable(
            ApiRepository
                .hazardBookDetail(intent.getStringExtra("hazardId")!!)
                .subscribe(
                    { response ->
                        dismissLoading()
                        refreshDetailUI(response)
                    },
                    {
                        dismissLoading()
                        showNetError(it)
                        it.printStackTrace()
                    }
                )
        )
    }

    private fun refreshDetailUI(data: HazardBook?) {
        // A null response leaves the page empty; otherwise the QR code below is built even when
        // there is no HTML content.
        data ?: return

        if (!data.content.isNullOrEmpty()) {
            val detailContent = EscapeUnescape.unescape(data.content)
            // The asset base URL lets the relative simple_table.css link resolve from the app's
            // assets, so the unescaped content is shown with that stylesheet.
            viewBinding.webView.loadDataWithBaseURL(
                "file:///android_asset/",
                "<HTML><HEAD>" +
                        "<LINK href=\"simple_table.css\"" +
                        " type=\"text/css\" rel=\"stylesheet\"/>" +
                        "</HEAD><body>" + detailContent + "</body></HTML>",
                "text/html",
                "utf-8",
                null
            )
        }

        GlobalScope.launch(Dispatchers.Main) {
            val qrCodeBitmap = withContext(Dispatchers.IO) {
                // Encoding runs on the IO dispatcher because the call is synchronous; the side
                // length is 150 dp converted to pixels for this screen.
                QRCodeEncoder.syncEncodeQRCode(data.qrCodeUrl, BGAQRCodeUtil.dp2px(this@MsdsDetailActivity, 150f))
            }
            // The page may have closed while the code was encoded.
            if (isDestroyed) return@launch
            Glide.with(this@MsdsDetailActivity)
                .asBitmap()
                .load(qrCodeBitmap)
                .error(R.mipmap.img_error)
                .into(viewBinding.qrCode)
        }
    }
}
