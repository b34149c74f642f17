package appinit;

import android.content.Context;

import com.common.common.AppContext;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.Logger2;

/**
 * 统计 SDK 初始化之后（StatisticInitTask）应用的配置：把应用的调试开关交给统计 SDK
 */
public class ConfigInitializer {
    private static final String TAG = "Launch-ConfigInitializer";
    private static final ConfigInitializer instance = new ConfigInitializer();

    public static ConfigInitializer getInstance() {
        return instance;
    }

    /**
     * @param debug 为 true 时不论应用的调试开关都按调试模式
     */
    public void applyConfig(Context context, boolean debug) {
        boolean debugMode = debug || AppContext.isDebugEnabled();
        Logger2.i(TAG, "applyConfig debug:" + debugMode);
        StatisticHelper.setDebugMode(debugMode);
    }
}
