// Stand-in for com.hoho.android.usbserial.driver.ProbeTable (usb-serial-for-android), which no
// registry reachable here serves: maps a USB vendor/product id pair to a driver class.
package com.hoho.android.usbserial.driver;

import java.util.HashMap;
import java.util.Map;

public class ProbeTable {
  private final Map<Integer, Class<? extends UsbSerialDriver>> mProducts = new HashMap<>();

  public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
    mProducts.put(key(vendorId, productId), driverClass);
    return this;
  }

  /** The driver class for this pair, or null when the table does not know it. */
  public Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
    return mProducts.get(key(vendorId, productId));
  }

  private static int key(int vendorId, int productId) {
    return (vendorId & 0xFFFF) << 16 | (productId & 0xFFFF);
  }
}
