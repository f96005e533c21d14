// Stand-in for com.arcsoft.face.enums.DetectFaceOrientPriority (the ArcSoft face SDK), which no
// registry serves: faces are looked for upright only.
package com.arcsoft.face.enums;

public enum DetectFaceOrientPriority {
  ASF_OP_0_ONLY
}
