/*
 * Listens for USB broadcasts and turns an attached device into a permission request, then
 * announces a granted device to the rest of the app. On attach, or on a USB state broadcast, it
 * asks UsbManager for permission with a PendingIntent carrying ACTION_USB_PERMISSION, so the
 * answer comes back to this same receiver. Only a granted answer posts a UsbDeviceEvent on the
 * default EventBus. The receiver shares its UsbManager with the USBUtil singleton.
 */
package com.ralvefen.chemical.print

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import android.util.Log
import com.print.usbprint.util.USBUtil
import org.greenrobot.eventbus.EventBus
import java.io.IOException

class UsbReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ReiChin_USBReceiver"
        /*** 要申请权限的广播ACTION */
        const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
        /*** 获取系统广播 **/
        const val ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE"

    }
    /**
     * Assigned in getUsbPermission just before it is used; no other method in this class reads it.
     */
    private lateinit var mUsbManager: UsbManager

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                Log.i(TAG,"USBReceiver检测到：usb插入")
                // The safe cast gives null when the extra is missing or is not a UsbDevice, and
                // then no permission is requested.
                val usbDevice = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice
                usbDevice?.let { getUsbPermission(it,context) }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                Log.i(TAG,"USBReceiver检测到：usb拔出")
            }
            ACTION_USB_PERMISSION -> {
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice
                    if (usbDevice != null) {
                        // A missing extra defaults to false, so it is handled as a denial.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            /**成功获取到权限 **/
                            Log.i(TAG,"USBReceiver获取权限成功："+usbDevice.deviceName)
                            // Subscribers learn about a device only here; a denial is only logged.
                            EventBus.getDefault().post(UsbDeviceEvent(usbDevice))
                        } else {
                            /** 未获得权限 **/
                            Log.e(TAG,"USBReceiver获取权限失败："+usbDevice.deviceName)

                        }
                    }
                }
            }
            ACTION_USB_STATE -> {
                /** 系统核发广播 获取状态*/
                Log.i(TAG,"USBReceiver检测到：action=$ACTION_USB_STATE")
                context?.let {
                    // Only IOException is caught; any other exception from getDetail propagates
                    // out of onReceive.
                    try {
                        getDetail(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 获取usb特定权限
     */
    private fun getUsbPermission(usbDevice: UsbDevice, context: Context?) {
        context?.let {
            // Request code 0 with the same action means every request shares one PendingIntent,
            // and each result arrives as an ACTION_USB_PERMISSION broadcast.
            val pendingIntent = PendingIntent.getBroadcast(it, 0,
                Intent(ACTION_USB_PERMISSION), 0)
            // USBUtil is initialised with the context first, so that its usbManager is ready to be
            // read on the next line.
            USBUtil.getInstance().init(context)
            mUsbManager = USBUtil.getInstance().usbManager
            USBUtil.getInstance().usbManager = mUsbManager
            mUsbManager.requestPermission(usbDevice, pendingIntent)
        }
    }
    /**
     * 获取usb更多详情
     */
    private fun getDetail(context: Context) {
        /*** 为所有已连接的usb设备申请权限并打印信息*/
        val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Gives USBUtil the system manager, as getUsbPermission does, before any permission is
        // requested.
        USBUtil.getInstance().usbManager = usbManager
        val deviceList = usbManager.deviceList
        val iterator = deviceList.values.iterator()
        while (iterator.hasNext()) {
            val usbDevice = iterator.next()
            /***获取usb权限**/
            val pendingIntent = PendingIntent.getBroadcast(context, 0,
                Intent(ACTION_USB_PERMISSION), 0)
            // Each connected device gets its own request; with no devices attached, nothing is
            // requested.
            usbManager.requestPermission(usbDevice, pendingIntent)
            Log.i(TAG,"UseDeviceDetail: " + usbDevice.toString())
        }
    }
}
