// Stand-in for com.arcsoft.face.ErrorInfo (the ArcSoft face SDK), which no registry serves: the
// result codes the app tests for (their meanings are listed in camera/ArcSoftErrCode).
package com.arcsoft.face;

public final class ErrorInfo {
  public static final int MOK = 0;
  public static final int MERR_ASF_ALREADY_ACTIVATED = 90114;

  private ErrorInfo() {
  }
}
