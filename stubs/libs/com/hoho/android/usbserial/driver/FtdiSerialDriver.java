// Stand-in for com.hoho.android.usbserial.driver.FtdiSerialDriver (usb-serial-for-android), which no
// registry reachable here serves: an FTDI chip has one serial line per USB interface; each line
// leads to the scale stand-in (WeighingScale).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FtdiSerialDriver implements UsbSerialDriver {
  private final UsbDevice mDevice;
  private final List<UsbSerialPort> mPorts = new ArrayList<>();

  public FtdiSerialDriver(UsbDevice device) {
    mDevice = device;
    int lines = Math.max(1, device.getInterfaceCount());
    for (int i = 0; i < lines; i++) {
      mPorts.add(new ScaleSerialPort());
    }
  }

  @Override
  public UsbDevice getDevice() {
    return mDevice;
  }

  @Override
  public List<UsbSerialPort> getPorts() {
    return Collections.unmodifiableList(mPorts);
  }
}
