// Stand-in for com.hoho.android.usbserial.driver.UsbSerialProber (usb-serial-for-android), which no
// registry reachable here serves: finds the driver for a USB device through a ProbeTable.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
  /** FTDI's vendor id and the product ids of its FT232R, FT2232, FT4232, FT232H and FT-X chips. */
  private static final int FTDI_VID = 0x0403;
  private static final int[] FTDI_PIDS = {0x6001, 0x6010, 0x6011, 0x6014, 0x6015};

  private final ProbeTable mProbeTable;

  public UsbSerialProber(ProbeTable probeTable) {
    mProbeTable = probeTable;
  }

  /** A prober that knows the common USB serial chips by their ids. */
  public static UsbSerialProber getDefaultProber() {
    ProbeTable table = new ProbeTable();
    for (int pid : FTDI_PIDS) {
      table.addProduct(FTDI_VID, pid, FtdiSerialDriver.class);
    }
    return new UsbSerialProber(table);
  }

  /** A driver for the device, or null when its ids are not in the table. */
  public UsbSerialDriver probeDevice(UsbDevice device) {
    Class<? extends UsbSerialDriver> driverClass =
        mProbeTable.findDriver(device.getVendorId(), device.getProductId());
    if (driverClass == null) {
      return null;
    }
    try {
      return driverClass.getConstructor(UsbDevice.class).newInstance(device);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + driverClass.getName(), e);
    }
  }
}
