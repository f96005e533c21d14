/*
 * Lets the user choose a serial device path and a baud rate, saves both through PortDevicesSp and
 * returns RESULT_OK. initData fills both fields from the saved config. The pick dialogs only
 * overwrite the field text, and confirm reads that text back when saving.
 */
package com.ralvefen.chemical.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android_serialport_api.SerialPortFinder
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivitySettingsScanBinding
import com.ralvefen.chemical.sp.PortDevicesSp
import com.rc.core.ui.activity.RcBaseActivity

class ScanSettingsActivity : RcBaseActivity<ActivitySettingsScanBinding>() {

    override fun createViewBinding(): ActivitySettingsScanBinding {
        return ActivitySettingsScanBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.back.setOnClickListener {
            finish()
        }
        viewBinding.path.setOnClickListener {
            // The device list is built fresh on each click.
            val serialdevices = SerialPortFinder().allDevicesPath
            AlertDialog.Builder(this)
                .setTitle("选择串口号")
                .setItems(serialdevices) { _, which ->
                    viewBinding.path.setText(serialdevices.get(which))
                }
                .show()
        }
        viewBinding.baudRate.setOnClickListener {
            val baudRateArrary = resources.getTextArray(R.array.baud_rates)
            AlertDialog.Builder(this)
                .setTitle("选择波特率")
                .setItems(baudRateArrary) { _, which ->
                    viewBinding.baudRate.setText(baudRateArrary[which])
                }.show()
        }
        viewBinding.confirm.setOnClickListener {
            val path = viewBinding.path.text.toString()
            val baudRate = viewBinding.baudRate.text.toString()
            // Integer.parseInt throws NumberFormatException if the baud rate text is empty or not
            // a whole number.
            PortDevicesSp.saveConfig(this, path, Integer.parseInt(baudRate))
            // The result is set and the screen closes 50 ms after saveConfig returns, via the
            // confirm view's message queue.
            viewBinding.confirm.postDelayed(Runnable {
                setResult(RESULT_OK)
                finish()
            },50)
        }

    }

    override fun initData() {
        val config = PortDevicesSp.loadConfig(this)
        viewBinding.path.setText(config.path)
        // The baud rate is shown as decimal text so confirm can parse it back.
        viewBinding.baudRate.setText(config.baudRate.toString())
    }
}
