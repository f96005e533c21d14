// Stand-in for com.hoho.android.usbserial.util.SerialInputOutputManager (usb-serial-for-android),
// which no registry reachable here serves: a thread that reads a UsbSerialPort and hands each
// chunk to its listener, or the error that ended the reading.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

public class SerialInputOutputManager {
  private static final int READ_TIMEOUT_MILLIS = 100;
  private static final int BUFFER_SIZE = 4096;

  public interface Listener {
    /** Called on the reading thread with the bytes just read. */
    void onNewData(byte[] data);

    /** Called on the reading thread when reading failed; the reading has stopped. */
    void onRunError(Exception e);
  }

  private final UsbSerialPort mPort;
  private volatile Listener mListener;
  private volatile Thread mThread;

  public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
    mPort = port;
    mListener = listener;
  }

  public Listener getListener() {
    return mListener;
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  public synchronized void start() {
    if (mThread != null) {
      throw new IllegalStateException("Already started");
    }
    Thread thread = new Thread(this::run, "SerialInputOutputManager");
    mThread = thread;
    thread.start();
  }

  /** Ends the reading; the thread leaves after its current read. */
  public synchronized void stop() {
    mThread = null;
  }

  private void run() {
    Thread self = Thread.currentThread();
    byte[] buffer = new byte[BUFFER_SIZE];
    try {
      while (mThread == self) {
        int n = mPort.read(buffer, READ_TIMEOUT_MILLIS);
        Listener listener = mListener;
        if (n > 0 && mThread == self && listener != null) {
          listener.onNewData(Arrays.copyOf(buffer, n));
        }
      }
    } catch (Exception e) {
      Listener listener = mListener;
      if (mThread == self) {
        mThread = null;
        if (listener != null) {
          listener.onRunError(e);
        }
      }
    }
  }
}
