/*
 * On Android 9 and later, checks the WebView data lock files for the current process. The first
 * existing one that cannot be locked is deleted and recreated. fixWebViewDataDir builds candidate
 * lock-file paths under the app data directory and gives non-main processes their own WebView data
 * suffix. It then passes the first existing path to tryLockOrRecreateFile. That method falls back
 * to recreateFile when tryLock returns null or throws. At most one file is handled per call.
 */
package app.bugfix;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.common.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class WebViewDataDirFix {
    private static String logTag = "AndroidPieWebViewFix";
    private static String hwsWebViewDirName = "app_hws_webview";
    private static String webViewDirName = "app_webview";
    private static String separator = "_";
    private static String lockFileName = "webview_data.lock";

    /**
     * Creates the file again only when delete reports success and the file is then gone; if delete
     * fails, the file is left as it is.
     */
    private static void recreateFile(File dirFile) {
        try {
            boolean delRet = dirFile.delete();
            boolean existFile = dirFile.exists();
            if (delRet && !existFile) {
                dirFile.createNewFile();
                Logger2.debug(logTag, "createNewFile success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tryLockOrRecreateFile(File dirFile) {
        FileLock fileLock = null;
        try {
            // tryLock returns null when another process holds the lock and throws when this VM
            // already holds an overlapping one; both paths lead to recreation.
            fileLock = new RandomAccessFile(dirFile, "rw").getChannel().tryLock();
            if (fileLock != null) {
                Logger2.debug(logTag, "tryLockOrRecreateFile success");
                // A successful lock is released at once, so this only checks that the file is
                // free.
                fileLock.close();
            } else {
                Logger2.debug(logTag, "tryLockOrRecreateFile fail");
                recreateFile(dirFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            recreateFile(dirFile);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static void fixWebViewDataDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Logger2.debug(logTag, "handleWebViewDir begin");
        try {
            Set<String> webViewDirectories = new HashSet<>();
            String dataDirPath = context.getDataDir().getAbsolutePath();
            String currProcessName = Application.getProcessName();
            // The main process is recognised by its name equalling the package name. It checks
            // both plain and suffixed directories under both directory prefixes.
            if (TextUtils.equals(context.getPackageName(), currProcessName)) {
                webViewDirectories.add(dataDirPath + File.separator + webViewDirName + File.separator + lockFileName);
                webViewDirectories.add(dataDirPath + File.separator + webViewDirName + separator + currProcessName + File.separator + lockFileName);
                webViewDirectories.add(dataDirPath + File.separator + hwsWebViewDirName + File.separator + lockFileName);
                webViewDirectories.add(dataDirPath + File.separator + hwsWebViewDirName + separator + currProcessName + File.separator + lockFileName);
            } else {
                // The suffix must be set before any WebView is created in this process. For a
                // process named pkg:remote, the checked paths become
                // app_webview_pkg:remote/webview_data.lock and
                // app_hws_webview_pkg:remote/webview_data.lock.
                WebView.setDataDirectorySuffix(currProcessName);
                webViewDirectories.add(dataDirPath + File.separator + webViewDirName + separator + currProcessName + File.separator + lockFileName);
                webViewDirectories.add(dataDirPath + File.separator + hwsWebViewDirName + separator + currProcessName + File.separator + lockFileName);
            }
            // HashSet iteration order is unspecified, so when several lock files exist, which one
            // gets handled is not fixed. The return after the first match ends the whole method.
            for (String webViewPath : webViewDirectories) {
                File dirFile = new File(webViewPath);
                boolean existFile = dirFile.exists();
                Logger2.debug(logTag, "have file " + existFile + ", path: " + webViewPath);
                if (existFile) {
                    tryLockOrRecreateFile(dirFile);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
