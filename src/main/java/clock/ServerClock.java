package clock;

import app.config.OnlineConfig;

/**
 * 统计事件使用的时间（毫秒）：在线参数下发的服务器时间，尚未拿到时用设备时间
 */
public class ServerClock {

    public static long currentTime() {
        long serverTime = OnlineConfig.getUpdateTime();
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }
}
