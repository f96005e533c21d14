/*
 * Manages one Bluetooth LE connection through the ViseBle library. init sets timeouts and retries
 * and caches the device-mirror pool, then connect opens a link by MAC address. When the link
 * succeeds, the connect callback picks a notify channel from the discovered GATT services and
 * passes it to bindChannel, which binds bleCallback and registers for notifications. When
 * bleCallback reports success, incoming notifications go to receiveCallback, which only logs them.
 * init must run before a connection succeeds, because bindChannel and bleCallback dereference the
 * pool with !!.
 */
package com.ralvefen.chemical.broadcast

import android.content.Context
import com.rc.core.log.RcLog
import com.vise.baseble.ViseBle
import com.vise.baseble.callback.IBleCallback
import com.vise.baseble.callback.IConnectCallback
import com.vise.baseble.common.PropertyType
import com.vise.baseble.core.BluetoothGattChannel
import com.vise.baseble.core.DeviceMirror
import com.vise.baseble.core.DeviceMirrorPool
import com.vise.baseble.exception.BleException
import com.vise.baseble.model.BluetoothLeDevice
import java.util.UUID

class BLEDeviceManager private constructor() {
    private var mContext: Context? = null
    private var mDeviceMirrorPool: DeviceMirrorPool? = null
    private var bluetoothLeDevice: BluetoothLeDevice? = null

    /**
     * 连接回调
     */
    private val connectCallback = object: IConnectCallback {
        override fun onConnectSuccess(deviceMirror: DeviceMirror) {
            RcLog.info("连接成功!")
            // Stores the most recently connected device so destroy knows which link to close.
            bluetoothLeDevice = deviceMirror.bluetoothLeDevice
            var serviceUuid: UUID? = null
            var characteristicUuid: UUID? = null
            var descriptorUuid: UUID? = null
            // Only the first service whose UUID contains this text is used, and only its first
            // characteristic. The characteristic UUID is kept even when no matching descriptor is
            // found.
            deviceMirror.bluetoothGatt.services.firstOrNull { it.uuid.toString().contains("0000ffe0") }?.apply service@{
                if (characteristics.size > 0) {
                    characteristicUuid = characteristics[0].uuid
                    characteristics[0].descriptors.firstOrNull { it.uuid.toString().contains("00002902") }?.apply {
                        // The service and descriptor UUIDs are set only when a matching descriptor
                        // exists; otherwise both reach bindChannel as null.
                        serviceUuid = this@service.uuid
                        descriptorUuid = this@apply.uuid
                    }
                }
            }
            bindChannel(bluetoothLeDevice, PropertyType.PROPERTY_NOTIFY, serviceUuid, characteristicUuid, descriptorUuid)
        }
        override fun onConnectFailure(exception: BleException) {
            RcLog.info("连接失败！")
        }

        override fun onDisconnect(isActiveDisConnected: Boolean) {
            RcLog.info("已断开!")
        }
    }

    /**
     * 数据回调
     */
    private val bleCallback = object : IBleCallback {
        override fun onSuccess(data: ByteArray, bluetoothGattInfo: BluetoothGattChannel, bluetoothLeDevice: BluetoothLeDevice) {
            RcLog.info("数据回调成功")
            // Registers receiveCallback as the notify listener under this channel's key, on the
            // mirror of the device that answered.
            mDeviceMirrorPool!!.getDeviceMirror(bluetoothLeDevice).setNotifyListener(bluetoothGattInfo.getGattInfoKey(), receiveCallback)
        }

        override fun onFailure(exception: BleException) {
            RcLog.info("数据回调失败")
        }
    }

    /**
     * Last receiver for notification data; it only logs the array or the failure.
     */
    private val receiveCallback = object : IBleCallback {
        override fun onSuccess(data: ByteArray, bluetoothGattInfo: BluetoothGattChannel, bluetoothLeDevice: BluetoothLeDevice) {
            RcLog.info("处理数据===============$data")
        }

        override fun onFailure(exception: BleException) {
            RcLog.info("数据接收失败")
        }
    }

    /**
     * A null context returns without configuring anything, so the pool stays unset.
     */
    fun init(context: Context?) {
        if (context == null) {
            return
        }
        mContext = context
        val config = ViseBle.config()
            .setScanTimeout(-1)//扫描超时时间，这里设置为永久扫描
            .setConnectTimeout(10 * 1000)//连接超时时间
            .setOperateTimeout(5 * 1000)//设置数据操作超时时间
            .setConnectRetryCount(3)//设置连接失败重试次数
            .setConnectRetryInterval(1000)//设置连接失败重试间隔时间
            .setOperateRetryCount(3)//设置数据操作失败重试次数
            .setOperateRetryInterval(1000)//设置数据操作失败重试间隔时间
        config.setMaxConnectCount(3)//设置最大连接设备数量
        ViseBle.getInstance().init(context.applicationContext)
        mDeviceMirrorPool = ViseBle.getInstance().getDeviceMirrorPool()
    }

    fun connect(bleMAC: String?) {
        ViseBle.getInstance().connectByMac(bleMAC, connectCallback)
    }

    fun disconnect(bluetoothLeDevice: BluetoothLeDevice?) {
        ViseBle.getInstance().disconnect(bluetoothLeDevice)
    }

    fun isConnected(bluetoothLeDevice: BluetoothLeDevice?): Boolean {
        return ViseBle.getInstance().isConnect(bluetoothLeDevice)
    }

    fun bindChannel(bluetoothLeDevice: BluetoothLeDevice?, propertyType: PropertyType?, serviceUUID: UUID?, characteristicUUID: UUID?, descriptorUUID: UUID?) {
        // When the pool has no mirror for the device, nothing is bound. The pool itself must
        // already have been set by init.
        val mDeviceMirror = mDeviceMirrorPool!!.getDeviceMirror(bluetoothLeDevice)
        if (mDeviceMirror != null) {
            val bluetoothGattChannel = BluetoothGattChannel.Builder()
                .setBluetoothGatt(mDeviceMirror.bluetoothGatt)
                .setPropertyType(propertyType)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .setDescriptorUUID(descriptorUUID)
                .builder()
            mDeviceMirror.bindChannel(bleCallback, bluetoothGattChannel)
            mDeviceMirror.registerNotify(false)
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Only the device saved by the last successful connection is checked and disconnected.
        if (isConnected(bluetoothLeDevice)) {
            disconnect(bluetoothLeDevice)
        }
    }

    companion object {
        /**
         * Created once, on first access. The synchronized lazy stops concurrent first calls from
         * building two managers.
         */
        val instance: BLEDeviceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BLEDeviceManager() }
    }
}
