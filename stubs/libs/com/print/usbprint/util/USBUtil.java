// Stand-in for com.print.usbprint.util.USBUtil (the USB label printer SDK), which no registry
// serves: finds the printer through UsbManager, opens it, sends it Label jobs and broadcasts its
// answer as action "PrinterState" with the status bytes in the extra "PrinterState". The printer
// at the other end is the stand-in LabelPrinter.
package com.print.usbprint.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.print.usbprint.command.Label;

import java.util.List;

public class USBUtil {
  private static final String ACTION_PRINTER_STATE = "PrinterState";
  private static final USBUtil INSTANCE = new USBUtil();

  private Context mContext;
  private UsbManager mUsbManager;
  private UsbDevice mDevice;
  private UsbDeviceConnection mConnection;

  public static USBUtil getInstance() {
    return INSTANCE;
  }

  public synchronized void init(Context context) {
    mContext = context.getApplicationContext();
    mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
  }

  public synchronized UsbManager getUsbManager() {
    return mUsbManager;
  }

  public synchronized void setUsbManager(UsbManager usbManager) {
    mUsbManager = usbManager;
  }

  /** The attached device with these ids, or null (also before a UsbManager was given). */
  public synchronized UsbDevice getUsbDevice(int vendorId, int productId) {
    if (mUsbManager == null) {
      return null;
    }
    for (UsbDevice device : mUsbManager.getDeviceList().values()) {
      if (device.getVendorId() == vendorId && device.getProductId() == productId) {
        return device;
      }
    }
    return null;
  }

  /** Whether the printer is open for jobs, opening it when the app holds its USB permission. */
  public synchronized boolean IsOpen(UsbDevice device, Context context) {
    if (device == null) {
      return false;
    }
    mContext = context.getApplicationContext();
    if (mConnection != null && mDevice.getDeviceName().equals(device.getDeviceName())) {
      return true;
    }
    UsbManager manager = mUsbManager != null ? mUsbManager : (UsbManager) context.getSystemService(Context.USB_SERVICE);
    if (!manager.hasPermission(device)) {
      return false;
    }
    UsbDeviceConnection connection = manager.openDevice(device);
    if (connection == null) {
      return false;
    }
    closeConnection();
    mDevice = device;
    mConnection = connection;
    return true;
  }

  /** Sends the label's job to the open printer and broadcasts the printer's answer. */
  public synchronized void CommandLabel(Label label) {
    if (mConnection == null) {
      return;
    }
    if (mUsbManager != null && !mUsbManager.getDeviceList().containsKey(mDevice.getDeviceName())) {
      // The printer was detached: the job goes nowhere.
      closeConnection();
      return;
    }
    List<Byte> command = label.getCommand();
    byte[] job = new byte[command.size()];
    for (int i = 0; i < job.length; i++) {
      job[i] = command.get(i);
    }
    byte[] state = LabelPrinter.receive(job);
    mContext.sendBroadcast(new Intent(ACTION_PRINTER_STATE).putExtra(ACTION_PRINTER_STATE, state));
  }

  private void closeConnection() {
    if (mConnection != null) {
      mConnection.close();
    }
    mConnection = null;
    mDevice = null;
  }
}
