/*
 * Lets the user weigh an empty container, either from the scale or by typing the weight, and
 * returns that weight to the caller as the "tare" extra. A SteelyardHelper, created on first use
 * and paused and resumed with the activity, sends scale readings, tips and command status to the
 * views. Both the scale and manual entry write the weight into the weighingValue label and into
 * its R.id.tag_join_weight tag. Save reads only the tag, so the tag is the state the two paths
 * share. The "0.0g" set at startup has no tag, so saving before any weighing shows a prompt.
 */
package com.ralvefen.chemical.ui.input

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityTareSettingBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.serial.usb.steelyard.SteelyardHelper
import com.ralvefen.chemical.serial.usb.steelyard.SteelyardManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.dialog.InputWeightDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.log.RcLog

/*
* 容器设置
* */
class TareSettingActivity : BaseCountDownActivity<ActivityTareSettingBinding>(),
    TitleBar.TitleListener {

    /**
     * Listener callbacks write straight to viewBinding, so the helper must not be used before the
     * binding exists.
     */
    private val mSteelyardHelper: SteelyardHelper by lazy {
        SteelyardHelper(this, object : SteelyardHelper.OnSteelyardListener {

            override fun showToast(message: String?) {
                this@TareSettingActivity.showToast(message ?: "")
            }

            override fun refreshWeight(weight: String?) {
                viewBinding.weighingValue.text = "${weight}g"
                // Text and tag change together. A null weight leaves the tag null, and save then
                // prompts again.
                viewBinding.weighingValue.setTag(R.id.tag_join_weight, weight) //保存称重
            }

            override fun refreshTips(tipsResId: Int) {
                viewBinding.weighingTips.setText(tipsResId)
            }

            override fun refreshViewStatus(cmdFn: String) {
                // Only the peel command's status re-enables the peel button. Other command codes
                // leave the views unchanged.
                if (SteelyardManager.FN_PEEL == cmdFn) {//去皮
                    viewBinding.peel.isEnabled = true
                }
            }
        })
    }

    override fun createViewBinding() = ActivityTareSettingBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)

        viewBinding.titleBar.setTitleInfoFromSp()

        viewBinding.weighingValue.setOnClickListener {
            InputWeightDialog(this) {
                RcLog.info("停止称重，手动录入重量：$it")
                // Stops further scale readings from overwriting the typed value.
                mSteelyardHelper.stopWeighing = true
                viewBinding.weighingValue.text = "${it}g"
                viewBinding.weighingValue.setTag(R.id.tag_join_weight, it)
            }.show()
        }

        viewBinding.peel.setOnClickListener {
            mSteelyardHelper.sendPeelCMD()
        }

        viewBinding.save.setOnClickListener {
            dispatchSaveClicked()
        }

        viewBinding.weighingTips.setText(R.string.weight_tare_idle)

        AudioPlayerManager.speakVoice(R.raw.audio_tare)

        viewBinding.weighingValue.text = "0.0g"
    }

    private fun dispatchSaveClicked() {
        // The tag is the only source of the weight. A missing tag and an empty string both lead to
        // the same prompt and return.
        val joinWeight =
            viewBinding.weighingValue.getTag(R.id.tag_join_weight) as String? ?: run {
                showToast("请称量容器重量！")
                return
            }
        if (joinWeight.isNullOrEmpty()) {
            showToast("请称量容器重量！")
            return
        }
        val intent = Intent().apply {
            putExtra("tare", joinWeight)
        }
        // The caller receives RESULT_OK with "tare" as the raw weight string, without the "g"
        // suffix.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are passed to the helper in step with the activity's own lifecycle.
        mSteelyardHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        mSteelyardHelper.onPause()
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
