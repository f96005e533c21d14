/*
 * Saves and loads a serial port path and baud rate per PortDevicesType in a private preferences
 * file, keying each value by the type name plus a suffix. The overload that takes a
 * PortDevicesConfig only unpacks it. Loading always returns a config and falls back to the
 * caller's defaults.
 */
package com.ralvefen.chemical.sp

import android.content.Context
import com.ralvefen.chemical.serial.port.scan.PortScanManager

object PortDevicesSp {
    private const val SP_NAME = "port_devices_sp"
    private const val KEY_PATH = "_path"
    private const val KEY_BAUD_RATE = "_baud_rate"

    fun saveConfig(context: Context,
                   config: PortDevicesConfig,
                   type: PortDevicesType = PortDevicesType.SCAN) {
        saveConfig(context, config.path, config.baudRate, type)
    }

    fun saveConfig(context: Context,
                   path: String,
                   baudRate: Int,
                   type: PortDevicesType = PortDevicesType.SCAN) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Both values are written in one batch, and with SCAN the keys are "SCAN_path" and
        // "SCAN_baud_rate".
        sp.edit()
            .putString(type.name + KEY_PATH, path)
            .putInt(type.name + KEY_BAUD_RATE, baudRate)
            .apply()
    }

    /**
     * 默认 "/dev/ttyS4" , 9600
     */
    fun loadConfig(context: Context,
                   type: PortDevicesType = PortDevicesType.SCAN,
                   defPath: String = PortScanManager.PATH,
                   defBaudRate: Int = PortScanManager.BAUD_RATE): PortDevicesConfig {
        var config: PortDevicesConfig
        try {
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // Each value defaults on its own, so a saved path with no saved rate mixes a stored
            // value with a default.
            val path = sp.getString(type.name + KEY_PATH, defPath)!!
            val baudRate = sp.getInt(type.name + KEY_BAUD_RATE, defBaudRate)
            config = PortDevicesConfig(path, baudRate)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any read error, both defaults are used together.
            config = PortDevicesConfig(defPath, defBaudRate)
        }
        return config
    }

}
