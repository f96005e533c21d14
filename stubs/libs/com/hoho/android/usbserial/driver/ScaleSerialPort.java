// Part of the usb-serial-for-android stand-in: the serial line of a driver, whose far end is the
// scale stand-in (WeighingScale) instead of USB transfers. What is written reaches the scale as one
// frame; the scale's answer waits here until it is read.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

final class ScaleSerialPort implements UsbSerialPort {
  private final Object mLock = new Object();
  private UsbDeviceConnection mConnection;
  private byte[] mPending = new byte[0];

  @Override
  public void open(UsbDeviceConnection connection) throws IOException {
    if (connection == null) {
      throw new IllegalArgumentException("No connection");
    }
    synchronized (mLock) {
      if (mConnection != null) {
        throw new IOException("Already open");
      }
      mConnection = connection;
      mPending = new byte[0];
    }
  }

  /**
   * Only checks the arguments in this stub, unlike usb-serial-for-android, which also sends the
   * speed, framing and parity to the chip.
   */
  @Override
  public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
    checkOpen();
    if (baudRate <= 0) {
      throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
    }
    if (dataBits < 5 || dataBits > 8) {
      throw new IllegalArgumentException("Invalid data bits: " + dataBits);
    }
    if (stopBits < 1 || stopBits > 3) {
      throw new IllegalArgumentException("Invalid stop bits: " + stopBits);
    }
    if (parity < 0 || parity > 4) {
      throw new IllegalArgumentException("Invalid parity: " + parity);
    }
  }

  /**
   * Ignores timeoutMillis in this stub and hands the frame to WeighingScale, queuing its answer
   * for read; the library sends the bytes over USB within that timeout.
   */
  @Override
  public void write(byte[] src, int timeoutMillis) throws IOException {
    checkOpen();
    byte[] answer = WeighingScale.answer(src);
    if (answer == null) {
      return;
    }
    synchronized (mLock) {
      byte[] joined = new byte[mPending.length + answer.length];
      System.arraycopy(mPending, 0, joined, 0, mPending.length);
      System.arraycopy(answer, 0, joined, mPending.length, answer.length);
      mPending = joined;
      mLock.notifyAll();
    }
  }

  @Override
  public int read(byte[] dest, int timeoutMillis) throws IOException {
    long deadline = System.currentTimeMillis() + timeoutMillis;
    synchronized (mLock) {
      while (true) {
        if (mConnection == null) {
          throw new IOException("Connection closed");
        }
        if (mPending.length > 0) {
          int n = Math.min(dest.length, mPending.length);
          System.arraycopy(mPending, 0, dest, 0, n);
          byte[] rest = new byte[mPending.length - n];
          System.arraycopy(mPending, n, rest, 0, rest.length);
          mPending = rest;
          return n;
        }
        long wait = timeoutMillis == 0 ? 0 : deadline - System.currentTimeMillis();
        if (timeoutMillis != 0 && wait <= 0) {
          return 0;
        }
        try {
          mLock.wait(wait);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return 0;
        }
      }
    }
  }

  @Override
  public void close() throws IOException {
    UsbDeviceConnection connection;
    synchronized (mLock) {
      if (mConnection == null) {
        throw new IOException("Already closed");
      }
      connection = mConnection;
      mConnection = null;
      mLock.notifyAll();
    }
    connection.close();
  }

  private void checkOpen() throws IOException {
    synchronized (mLock) {
      if (mConnection == null) {
        throw new IOException("Port not open");
      }
    }
  }
}
