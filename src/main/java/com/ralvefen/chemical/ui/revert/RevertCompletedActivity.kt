/*
 * Shows the result of a finished chemical return: after a short delay it plays a success voice
 * prompt, shows a success dialog that cannot be cancelled, and fills an inflated detail view from
 * the ChemicalBean in the intent. The returned, collected and used weights are worked out with
 * BigDecimal from the bean's stock numbers minus the tare. The title bar reports home and back
 * clicks here, and a button starts tag scanning again in return mode.
 */
package com.ralvefen.chemical.ui.revert

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityRevertCompletedBinding
import com.ralvefen.chemical.databinding.ContentChemicalsInfoBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.util.trimEndZero
import com.rc.httpcore.vo.response.ChemicalBean
import java.math.BigDecimal
import java.math.RoundingMode

class RevertCompletedActivity : BaseCountDownActivity<ActivityRevertCompletedBinding>(),
    TitleBar.TitleListener {

    /**
     * Read lazily on first use inside inflateContentView; the extra must be present, because
     * casting null to the non-null ChemicalBean throws.
     */
    private val mChemicalBean: ChemicalBean by lazy { intent.getParcelableExtra("chemicalBean") as ChemicalBean }

    override fun createViewBinding(): ActivityRevertCompletedBinding {
        return ActivityRevertCompletedBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        // Starts a new tag scan in REVERT mode and finishes this screen, so going back from the
        // scan does not return here.
        viewBinding.continueRevert.setOnClickListener {
            startActivity(Intent(this@RevertCompletedActivity, TagScanActivity::class.java).apply {
                putExtra("moduleEnum", ModuleEnum.REVERT)
            })
            finish()
        }
    }

    override fun initData() {
        // Runs both steps 50 ms later on the main thread, after initViews, with the voice and
        // dialog before the detail view is filled.
        Handler(Looper.getMainLooper()).postDelayed({
            dispatchRevertSuccess()
            inflateContentView()
        }, 50)
    }

    private fun dispatchRevertSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_revert)
        SuccessDialog(this, "归还成功").apply {
            setCancelable(false)
        }.show()
    }

    private fun inflateContentView() {
        ContentChemicalsInfoBinding.bind(viewBinding.content.inflate()).apply {
            // 查看MSDS详情
            msds.setOnClickListener {
                // Without a hazardId there is no MSDS to open, so a toast is shown instead of
                // starting MsdsDetailActivity.
                val hazardId = mChemicalBean.hazardId
                if (hazardId.isNullOrEmpty()) {
                    showToast("暂无MSDS信息")
                    return@setOnClickListener
                }
                MsdsDetailActivity.startAction(this@RevertCompletedActivity, hazardId)
            }

            chemicalName.text = mChemicalBean.chemicalName ?: ""
            cabinetName.text = mChemicalBean.cabinetName ?: ""
            anotherName.text = mChemicalBean.anotherName ?: ""

            safeUserName.text = mChemicalBean.safeUserName ?: ""
            classifyName.text = mChemicalBean.classifyName ?: ""
            expirationTime.text = mChemicalBean.expirationTime ?: ""

            chemicalNum.text = mChemicalBean.chemicalNum ?: ""
            casNum.text = mChemicalBean.casNum ?: ""
            chemicalAmount.text = "${mChemicalBean.chemicalAmount ?: ""}${mChemicalBean.chemicalAmountUnit ?: ""}"

            chemicalShape.text = mChemicalBean.chemicalShapeName ?: ""
            // Tare is shown only for gram units, and a null tare is shown as 0.0g; other units
            // show --.
            tare.text = if ("g" == mChemicalBean.chemicalUnit) "${mChemicalBean.tare ?: "0.0"}g" else "--"
            purity.text = mChemicalBean.purity ?: ""

            // Tare is subtracted only for "g" units, otherwise 0. A null tare counts as 0, as it
            // is shown.
            val tareStr = if ("g" == mChemicalBean.chemicalUnit) mChemicalBean.tare ?: "0" else "0"

            // Net returned weight is returnStockNum minus tare, kept to 5 decimals. For example,
            // returnStockNum 120.5 and tare 20 with unit g give 100.50000. A null or non-numeric
            // value makes BigDecimal throw, and the result then falls back to 0.00.
            val useSuttle = try {
                BigDecimal(mChemicalBean.returnStockNum).subtract(BigDecimal(tareStr)).setScale(5, RoundingMode.HALF_UP)
            } catch (_: Exception) {
                BigDecimal("0.00")
            }

            val lossSuttle = try {
                // Net collected weight is the usage record's collectStockNum minus tare, computed
                // the same way; for example, 150.5 minus 20 gives 130.50000.
                BigDecimal(mChemicalBean.hxpUserecord.collectStockNum).subtract(BigDecimal(tareStr)).setScale(5, RoundingMode.HALF_UP)
            } catch (_: Exception) {
                BigDecimal("0.00")
            }

            // 本次使用量
            val suttle = try {
                // Usage this time is the collected weight minus the returned weight: 130.50000 −
                // 100.50000 = 30.00000 in the example above.
                lossSuttle.subtract(useSuttle).setScale(5, RoundingMode.HALF_UP);
            } catch (_: Exception) {
                BigDecimal("0.00")
            }

            // The suttle view gets the net returned weight, not the usage; a missing unit is shown
            // as g.
            this.suttle.text = "${useSuttle.toPlainString().trimEndZero()}${mChemicalBean.chemicalUnit ?: "g"}"

            lossAmountGroup.visibility = View.VISIBLE
            lossAmountLabel.text = "领用净重"
            lossAmount.text = "${lossSuttle.toPlainString().trimEndZero()}${mChemicalBean.chemicalUnit ?: "g"}"

            // 本次使用量
            useSuttleGroup.visibility = View.VISIBLE
            useSuttleLabel.text = "本次使用量"
            // The useSuttle view gets suttle, the difference, under the 本次使用量 label highlighted in
            // blue.
            this.useSuttle.text = "${suttle.toPlainString().trimEndZero()}${mChemicalBean.chemicalUnit ?: "g"}"
            useSuttleLabel.setTextColor(Color.parseColor("#FF2296FB"))
        }
    }

    override fun onHomeViewClicked(view: View) {
        // Opens MainActivity without finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
