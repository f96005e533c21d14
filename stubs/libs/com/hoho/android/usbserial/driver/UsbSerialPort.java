// Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort (usb-serial-for-android), which no
// registry reachable here serves: one serial line of a USB device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
  /** Takes the line over through a connection that UsbManager opened for the device. */
  void open(UsbDeviceConnection connection) throws IOException;

  /** Line settings: speed, data bits (5-8), stop bits (1, 2, or 3 for 1.5) and parity (0 none, 1 odd, 2 even, 3 mark, 4 space). */
  void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

  void write(byte[] src, int timeoutMillis) throws IOException;

  /** Waits up to timeoutMillis for bytes (0 waits without limit); returns how many were read, 0 when none came. */
  int read(byte[] dest, int timeoutMillis) throws IOException;

  void close() throws IOException;
}
