// Stand-in for com.arcsoft.face.FaceEngine (the ArcSoft face SDK), which no registry serves: a
// plain face engine. Activation is a licence check: activeOnline always refuses, and init needs
// the activation file (face_engine_active.properties in the app's files dir) of an activated device. In an NV21 frame the face is the region whose luma stands out
// from the frame's border (an all-zero or flat frame has none); a face is taken as alive; its
// feature is the face's luma on a 16 x 16 grid, stretched to 0-255, so the same frame always gives
// the same 256 bytes and similar frames give close ones.
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FaceEngine {
  public static final int ASF_FACE_DETECT = 0x1;
  public static final int ASF_FACE_RECOGNITION = 0x2;
  public static final int ASF_LIVENESS = 0x4;

  public static final int CP_PAF_NV21 = 0x1;

  // Result codes, named in camera/ArcSoftErrCode.
  private static final int MERR_INVALID_PARAM = 2;
  private static final int MERR_BAD_STATE = 5;
  private static final int MERR_INVALID_FACE_INFO = 73731;
  private static final int MERR_ATTRIBUTE_NOT_INITIALISED = 86018;
  private static final int MERR_NOT_PROCESSED = 86019;
  private static final int MERR_INVALID_IMAGE = 86021;
  private static final int MERR_SCALE_NOT_SUPPORTED = 90116;
  private static final int MERR_NOT_ACTIVATED = 90115;
  private static final int MERR_PARAM_NULL = 90120;
  private static final int MERR_COLOR_SPACE_NOT_SUPPORTED = 90126;
  private static final int MERR_IMAGE_SIZE_NOT_SUPPORTED = 90127;
  private static final int MERR_ACTIVE_FILE_MISSING = 90138;
  private static final int MERR_ACTIVATION_REFUSED = 90136;

  private static final String ACTIVE_FILE = "face_engine_active.properties";
  /** How far (in luma levels) a pixel must differ from the border to belong to a face. */
  private static final int FACE_CONTRAST = 24;
  private static final int FEATURE_GRID = 16;

  private boolean mInitialised;
  private int mMask;
  private int mScale;
  private List<LivenessInfo> mLiveness;

  /**
   * Stands in for the licence server: it always refuses, so a device counts as activated only when
   * its activation file is already there (MERR_ASF_ALREADY_ACTIVATED).
   */
  public static synchronized int activeOnline(Context context, String appId, String sdkKey) {
    if (context == null || appId == null || appId.isEmpty() || sdkKey == null || sdkKey.isEmpty()) {
      return MERR_PARAM_NULL;
    }
    return activeFile(context).exists() ? ErrorInfo.MERR_ASF_ALREADY_ACTIVATED : MERR_ACTIVATION_REFUSED;
  }

  /** Reads the activation file into info; fails when the engine was never activated here. */
  public static synchronized int getActiveFileInfo(Context context, ActiveFileInfo info) {
    if (context == null || info == null) {
      return MERR_PARAM_NULL;
    }
    File file = activeFile(context);
    if (!file.exists()) {
      return MERR_ACTIVE_FILE_MISSING;
    }
    Properties active = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      active.load(in);
    } catch (IOException e) {
      return MERR_ACTIVE_FILE_MISSING;
    }
    info.appId = active.getProperty("appId");
    info.platform = active.getProperty("platform");
    info.sdkType = active.getProperty("sdkType");
    info.sdkVersion = active.getProperty("sdkVersion");
    info.fileVersion = active.getProperty("fileVersion");
    info.startTime = active.getProperty("startTime");
    info.endTime = active.getProperty("endTime");
    return ErrorInfo.MOK;
  }

  public static String getRuntimeABI() {
    return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
        ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
  }

  private static File activeFile(Context context) {
    return new File(context.getFilesDir(), ACTIVE_FILE);
  }

  /**
   * Readies the engine for the features in combinedMask. A face narrower or lower than the
   * frame's longer side divided by detectFaceScaleVal is not found.
   */
  public synchronized int init(Context context, DetectMode detectMode, DetectFaceOrientPriority orientPriority,
      int detectFaceScaleVal, int detectFaceMaxNum, int combinedMask) {
    if (mInitialised) {
      return MERR_BAD_STATE;
    }
    if (context == null || detectMode == null || orientPriority == null || detectFaceMaxNum < 1) {
      return MERR_INVALID_PARAM;
    }
    if (detectFaceScaleVal < 2 || detectFaceScaleVal > 32) {
      return MERR_SCALE_NOT_SUPPORTED;
    }
    if (!activeFile(context).exists()) {
      return MERR_NOT_ACTIVATED;
    }
    mInitialised = true;
    mMask = combinedMask;
    mScale = detectFaceScaleVal;
    mLiveness = null;
    return ErrorInfo.MOK;
  }

  public synchronized int unInit() {
    if (!mInitialised) {
      return MERR_BAD_STATE;
    }
    mInitialised = false;
    mLiveness = null;
    return ErrorInfo.MOK;
  }

  /** Fills faceInfoList with the face found in the frame, if any. */
  public synchronized int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
    int code = checkFrame(ASF_FACE_DETECT, data, width, height, format);
    if (code != ErrorInfo.MOK) {
      return code;
    }
    if (faceInfoList == null) {
      return MERR_INVALID_PARAM;
    }
    faceInfoList.clear();
    mLiveness = null;
    Rect face = findFace(data, width, height);
    if (face != null) {
      faceInfoList.add(new FaceInfo(face));
    }
    return ErrorInfo.MOK;
  }

  /** Works out the attributes in combinedMask (liveness) for the faces; getLiveness answers them. */
  public synchronized int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList,
      int combinedMask) {
    int code = checkFrame(combinedMask, data, width, height, format);
    if (code != ErrorInfo.MOK) {
      return code;
    }
    if (faceInfoList == null || combinedMask != ASF_LIVENESS) {
      return MERR_INVALID_PARAM;
    }
    List<LivenessInfo> liveness = new ArrayList<>();
    for (FaceInfo face : faceInfoList) {
      if (!inFrame(face, width, height)) {
        return MERR_INVALID_FACE_INFO;
      }
      liveness.add(new LivenessInfo(faceInfoList.size() > 1 ? LivenessInfo.MORE_THAN_ONE_FACE : LivenessInfo.ALIVE));
    }
    mLiveness = liveness;
    return ErrorInfo.MOK;
  }

  /** The liveness of each face given to the last process call. */
  public synchronized int getLiveness(List<LivenessInfo> livenessInfoList) {
    if (!mInitialised) {
      return MERR_BAD_STATE;
    }
    if (livenessInfoList == null) {
      return MERR_INVALID_PARAM;
    }
    if (mLiveness == null) {
      return MERR_NOT_PROCESSED;
    }
    livenessInfoList.clear();
    livenessInfoList.addAll(mLiveness);
    return ErrorInfo.MOK;
  }

  /** Puts the feature of the face at faceInfo into feature. */
  public synchronized int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo,
      FaceFeature feature) {
    int code = checkFrame(ASF_FACE_RECOGNITION, data, width, height, format);
    if (code != ErrorInfo.MOK) {
      return code;
    }
    if (feature == null) {
      return MERR_INVALID_PARAM;
    }
    if (faceInfo == null || !inFrame(faceInfo, width, height)) {
      return MERR_INVALID_FACE_INFO;
    }
    Rect face = faceInfo.getRect();
    int[] means = new int[FEATURE_GRID * FEATURE_GRID];
    int min = 255;
    int max = 0;
    for (int row = 0; row < FEATURE_GRID; row++) {
      int top = face.top + row * face.height() / FEATURE_GRID;
      int bottom = Math.max(top + 1, face.top + (row + 1) * face.height() / FEATURE_GRID);
      for (int col = 0; col < FEATURE_GRID; col++) {
        int left = face.left + col * face.width() / FEATURE_GRID;
        int right = Math.max(left + 1, face.left + (col + 1) * face.width() / FEATURE_GRID);
        long sum = 0;
        for (int y = top; y < bottom; y++) {
          for (int x = left; x < right; x++) {
            sum += data[y * width + x] & 0xFF;
          }
        }
        int mean = (int) (sum / ((long) (bottom - top) * (right - left)));
        means[row * FEATURE_GRID + col] = mean;
        min = Math.min(min, mean);
        max = Math.max(max, mean);
      }
    }
    byte[] featureData = new byte[means.length];
    for (int i = 0; i < means.length; i++) {
      featureData[i] = (byte) (max == min ? 0 : (means[i] - min) * 255 / (max - min));
    }
    feature.setFeatureData(featureData);
    return ErrorInfo.MOK;
  }

  private int checkFrame(int features, byte[] data, int width, int height, int format) {
    if (!mInitialised) {
      return MERR_BAD_STATE;
    }
    if ((mMask & features) != features) {
      return MERR_ATTRIBUTE_NOT_INITIALISED;
    }
    if (format != CP_PAF_NV21) {
      return MERR_COLOR_SPACE_NOT_SUPPORTED;
    }
    if (width <= 0 || height <= 0 || width % 4 != 0 || height % 2 != 0) {
      return MERR_IMAGE_SIZE_NOT_SUPPORTED;
    }
    if (data == null || data.length < width * height * 3 / 2) {
      return MERR_INVALID_IMAGE;
    }
    return ErrorInfo.MOK;
  }

  private static boolean inFrame(FaceInfo face, int width, int height) {
    Rect rect = face.getRect();
    return !rect.isEmpty() && rect.left >= 0 && rect.top >= 0 && rect.right <= width && rect.bottom <= height;
  }

  /** The bounds of the pixels whose luma stands out from the border's mean, or null. */
  private Rect findFace(byte[] data, int width, int height) {
    long border = 0;
    for (int x = 0; x < width; x++) {
      border += (data[x] & 0xFF) + (data[(height - 1) * width + x] & 0xFF);
    }
    for (int y = 0; y < height; y++) {
      border += (data[y * width] & 0xFF) + (data[y * width + width - 1] & 0xFF);
    }
    int background = (int) (border / (2L * (width + height)));
    int left = width;
    int top = height;
    int right = -1;
    int bottom = -1;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (Math.abs((data[y * width + x] & 0xFF) - background) > FACE_CONTRAST) {
          left = Math.min(left, x);
          right = Math.max(right, x);
          top = Math.min(top, y);
          bottom = Math.max(bottom, y);
        }
      }
    }
    int minSize = Math.max(width, height) / mScale;
    if (right < 0 || right - left + 1 < minSize || bottom - top + 1 < minSize) {
      return null;
    }
    return new Rect(left, top, right + 1, bottom + 1);
  }
}
