/*
 * Shows the result screen after a chemical is stored: the ChemicalBean passed in the intent is
 * shown field by field, and the user can open its MSDS page or go back to enter another item.
 * After the screen is set up, initData posts one delayed task. That task plays the success voice
 * and shows a success dialog that cannot be cancelled. It then inflates the info panel and fills
 * it from the bean. The title bar's home and back callbacks go to the main screen or close this
 * one.
 */
package com.ralvefen.chemical.ui.input

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityInputStoreCompletedBinding
import com.ralvefen.chemical.databinding.ContentChemicalsInfoBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.vo.response.ChemicalBean

/*
* 入库完成
* */
class InputStoreCompletedActivity : BaseCountDownActivity<ActivityInputStoreCompletedBinding>(),
    TitleBar.TitleListener {

    /**
     * Read on first access. The "chemicalBean" extra must be present and must be a ChemicalBean,
     * otherwise the cast throws.
     */
    private val mChemicalBean: ChemicalBean by lazy {
        intent.getParcelableExtra<Parcelable>("chemicalBean") as ChemicalBean
    }

    override fun createViewBinding() = ActivityInputStoreCompletedBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)

        viewBinding.titleBar.setTitleInfoFromSp()

        // Finishes this screen so the user returns to the screen that opened it and can store the
        // next item.
        viewBinding.continueInput.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The dialog and panel inflation wait 50 ms on the main looper instead of running inside
        // initData. This is the only call site, so the content view is inflated exactly once.
        Handler(Looper.getMainLooper()).postDelayed({
            dispatchInputSuccess()
            inflateContentView()
        }, 50)
    }

    private fun dispatchInputSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_input)

        SuccessDialog(this, "入库成功").run {
            setCancelable(false)
            show()
        }
    }

    private fun inflateContentView() {
        val contentBinding = ContentChemicalsInfoBinding.bind(viewBinding.content.inflate())

        // A null or empty hazardId shows a toast and stops here, so MsdsDetailActivity is never
        // started without an id.
        contentBinding.msds.setOnClickListener {
            if (mChemicalBean.hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this, mChemicalBean.hazardId)
        }

        contentBinding.chemicalName.text = mChemicalBean.chemicalName
        contentBinding.cabinetName.text = mChemicalBean.cabinetName
        contentBinding.anotherName.text = mChemicalBean.anotherName
        contentBinding.safeUserName.text = mChemicalBean.safeUserName
        contentBinding.classifyName.text = mChemicalBean.classifyName
        contentBinding.expirationTime.text = mChemicalBean.expirationTime
        contentBinding.chemicalNum.text = mChemicalBean.chemicalNum
        contentBinding.casNum.text = mChemicalBean.casNum
        contentBinding.chemicalAmount.text =
            "${mChemicalBean.chemicalAmount ?: ""}${mChemicalBean.chemicalAmountUnit ?: ""}"
        contentBinding.chemicalShape.text = mChemicalBean.chemicalShapeName

        contentBinding.tare.text =
            if ("g" == mChemicalBean.chemicalUnit) "${mChemicalBean.tare ?: "0.0"}g" else "--"
        contentBinding.purity.text = mChemicalBean.purity
        contentBinding.suttle.text =
            "${mChemicalBean.suttle ?: "0.0"}${mChemicalBean.chemicalUnit ?: "g"}"
    }

    override fun onHomeViewClicked(view: View) {
        // Starts MainActivity without finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

}
