package hook;

import android.util.Log;

/**
 * 进程级Hook的安装入口，在Application.attachBaseContext中最先调用，只安装一次
 */
public class HookManager {
    private static final String TAG = "COM-HookManager";
    private static HookManager instance;
    private boolean installed = false;

    public static synchronized HookManager getInstance() {
        if (instance == null) {
            instance = new HookManager();
        }
        return instance;
    }

    public synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        Log.d(TAG, "install");
    }
}
