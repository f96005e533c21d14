/*
 * Saves and loads a USB vendor id and product id per UsbDevicesType in a private preferences file,
 * keyed by the type name plus a suffix. The config overload unpacks into the overload that takes
 * two ints. Loading always yields a config and falls back to the caller's defaults.
 */
package com.ralvefen.chemical.sp

import android.content.Context
import com.ralvefen.chemical.serial.usb.steelyard.SteelyardManager

object UsbDevicesSp {

    private const val SP_NAME = "usb_devices_sp"
    private const val KEY_VID = "_vid"
    private const val KEY_PID = "_pid"

    fun saveConfig(context: Context,
                   config: UsbDevicesConfig,
                   type: UsbDevicesType = UsbDevicesType.STEELYARD) {
        saveConfig(context, config.vendorId, config.productId, type)
    }

    fun saveConfig(context: Context,
                   vendorId: Int,
                   productId: Int,
                   type: UsbDevicesType = UsbDevicesType.STEELYARD) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // With STEELYARD the keys are "STEELYARD_vid" and "STEELYARD_pid", and both are written in
        // one batch.
        sp.edit()
            .putInt(type.name + KEY_VID, vendorId)
            .putInt(type.name + KEY_PID, productId)
            .apply()
    }

    /**
     * 默认 1027 , 24577
     */
    fun loadConfig(context: Context,
                   type: UsbDevicesType = UsbDevicesType.STEELYARD,
                   defVID: Int = SteelyardManager.DEVICE_VID,
                   defPID: Int = SteelyardManager.DEVICE_PID): UsbDevicesConfig {
        var config: UsbDevicesConfig
        try {
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // Each id takes its default on its own when its key is absent.
            val vid = sp.getInt(type.name + KEY_VID, defVID)
            val pid = sp.getInt(type.name + KEY_PID, defPID)
            config = UsbDevicesConfig(vid, pid)
        } catch (e: Exception) {
            e.printStackTrace()
            // A read error, such as a key stored as another type, returns both defaults together.
            config = UsbDevicesConfig(defVID, defPID)
        }
        return config
    }

}
