// Stand-in for com.print.usbprint.command.Label (the USB label printer SDK), which no registry
// serves: builds a label job as the printer stand-in (util.LabelPrinter) reads it, one command a
// line ending in CR LF, its fields separated by commas, the text or QR content last, in GBK:
//   RESET | PAGE width,height,rotate | QR x,y,version,ecc,unit,rotate,content
//   | TEXT x,y,height,bold,underline,reverse,strike,rotate,widthScale,heightScale,text | END | PRINT
package com.print.usbprint.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class Label {
  /** The printer's character set. */
  public static final Charset CHARSET = Charset.forName("GBK");

  private final Vector<Byte> mCommand = new Vector<>();

  /** Starts the job afresh: drops what was built and resets the printer. */
  public void reset() {
    mCommand.clear();
    add("RESET");
  }

  /** Opens a page of width x height dots, turned by rotate (0-3 quarter turns). */
  public void customPageStart(int width, int height, int rotate) {
    add("PAGE " + width + "," + height + "," + rotate);
  }

  /** A QR code of content at (x, y), of the given version and error-correction level, unit dots a module. */
  public void printQRcode(String content, int version, int ecc, int x, int y, int unit, int rotate) {
    add("QR " + x + "," + y + "," + version + "," + ecc + "," + unit + "," + rotate + "," + oneLine(content));
  }

  /** Text at (x, y), height dots high; bold, underline, reverse and strike are 1 for on. */
  public void customPrintText(String text, int x, int y, int height, int bold, int underline, int reverse,
      int strike, int rotate, int widthScale, int heightScale) {
    add("TEXT " + x + "," + y + "," + height + "," + bold + "," + underline + "," + reverse + "," + strike + ","
        + rotate + "," + widthScale + "," + heightScale + "," + oneLine(text));
  }

  /** Closes the page. */
  public void pageEnd() {
    add("END");
  }

  /** Prints the closed page once. */
  public void defaultPrintPage() {
    add("PRINT");
  }

  /** The job's bytes so far. */
  public Vector<Byte> getCommand() {
    return mCommand;
  }

  public void clear() {
    mCommand.clear();
  }

  private void add(String line) {
    for (byte b : (line + "\r\n").getBytes(CHARSET)) {
      mCommand.add(b);
    }
  }

  private static String oneLine(String content) {
    return content == null ? "" : content.replace('\r', ' ').replace('\n', ' ');
  }
}
