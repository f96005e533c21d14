// Stand-in for com.arcsoft.face.LivenessInfo (the ArcSoft face SDK), which no registry serves: the
// liveness the face engine stand-in gives a face.
package com.arcsoft.face;

public class LivenessInfo {
  public static final int ALIVE = 1;
  /** Given to every face when the frame holds more than one. */
  static final int MORE_THAN_ONE_FACE = -2;

  private final int mLiveness;

  LivenessInfo(int liveness) {
    mLiveness = liveness;
  }

  public int getLiveness() {
    return mLiveness;
  }
}
