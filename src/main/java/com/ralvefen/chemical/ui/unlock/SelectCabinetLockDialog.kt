/*
 * Shows the given cabinet locks through CabinetLockAdapter in a selectable flow and reports the
 * chosen lock through callback.
 */
package com.ralvefen.chemical.ui.unlock

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogSelectLockBinding
import com.rc.httpcore.vo.response.CabinetLockVo

/**
 * 柜锁选择列表
 */
class SelectCabinetLockDialog(context: Context,private val cabinetName: String?, private val datas:List<CabinetLockVo>, private val callback: (CabinetLockVo)->Unit) : Dialog(context,R.style.AlertDialogStyle) {

    /**
     * Inflated on first use in onCreate, with the dialog's context.
     */
    private val viewBinding by lazy {
        DialogSelectLockBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        initViews()
    }

    /**
     * The width is half the device screen width from the system display metrics; for example, 1080
     * px wide gives 540. The height follows the content.
     */
    private fun initWindowConfig(){
        window?.let {
            it.attributes.width = (Resources.getSystem().displayMetrics.widthPixels * 0.5f).toInt()
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews(){
        viewBinding.title.text = cabinetName
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        // With nothing selected, a toast asks for a choice and the dialog stays open. Otherwise
        // the first index in the selection set picks the item from datas, the callback runs, and
        // the dialog closes.
        viewBinding.confirm.setOnClickListener {
            val selectedList = viewBinding.cabinetFlow.selectedList
            if (selectedList.isNullOrEmpty()) {
                Toast.makeText(context,"请选择柜锁",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val index = selectedList.iterator().next()
            callback(datas[index])
            dismiss()
        }
        val adapter = CabinetLockAdapter(datas)
        viewBinding.cabinetFlow.adapter = adapter
    }

}
