package thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告模块的后台线程池：上报、竞价请求、图片下载等不在主线程做的事。
 */
public class ThreadPoolHelper {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runOnThreadPool(Runnable runnable) {
        executor.execute(runnable);
    }
}
