// Stand-in for android_serialport_api.SerialPortFinder (the serial-port JNI library), which no
// registry serves: lists the serial device files under /dev (or under the directory that the system
// property serialport.dev names, where a run or a test keeps the files or FIFOs that feed its ports).
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class SerialPortFinder {
  /** Board UARTs, USB serial adapters, CDC ACM modems and USB gadget serial lines. */
  private static final Pattern SERIAL_DEVICE = Pattern.compile("tty(S|USB|ACM|GS|AMA|HS|MT)\\d+");

  /** Paths of the serial devices present now, such as /dev/ttyS4, sorted by name. */
  public String[] getAllDevicesPath() {
    List<String> paths = new ArrayList<>();
    File[] files = new File(System.getProperty("serialport.dev", "/dev")).listFiles();
    if (files != null) {
      for (File file : files) {
        if (SERIAL_DEVICE.matcher(file.getName()).matches()) {
          paths.add(file.getAbsolutePath());
        }
      }
    }
    Collections.sort(paths);
    return paths.toArray(new String[0]);
  }
}
