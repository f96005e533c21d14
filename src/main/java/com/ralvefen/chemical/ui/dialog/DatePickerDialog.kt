/*
 * Shows a date picker that starts on a date parsed from a string and hands the picked date to a
 * callback. onCreate sets the content from the lazily built binding, sizes the window, then wires
 * the title, picker and buttons. On confirm, the picker's year, month and day are copied into a
 * Calendar. The dialog closes only if the callback returns true or no callback was given, so the
 * callback can keep it open.
 */
package com.ralvefen.chemical.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogDatePickerBinding
import com.rc.core.util.DateUtils
import java.util.Calendar

class DatePickerDialog(context: Context, private val titleText: String? = "选择截止时间", private val defDate: String?, private val dialogListener: ((Calendar) -> Boolean)? = null): Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogDatePickerBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        initWindowConfig()
        initViews()
    }

    private fun initWindowConfig() {
        window?.let {
            val displayMetrics = Resources.getSystem().displayMetrics
            // Width is 32% of the whole display width from the system resources, so a 1920 px wide
            // screen gives 614 px.
            it.attributes.width = (displayMetrics.widthPixels * 0.32f).toInt()
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        // The default title also applies when a caller passes null explicitly rather than omitting
        // the argument.
        viewBinding.title.text = titleText ?: "选择截止时间"
        initDatePicker(viewBinding.datePicker, defDate)

        viewBinding.cancel.setOnClickListener {
            dismiss()
        }

        viewBinding.confirm.setOnClickListener {
            val calendar = viewBinding.datePicker.getSelectedCalendar()
            // Without a listener, or when the listener accepts the date, close the dialog
            if (dialogListener == null || dialogListener.invoke(calendar)) {
                dismiss()
            }
        }
    }

    /**
     * Calendar.getInstance starts from the current moment and set changes only year, month and
     * day, so the time fields still hold the time of the confirm click.
     */
    private fun DatePicker.getSelectedCalendar(): Calendar {
        return Calendar.getInstance().apply {
            set(year, month, dayOfMonth)
        }
    }

    private fun initDatePicker(datePicker: DatePicker, dataStr: String?) {
        val calendar = DateUtils.parseDate(dataStr)
        // Calendar.MONTH and DatePicker both count months from zero, so the values pass straight
        // through; the null listener means no callback on each change.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),null)
    }


}
