package com.common.common.utils;

import com.common.common.ConstantsLoader;

/**
 * 纯净模式（构建常量 PureMode）：开屏使用纯色背景，不显示备案信息
 */
public class PureModeUtil {

    public static boolean isPureMode() {
        return ConstantsLoader.getAdsBoolean("PureMode", false);
    }
}
