package com.common.common.utils;

/**
 * 刘海屏高度的回调（px，无刘海为 0）。
 */
public interface NotchHeightCallback {
    void onComplete(int notchHeight);
}
