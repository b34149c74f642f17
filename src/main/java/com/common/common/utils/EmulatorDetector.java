/*
 * Guesses whether the app runs in an emulator from Build fields and one system feature; isEmulator
 * ORs three independent checks, so any one match gives true.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorDetector {

  public static boolean isHuaweiEmulatorDevice() {
    if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
      return false;
    }

    // Reached only when the manufacturer is HUAWEI; the device code must equal one of the listed
    // strings, ignoring case.
    String device = Build.DEVICE;
    return "HWTAH".equalsIgnoreCase(device) ||
        "HWTAH-C".equalsIgnoreCase(device) ||
        "unknownRLI".equalsIgnoreCase(device) ||
        "unknownANL".equalsIgnoreCase(device) ||
        "unknownRHA".equalsIgnoreCase(device) ||
        "unknownTXL".equalsIgnoreCase(device) ||
        "HWTET".equalsIgnoreCase(device);
  }

  public static boolean isEmulator(Context context) {
    return hasHuaweiPostureSensor(context) || isHuaweiEmulatorDevice() || isAospEmulator();
  }

  private static boolean hasHuaweiPostureSensor(Context context) {
    return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
        && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
  }

  /**
   * Brand and this one exact model string must both match, so any other model returns false here.
   */
  private static boolean isAospEmulator() {
    return "Android".equalsIgnoreCase(Build.BRAND)
        && "AOSP on ARM arm64 Emulator".equalsIgnoreCase(Build.MODEL);
  }

}
