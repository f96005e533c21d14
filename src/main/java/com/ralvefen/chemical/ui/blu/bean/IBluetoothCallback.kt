/*
 * Receives BluetoothHelper's restart, status message, connect error and connected-socket events.
 */
package com.ralvefen.chemical.ui.blu.bean

import android.bluetooth.BluetoothSocket

interface IBluetoothCallback {
    fun onReStart()
    fun onIsConnected(msg: String)
    fun onConnectError()
    fun onBluetoothSocketBean(sockets: BluetoothSocket)
}
