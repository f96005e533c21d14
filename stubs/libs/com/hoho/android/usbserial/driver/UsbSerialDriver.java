// Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver (usb-serial-for-android), which no
// registry reachable here serves: a driver bound to one USB device, with its serial ports.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
  UsbDevice getDevice();

  List<UsbSerialPort> getPorts();
}
