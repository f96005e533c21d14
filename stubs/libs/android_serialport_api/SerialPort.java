// Stand-in for android_serialport_api.SerialPort (the serial-port JNI library), which no registry
// serves: a serial port is a device file, opened here with plain streams, so a real tty, a pty, a
// FIFO or a plain file that a run or test appends to can feed it.
package android_serialport_api;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.InvalidParameterException;
import java.util.Arrays;

public class SerialPort {
  /** The line speeds a tty can be set to. */
  private static final int[] BAUD_RATES = {
    50, 75, 110, 134, 150, 200, 300, 600, 1200, 1800, 2400, 4800, 9600, 19200, 38400, 57600,
    115200, 230400, 460800, 500000, 576000, 921600, 1000000, 1152000, 1500000, 2000000, 2500000,
    3000000, 3500000, 4000000
  };

  private final InputStream mInputStream;
  private final OutputStream mOutputStream;
  private final Runnable mCloser;

  /**
   * Opens {@code device} for reading and writing.
   *
   * @throws InvalidParameterException when no device is named or the speed is no tty speed
   * @throws SecurityException when the device file may not be read and written
   * @throws IOException when the device cannot be opened
   */
  public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
    if (device.getPath().isEmpty() || Arrays.binarySearch(BAUD_RATES, baudrate) < 0) {
      throw new InvalidParameterException("No device or unsupported baud rate " + baudrate);
    }
    if (!device.exists()) {
      throw new IOException(device + " does not exist");
    }
    if (!device.canRead() || !device.canWrite()) {
      throw new SecurityException("No read/write access to " + device);
    }
    if (device.isFile()) {
      // A plain file: read from its start, append what is written, and wait at its end for more
      // as a line does, instead of reporting the end of the stream.
      final FileInputStream in = new FileInputStream(device);
      final FileOutputStream out = new FileOutputStream(device, true);
      mInputStream = new FollowingInputStream(in);
      mOutputStream = out;
      mCloser = () -> {
        closeQuietly(in);
        closeQuietly(out);
      };
    } else {
      // A tty, pty or FIFO: one descriptor opened for both directions, as a serial port is
      // opened, so a FIFO does not wait for a peer.
      final RandomAccessFile file = new RandomAccessFile(device, "rw");
      FileDescriptor fd = file.getFD();
      mInputStream = new FileInputStream(fd);
      mOutputStream = new FileOutputStream(fd);
      mCloser = () -> closeQuietly(file);
    }
  }

  public InputStream getInputStream() {
    return mInputStream;
  }

  public OutputStream getOutputStream() {
    return mOutputStream;
  }

  public void close() {
    mCloser.run();
  }

  private static void closeQuietly(java.io.Closeable closeable) {
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }

  /** Reads a plain file like a line: at its end a read waits for appended bytes. */
  private static final class FollowingInputStream extends InputStream {
    private static final long POLL_MILLIS = 20;
    private final FileInputStream mIn;

    FollowingInputStream(FileInputStream in) {
      mIn = in;
    }

    @Override
    public int read() throws IOException {
      byte[] one = new byte[1];
      return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      while (true) {
        int n = mIn.read(b, off, len);
        if (n != -1) {
          return n;
        }
        try {
          Thread.sleep(POLL_MILLIS);
        } catch (InterruptedException e) {
          // The reader is being stopped: keep its interrupt and give up this read.
          Thread.currentThread().interrupt();
          return -1;
        }
      }
    }

    @Override
    public void close() throws IOException {
      mIn.close();
    }
  }
}
