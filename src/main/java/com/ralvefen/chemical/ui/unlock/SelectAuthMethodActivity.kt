/*
 * Lets the user choose face recognition or card scanning to verify identity, then acts on the
 * outcome. The face path first fetches sub info and passes it to FaceDetectAuthActivity, while the
 * card path opens SchoolCardAuthActivity directly. Both use the same request code, so
 * onActivityResult handles them alike. The lockType extra, read before the views are built,
 * decides whether a successful check opens the cabinet lock list or returns the result to the
 * caller.
 */
package com.ralvefen.chemical.ui.unlock

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivitySelectAuthMethodBinding
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import io.reactivex.functions.Consumer

/**
 * 处理流程：
 * i）人脸识别：跳转到人脸识别界面
 * ii）刷卡验证：跳转到刷卡验证界面
 */
class SelectAuthMethodActivity : BaseCountDownActivity<ActivitySelectAuthMethodBinding>(),TitleBar.TitleListener{

    companion object{
        private const val REQ_PERSON_AUTH = 10
    }
    private var mLockType: String?=null

    /**
     * Runs before the content view is set, so mLockType is known before any click can lead to a
     * result.
     */
    override fun beforeSetContentView() {
        mLockType = intent.getStringExtra("lockType")
    }

    override fun createViewBinding(): ActivitySelectAuthMethodBinding {
        return ActivitySelectAuthMethodBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.run {
            setTitleListener(this@SelectAuthMethodActivity)
            setTitleInfoFromSp()
        }
        viewBinding.faceDetect.setOnClickListener {
            querySubInfo()
        }
        viewBinding.schoolCard.setOnClickListener {
            val intent = Intent(this, SchoolCardAuthActivity::class.java)
            startActivityForResult(intent, REQ_PERSON_AUTH)
        }
        // The prompt dialog can't be closed by the back key or by an outside touch, and it is
        // shown whenever the views are initialised.
        val alterDialog = SuccessDialog(this,"请选择身份验证方式","#FF333333",R.mipmap.icon_srsfyz_ts)
        alterDialog.setCancelable(false)
        alterDialog.setCanceledOnTouchOutside(false)
        alterDialog.show()
    }

    /**
     * On failure a network error is shown, and the user stays on this screen to choose again.
     */
    private fun querySubInfo(){
        showLoading("查询中...")
        val disposable = ApiRepository.querySubInfo().subscribe(Consumer {
            dismissLoading()
            val intent = Intent(this@SelectAuthMethodActivity, FaceDetectAuthActivity::class.java)
            intent.putExtra("subInfo",it)
            startActivityForResult(intent, REQ_PERSON_AUTH)
        }, Consumer {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        })
        addDisposable(disposable)
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this,MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed check leaves this screen open. On success with the SYSTEM lock
        // type the cabinet list opens. Otherwise auth_result true and the two userIds copied from
        // the child result go back to the caller. The activity finishes in both cases.
        if(requestCode == REQ_PERSON_AUTH && RESULT_OK == resultCode){
            if(LockType.SYSTEM.code == mLockType){//验证后需要跳转到柜锁列表界面
                startActivity(Intent(this,ChemicalCabinetActivity::class.java))
            }else{
                //返回验证结果
                val resultIntent = Intent()
                resultIntent.putExtra("auth_result",true)
                resultIntent.putExtra("joinOneUser", data?.getStringExtra("joinOneUser"))
                resultIntent.putExtra("joinTwoUser",data?.getStringExtra("joinTwoUser"))
                setResult(RESULT_OK,resultIntent)
            }
            finish()
        }
    }
}
