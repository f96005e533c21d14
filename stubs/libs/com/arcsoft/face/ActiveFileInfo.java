// Stand-in for com.arcsoft.face.ActiveFileInfo (the ArcSoft face SDK), which no registry serves:
// what the face engine stand-in's activation file holds, filled by FaceEngine.getActiveFileInfo.
package com.arcsoft.face;

public class ActiveFileInfo {
  String appId;
  String platform;
  String sdkType;
  String sdkVersion;
  String fileVersion;
  /** Epoch seconds. */
  String startTime;
  /** Epoch seconds; null, as the stand-in's activation has no end. */
  String endTime;

  public String getAppId() {
    return appId;
  }

  public String getPlatform() {
    return platform;
  }

  public String getSdkType() {
    return sdkType;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getFileVersion() {
    return fileVersion;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getEndTime() {
    return endTime;
  }
}
