// Stand-in for com.arcsoft.face.enums.DetectMode (the ArcSoft face SDK), which no registry serves:
// image mode, where every frame is searched afresh.
package com.arcsoft.face.enums;

public enum DetectMode {
  ASF_DETECT_MODE_IMAGE
}
