// Stand-in for com.hoho.android.usbserial.driver.CdcAcmSerialDriver (usb-serial-for-android), which
// no registry reachable here serves: a CDC ACM device has one serial line, which leads to the scale
// stand-in (WeighingScale).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

public class CdcAcmSerialDriver implements UsbSerialDriver {
  private final UsbDevice mDevice;
  private final UsbSerialPort mPort = new ScaleSerialPort();

  public CdcAcmSerialDriver(UsbDevice device) {
    mDevice = device;
  }

  @Override
  public UsbDevice getDevice() {
    return mDevice;
  }

  @Override
  public List<UsbSerialPort> getPorts() {
    return Collections.singletonList(mPort);
  }
}
