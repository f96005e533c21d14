/*
 * Shows one alarm record, fetched by the id passed in the launching intent, and lets the user
 * change its handling status when the record allows it. initData loads the record into
 * mAlarmRecord, and refreshUI fills the views from it and decides whether the status field and the
 * save and cancel buttons are active. The save button sends the chosen status back to the server.
 * Editing is possible only when alarmMode is "2" and handlingStatus is not "2", and the click
 * handler repeats the check that refreshUI applies. A successful save plays a sound and shows a
 * dialog, and the activity finishes with RESULT_OK once that dialog is dismissed.
 */
package com.ralvefen.chemical.ui.waring

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityWaringDetailBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.UpdateAlarmRecordReq
import com.rc.httpcore.vo.response.AioAlarmRecordVo

class WaringDetailActivity : BaseCountDownActivity<ActivityWaringDetailBinding>(),
    TitleBar.TitleListener{

    companion object {
        //extras
        const val EXTRA_ALARM_ID = "id"
    }

    /**
     * Holds the record from the last successful queryAlarmRecordDetail call; until then it is
     * null, so the status picker and save do nothing.
     */
    private var mAlarmRecord: AioAlarmRecordVo? = null


    override fun createViewBinding(): ActivityWaringDetailBinding {
        return ActivityWaringDetailBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()

        viewBinding.handlingStatus.setOnClickListener {
            //不能编辑
            if ("2" != mAlarmRecord?.alarmMode || "2" == mAlarmRecord?.handlingStatus){
                return@setOnClickListener
            }
            val items = arrayOf("待处理", "已处理")
            AlertDialog.Builder(this)
                .setItems(items) { dialog, which ->
                    viewBinding.handlingStatus.text = items[which]
                }
                .show();
        }

        viewBinding.cancel.setOnClickListener {
            finish()
        }

        viewBinding.save.setOnClickListener {
            handleWaring()
        }
    }

    private fun handleWaring(){
        if (mAlarmRecord == null)return

        val handlingStatus = viewBinding.handlingStatus.text
        // The status comes from the label text, so any decoded status other than these two labels
        // blocks saving until the user picks one.
        if (handlingStatus != "待处理" && handlingStatus != "已处理"){
            showToast("请选择处理状态！")
            return
        }
        showLoading("保存中...")
        val updataReq = UpdateAlarmRecordReq()
        updataReq.id = mAlarmRecord!!.id
        // Maps the label back to the server code, pending to "1" and handled to "2"; choosing 已处理,
        // for example, sends "2".
        updataReq.handlingStatus = if (handlingStatus == "待处理") "1" else "2"
        val disposable =
            ApiRepository.updateAlarmRecord(
                updataReq
            ).subscribe({
                dismissLoading()
                dispatchHandleSuccess()
            },{
                dismissLoading()
                showNetError(it)
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    private fun dispatchHandleSuccess(){
        AudioPlayerManager.speakVoice(R.raw.audio_handle_completed)
        val successDialog = SuccessDialog(this, "处理完成")
        // Because the dialog cannot be cancelled, dismissing it is the only way out, and the
        // listener then sets RESULT_OK and finishes.
        successDialog.setCancelable(false)
        successDialog.setOnDismissListener { dialogInterface: DialogInterface? ->
            setResult(RESULT_OK)
            finish()
        }
        successDialog.show()
    }

    override fun initData() {
        queryAlarmRecordDetail()
    }

    private fun queryAlarmRecordDetail(){
        showLoading("查询中...")
        val disposable = ApiRepository
            .queryAlarmRecordDetail(
              intent.getStringExtra(EXTRA_ALARM_ID) ?: ""
            ).subscribe({
                dismissLoading()
                mAlarmRecord = it
                refreshUI()
            }, {
                dismissLoading()
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    private fun refreshUI(){
        mAlarmRecord?.let {
            viewBinding.alarmTime.text = it.alarmTime
            viewBinding.alarmContent.text = it.alarmContent
            viewBinding.deptName.text = it.deptName
            viewBinding.subName.text = it.subName
            viewBinding.liableUserNames.text = it.adminNames
            viewBinding.safeUserName.text = it.safeUserNames
            viewBinding.alarmMode.text = it.decodeAlarmMode()
            viewBinding.handlingStatus.text = it.decodeHandlingStatus()

            // Status "1" (pending) gets a highlight colour, and every other value gets the normal
            // text colour.
            if ("1" == it.handlingStatus){
                viewBinding.handlingStatus.setTextColor(Color.parseColor("#FFFF7300"))
            }else{
                viewBinding.handlingStatus.setTextColor(Color.parseColor("#FF333333"))
            }

            // Only mode "2" records show the phone group, and only they can show the buttons; once
            // handled, with status "2", the buttons stay hidden even in this mode.
            if ("2" == it.alarmMode) {
                if ("2" != it.handlingStatus) {//已处理不能编辑
                    viewBinding.cancel.visibility = View.VISIBLE
                    viewBinding.save.visibility = View.VISIBLE
                    //处理状态框
                    handlingStatusViewCompoundDrawable()
                }else{
                    viewBinding.cancel.visibility = View.GONE
                    viewBinding.save.visibility = View.GONE
                }
                viewBinding.waringMsgPhone.text = it.liableUserIds
                viewBinding.waringMsgPhoneGroup.visibility = View.VISIBLE
            }else{
                viewBinding.cancel.visibility = View.GONE
                viewBinding.save.visibility = View.GONE
                viewBinding.waringMsgPhoneGroup.visibility = View.GONE
            }
        }
    }

    private fun handlingStatusViewCompoundDrawable(){
        viewBinding.handlingStatus.setBackgroundResource(R.drawable.shape_rect_round_3_stroke_e0)
        viewBinding.handlingStatus.gravity = Gravity.CENTER_VERTICAL
        // Converts 7 dp to pixels for the current density, then truncates; at density 2.0 this
        // gives 14 px on both sides.
        val paddingStart =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics)
            .toInt()
        viewBinding.handlingStatus.setPadding(
            paddingStart,
            viewBinding.handlingStatus.paddingTop,
            paddingStart,
            viewBinding.handlingStatus.paddingBottom
        )
        val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_down_cd)
        viewBinding.handlingStatus.compoundDrawablePadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics
        )
            .toInt()
        viewBinding.handlingStatus.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
    }

    override fun onHomeViewClicked(view: View) {
        // Starts MainActivity while leaving this activity on the back stack.
        startActivity(Intent(this, MainActivity::class.java))
    }


    override fun onBackViewClicked(view: View) {
        finish()
    }


}
