/*
 * A dialog appears when a scanned tag does not match the chemical the user selected. It lists that
 * chemical's name, number, CAS number and tag code, followed by a mismatch message chosen by
 * moduleEnum. Two buttons report TYPE_REOPEN_LOCK or TYPE_RESCAN to the listener and then dismiss
 * the dialog. Since the dialog is neither cancelable nor closed by an outside touch, those buttons
 * are the way out for the user.
 */
package com.ralvefen.chemical.ui.use

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.view.isVisible
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogUseVerifyFailBinding
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.rc.httpcore.vo.response.ChemicalBean

/**
 * 标签比对失败 对话框
 * @param context Context
 * @param useBean 选择的化学品数据
 * @param scanTagCode String? 当前扫描的标签
 * @param listener Function1<Int, Unit> //重新开锁 重新扫描
 */
class UseVerifyFailDialog(
    context: Context,
    /**
     * 领用 和 出库，用于区分错误提示
     *
     * 化学品领用：
     * 当前扫描的标签编号：  与选择领用的化学品不符，请核对确认。
     * 化学品出库：
     * 当前扫描的标签编号：  与选择出库的化学品不符，请核对确认。
     */
    private val moduleEnum: ModuleEnum,
    /**
     * 选择的化学品数据
     */
    private val useBean: ChemicalBean,
    /**
     * 当前扫描的标签
     */
    private val scanTagCode: String?,
    /**
     * 重新开锁 重新扫描
     */
    private val listener: (Int) -> Unit
) : Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Inflated from the dialog's own context the first time onCreate touches it.
     */
    private val viewBinding: DialogUseVerifyFailBinding by lazy {
        DialogUseVerifyFailBinding.inflate(LayoutInflater.from(context))
    }

    companion object {
        /**
         * 重新开锁
         */
        const val TYPE_REOPEN_LOCK = 1
        /**
         * 重新扫描
         */
        const val TYPE_RESCAN = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.apply {
            // The content view is set before the window size is changed, and both happen before
            // the views are filled in.
            setContentView(this.root)
            initWindowConfig()
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            initViews()
        }
    }

    /**
     * 设置Window窗体
     */
    private fun initWindowConfig() {
        // The width is 40% of the physical screen width from system resources, so a
        // 1920-pixel-wide display gives a 768-pixel-wide dialog.
        window?.let { window ->
            window.attributes.width = (Resources.getSystem().displayMetrics.widthPixels * 0.4F).toInt()
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        // The comparison with true hides the reopen button when the login info is null or its
        // cabinetLock is null or false.
        viewBinding.apply {
            //仅云柜登录时显示重新开锁
            reopenLock.isVisible = ChemicalApp.sLearnLoginVo?.cabinetLock == true

            reopenLock.setOnClickListener {
                //重新开锁
                listener(TYPE_REOPEN_LOCK)
                // The listener runs before dismiss, so the caller gets the choice while the dialog
                // is still showing.
                dismiss()
            }

            rescan.setOnClickListener {
                //重新扫描
                listener(TYPE_RESCAN)
                dismiss()
            }
            // Any null field shows as its label followed by nothing, never the text "null".
            chemicalName.text = "选择化学品：${useBean.chemicalName ?: ""}"
            chemicalNum.text = "化学品编号：${useBean.chemicalNum ?: ""}"
            casNum.text = "CAS号：${useBean.casNum ?: ""}"
            tagCode.text = "标签编号：${useBean.tagCode ?: ""}"

            errorMessage.text = errorMessage()
        }
    }

    /**
     * 错误提示信息
     * @return String
     */
    private fun errorMessage(): String {
        // Modules other than OUTPUT_STORE and USE produce an empty message.
        return when (moduleEnum) {
            ModuleEnum.OUTPUT_STORE ->
                "当前扫描的标签编号：${scanTagCode ?: ""}，与选择出库的化学品不符，请核对确认。"
            ModuleEnum.USE ->
                "当前扫描的标签编号：${scanTagCode ?: ""}，与选择领用的化学品不符，请核对确认。"
            else -> ""
        }
    }

}
