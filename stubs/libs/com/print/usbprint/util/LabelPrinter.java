// Stand-in for the USB label printer behind the printer SDK stand-in (USBUtil): reads the jobs that
// Label builds, prints each closed page that a PRINT names, keeps every job and printed label for
// runs and tests to read, and answers with the status bytes the app's PrinterStateReceiver decodes:
// FC 4F 4B printed, FC 6E 6F not printed (no page printed or a bad command), EF 23 1A out of paper.
package com.print.usbprint.util;

import com.print.usbprint.command.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LabelPrinter {
  private static final byte[] PRINTED = {(byte) 0xFC, 0x4F, 0x4B};
  private static final byte[] NOT_PRINTED = {(byte) 0xFC, 0x6E, 0x6F};
  private static final byte[] PAPER_OUT = {(byte) 0xEF, 0x23, 0x1A};

  /** One printed label: the page size, its texts and its QR codes' contents, in job order. */
  public static final class PrintedLabel {
    public final int width;
    public final int height;
    public final List<String> texts = new ArrayList<>();
    public final List<String> qrCodes = new ArrayList<>();

    PrintedLabel(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  private static final List<byte[]> sJobs = new ArrayList<>();
  private static final List<PrintedLabel> sPrinted = new ArrayList<>();
  private static boolean sPaperOut;

  private LabelPrinter() {
  }

  /** Every job received, as sent. */
  public static synchronized List<byte[]> getJobs() {
    return Collections.unmodifiableList(new ArrayList<>(sJobs));
  }

  /** Every label printed, oldest first. */
  public static synchronized List<PrintedLabel> getPrinted() {
    return Collections.unmodifiableList(new ArrayList<>(sPrinted));
  }

  public static synchronized void setPaperOut(boolean paperOut) {
    sPaperOut = paperOut;
  }

  /** Forgets the jobs and labels and loads paper. */
  public static synchronized void reset() {
    sJobs.clear();
    sPrinted.clear();
    sPaperOut = false;
  }

  /** Takes one job; returns the printer's status answer. */
  static synchronized byte[] receive(byte[] job) {
    sJobs.add(job.clone());
    if (sPaperOut) {
      return PAPER_OUT.clone();
    }
    List<PrintedLabel> printed = new ArrayList<>();
    PrintedLabel open = null;
    PrintedLabel closed = null;
    try {
      for (String line : new String(job, Label.CHARSET).split("\r\n")) {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String args = space < 0 ? "" : line.substring(space + 1);
        switch (name) {
          case "RESET":
            open = null;
            closed = null;
            break;
          case "PAGE": {
            String[] f = args.split(",");
            open = new PrintedLabel(Integer.parseInt(f[0]), Integer.parseInt(f[1]));
            break;
          }
          case "QR":
            open.qrCodes.add(content(args, 7));
            break;
          case "TEXT":
            open.texts.add(content(args, 11));
            break;
          case "END":
            if (open == null) {
              return NOT_PRINTED.clone();
            }
            closed = open;
            open = null;
            break;
          case "PRINT":
            if (closed == null) {
              return NOT_PRINTED.clone();
            }
            printed.add(closed);
            break;
          case "":
            break;
          default:
            return NOT_PRINTED.clone();
        }
      }
    } catch (RuntimeException e) {
      // A field that is no number, a missing field, or an element outside a page.
      return NOT_PRINTED.clone();
    }
    sPrinted.addAll(printed);
    return (printed.isEmpty() ? NOT_PRINTED : PRINTED).clone();
  }

  /** The last of fieldCount comma-separated fields (which may hold commas); the others must be numbers. */
  private static String content(String args, int fieldCount) {
    String[] f = args.split(",", fieldCount);
    if (f.length != fieldCount) {
      throw new IllegalArgumentException("Expected " + fieldCount + " fields: " + args);
    }
    for (int i = 0; i < fieldCount - 1; i++) {
      Integer.parseInt(f[i]);
    }
    return f[fieldCount - 1];
  }
}
