package clock;

/**
 * 统计事件使用的时间（毫秒）
 */
public class ServerClock {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
