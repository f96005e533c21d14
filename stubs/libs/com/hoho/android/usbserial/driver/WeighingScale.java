// Stand-in for the USB weighing scale behind the usb-serial-for-android stand-in: a Modbus RTU
// slave at address 1. Input registers 4-5 hold the net weight in tenths of a gram (signed, high
// word first), register 6 is 1 while the reading is stable (equal to the one before); writing
// coil 9 on (FF00) tares. Runs and tests put weights on it with feed(); each weight read takes the
// next fed weight, and the last one stays on the scale.
package com.hoho.android.usbserial.driver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.Deque;

public final class WeighingScale {
  private static final int ADDRESS = 1;
  private static final int FN_READ_INPUT_REGISTERS = 0x04;
  private static final int FN_WRITE_SINGLE_COIL = 0x05;
  private static final int FIRST_REGISTER = 4;
  private static final int REGISTER_COUNT = 3;
  private static final int TARE_COIL = 9;
  private static final int ILLEGAL_FUNCTION = 1;
  private static final int ILLEGAL_DATA_ADDRESS = 2;
  private static final int ILLEGAL_DATA_VALUE = 3;

  private static final Deque<Long> sFed = new ArrayDeque<>();
  /** Gross weight on the pan and the tare, in tenths of a gram. */
  private static long sGross;
  private static long sTare;
  private static Long sLastNet;

  private WeighingScale() {
  }

  /** Puts weights on the pan, in grams (such as "12.3"), one for each coming weight read. */
  public static synchronized void feed(String... grams) {
    for (String g : grams) {
      sFed.add(new BigDecimal(g).movePointRight(1).setScale(0, RoundingMode.HALF_UP).longValueExact());
    }
  }

  /** Empties the pan, drops the tare and the weights not yet read. */
  public static synchronized void reset() {
    sFed.clear();
    sGross = 0;
    sTare = 0;
    sLastNet = null;
  }

  /** The answer to one request frame, or null when the scale stays silent (bad CRC, other address). */
  static synchronized byte[] answer(byte[] request) {
    int n = request.length;
    if (n < 4 || (request[0] & 0xFF) != ADDRESS || crc(request, n - 2) != word(request[n - 1], request[n - 2])) {
      return null;
    }
    int function = request[1] & 0xFF;
    if (function == FN_READ_INPUT_REGISTERS && n == 8) {
      int first = word(request[2], request[3]);
      int count = word(request[4], request[5]);
      if (count < 1 || first < FIRST_REGISTER || first + count > FIRST_REGISTER + REGISTER_COUNT) {
        return exception(function, ILLEGAL_DATA_ADDRESS);
      }
      if (!sFed.isEmpty()) {
        sGross = sFed.poll();
      }
      long net = sGross - sTare;
      int stable = Long.valueOf(net).equals(sLastNet) ? 1 : 0;
      sLastNet = net;
      int[] registers = {(int) (net >>> 16) & 0xFFFF, (int) net & 0xFFFF, stable};
      byte[] data = new byte[3 + 2 * count];
      data[0] = (byte) ADDRESS;
      data[1] = (byte) function;
      data[2] = (byte) (2 * count);
      for (int i = 0; i < count; i++) {
        int value = registers[first - FIRST_REGISTER + i];
        data[3 + 2 * i] = (byte) (value >> 8);
        data[4 + 2 * i] = (byte) value;
      }
      return withCrc(data);
    }
    if (function == FN_WRITE_SINGLE_COIL && n == 8) {
      int coil = word(request[2], request[3]);
      int value = word(request[4], request[5]);
      if (coil != TARE_COIL) {
        return exception(function, ILLEGAL_DATA_ADDRESS);
      }
      if (value != 0xFF00 && value != 0x0000) {
        return exception(function, ILLEGAL_DATA_VALUE);
      }
      if (value == 0xFF00) {
        sTare = sGross;
        sLastNet = null;
      }
      // A coil write is confirmed by echoing the request.
      return request.clone();
    }
    return exception(function, ILLEGAL_FUNCTION);
  }

  private static byte[] exception(int function, int code) {
    return withCrc(new byte[] {(byte) ADDRESS, (byte) (function | 0x80), (byte) code});
  }

  private static byte[] withCrc(byte[] data) {
    byte[] frame = new byte[data.length + 2];
    System.arraycopy(data, 0, frame, 0, data.length);
    int crc = crc(data, data.length);
    frame[data.length] = (byte) crc;
    frame[data.length + 1] = (byte) (crc >> 8);
    return frame;
  }

  /** CRC-16 of Modbus RTU (reflected polynomial 0xA001, start 0xFFFF); sent low byte first. */
  private static int crc(byte[] data, int length) {
    int crc = 0xFFFF;
    for (int i = 0; i < length; i++) {
      crc ^= data[i] & 0xFF;
      for (int bit = 0; bit < 8; bit++) {
        crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
      }
    }
    return crc;
  }

  private static int word(byte high, byte low) {
    return (high & 0xFF) << 8 | (low & 0xFF);
  }
}
