/*
 * Binds each ListItem to a two-line row: one line for the driver and port, one for the device's
 * ids and name.
 */
package com.ralvefen.chemical.ui.settings

import android.hardware.usb.UsbDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import java.util.Locale

class UsbDevicesAdapter : BaseQuickAdapter<ListItem, BaseViewHolder>(R.layout.item_usb_devices) {

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        holder.setText(R.id.text1, formatText1(item))
                .setText(R.id.text2, formatText2(item.device))
    }

    private fun formatText1(item: ListItem): String {
        return if (item.driver == null) {
            "<no driver>"
        } else if (item.driver.getPorts().size == 1) {
            // The driver class name without the "SerialDriver" suffix, so a class named
            // FtdiSerialDriver is shown as "Ftdi".
            item.driver.javaClass.simpleName.replace("SerialDriver", "")
        } else {
            // The port is shown only for drivers with more than one port, for example "Ftdi,
            // Port1".
            item.driver.javaClass.simpleName.replace("SerialDriver", "") + ", Port" + item.port
        }
    }

    private fun formatText2(device: UsbDevice): String {
        // Ids print as four uppercase hex digits, so vendor id 1027 shows as "0403". Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "Vendor %04X, Product %04X, deviceName %s", device.vendorId, device.productId, device.deviceName)
    }
}
