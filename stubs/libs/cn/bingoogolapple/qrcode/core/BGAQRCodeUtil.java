// Stand-in for cn.bingoogolapple.qrcode.core.BGAQRCodeUtil (BGAQRCode-Android), which no registry
// reachable here serves: the unit conversion the app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {
  private BGAQRCodeUtil() {
  }

  /** Density-independent pixels to pixels on this device's screen, rounded. */
  public static int dp2px(Context context, float dpValue) {
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
  }
}
