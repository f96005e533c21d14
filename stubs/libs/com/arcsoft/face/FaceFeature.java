// Stand-in for com.arcsoft.face.FaceFeature (the ArcSoft face SDK), which no registry serves: the
// feature the face engine stand-in extracts from a face (see FaceEngine.extractFaceFeature).
package com.arcsoft.face;

public class FaceFeature {
  private byte[] mFeatureData;

  public byte[] getFeatureData() {
    return mFeatureData;
  }

  void setFeatureData(byte[] featureData) {
    mFeatureData = featureData;
  }
}
