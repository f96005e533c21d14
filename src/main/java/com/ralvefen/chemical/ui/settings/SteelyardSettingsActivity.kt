/*
 * Scans attached USB devices and lists them so the user can pick the serial device used as the
 * steelyard. Each device is probed first with the library's default prober, then with the custom
 * one. A device with a driver gets one row per port, and a device without one gets a single row
 * with port 0 and no driver. Tapping a row that has a driver saves its vendor and product ids
 * through UsbDevicesSp, then returns RESULT_OK and closes. Pull-to-refresh reruns the same scan.
 */
package com.ralvefen.chemical.ui.settings

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivitySettingsSteelyardBinding
import com.ralvefen.chemical.sp.UsbDevicesSp
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber
import com.rc.core.ui.activity.RcBaseActivity

class SteelyardSettingsActivity : RcBaseActivity<ActivitySettingsSteelyardBinding>() {
    /**
     * Lazy, so the adapter is first built when initViews attaches it.
     */
    private val mAdapter: UsbDevicesAdapter by lazy { UsbDevicesAdapter() }

    override fun createViewBinding(): ActivitySettingsSteelyardBinding {
        return ActivitySettingsSteelyardBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.back.setOnClickListener { finish() }
        viewBinding.swipeRefreshLayout.setOnRefreshListener { loadData() }
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.getItem(i)
            // Driverless rows can't be chosen, so the tap only shows a toast and saves nothing.
            if (item.driver == null) {
                showToast("no driver")
            } else {
                UsbDevicesSp.saveConfig(
                    this@SteelyardSettingsActivity,
                    item.device.vendorId,
                    item.device.productId
                )
                // Setting the result and finishing are posted 50 ms after the save, so they run
                // after this click handler returns.
                viewBinding.recyclerView.postDelayed({
                    setResult(RESULT_OK)
                    finish()
                }, 50)
            }
        }
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SteelyardSettingsActivity)
            // createItemDecoration may return null, and then no divider is added.
            createItemDecoration()?.let { addItemDecoration(it) }
            adapter = mAdapter
        }
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        val result = mutableListOf<ListItem>()
        val defaultProber = UsbSerialProber.getDefaultProber()
        val customProber = CustomProber.getCustomProber()
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        for (device in usbManager.deviceList.values) {
            // The custom prober is asked only when the default one finds nothing, so a device both
            // recognise gets the default driver.
            var driver: UsbSerialDriver? = defaultProber.probeDevice(device)
            if (driver == null) {
                driver = customProber.probeDevice(device)
            }
            if (driver == null) {
                result.add(ListItem(device, 0, null))
            } else {
                // For example, a driver with two ports adds two rows, for port 0 and port 1, that
                // share the same device and driver.
                for (port: Int in 0 until driver.getPorts().size) {
                    result.add(ListItem(device, port, driver))
                }
            }
        }
        // Each scan replaces the whole list, so unplugged devices vanish on refresh.
        mAdapter.setNewInstance(result)
        // The empty view is set only when no device at all is attached.
        if (result.isEmpty()){
            mAdapter.setEmptyView(R.layout.view_list_empty)
        }
        // Stops the refresh spinner on every scan, including the first one started from initData.
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }
}
