/*
 * Shows the given cabinets in a flow view and passes the one the user confirms to the callback.
 * onCreate sets the binding as content, then sizes the window, then wires the buttons and adapter.
 */
package com.ralvefen.chemical.ui.query

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogSelectCabinetBinding
import com.rc.httpcore.vo.response.CabinetBean

/**
 * @desc 选择机柜
 */
class SelectCabinetDialog(context: Context, private val datas: List<CabinetBean>, private val selectedBean: CabinetBean, private val callback: (CabinetBean) -> Unit) :
        Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogSelectCabinetBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        initViews()
    }

    //初始化Window配置
    private fun initWindowConfig() {
        window?.let {
            // System display metrics are used rather than the context's, so a 1080 px-wide screen
            // gives a 540 px-wide dialog.
            val dm = Resources.getSystem().displayMetrics
            val w = dm.widthPixels * 0.5f   //宽度为屏幕宽度的一半
            it.attributes.width = w.toInt()
            it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT //高度自适应
        }
    }

    private fun initViews() {
        viewBinding.cancel.setOnClickListener { dismiss() }
        viewBinding.confirm.setOnClickListener {
            val selectedSet = viewBinding.cabinetFlow.selectedList
            // A null or empty selection shows a toast and leaves the dialog open.
            if (selectedSet.isNullOrEmpty()) {
                Toast.makeText(context, "请选择机柜", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the first position the set's iterator yields is used.
            val position = selectedSet.iterator().next()    //获取到选中的position
            callback.invoke(datas[position])
            dismiss()
        }
        // The adapter gets the same list, so selected positions index directly into datas.
        viewBinding.cabinetFlow.adapter = CabinetAdapter(datas, selectedBean)
    }

}
