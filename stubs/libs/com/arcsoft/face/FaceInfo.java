// Stand-in for com.arcsoft.face.FaceInfo (the ArcSoft face SDK), which no registry serves: where
// the face engine stand-in found a face in a frame.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {
  private final Rect mRect;

  public FaceInfo(Rect rect) {
    mRect = new Rect(rect);
  }

  /** The face's bounds in frame pixels. */
  public Rect getRect() {
    return mRect;
  }
}
