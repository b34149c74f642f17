/*
 * Stand-in for the smart-watch companion SDK (connection to a paired watch, file and message
 * transfer), which can't be had: there is never a watch, so every call answers "not connected" (-1).
 */
package bridge;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public class WatchManager {
    public static final int NOT_CONNECTED = -1;
    private static final WatchManager instance = new WatchManager();

    public static WatchManager getInstance() {
        return instance;
    }

    public void initConnect(InitWatchConnectCallback callback) {
        callback.onConnected(NOT_CONNECTED);
    }

    public void receiveMessage(ReceiveDataFromWatchCallBack callback) {
        callback.onConnect(NOT_CONNECTED);
    }

    public void sendFile(String path, SendDataToWatchCallback callback) {
        callback.onSendResult(NOT_CONNECTED);
    }

    public void sendMessage(String message, SendDataToWatchCallback callback) {
        callback.onSendResult(NOT_CONNECTED);
    }

    public void cancelFileTransfer(String fileName, CancelFileTransferCallback callback) {
        callback.onCancelResult(NOT_CONNECTED);
    }

    public long querySendFileProgress(String filePath) {
        return 0;
    }
}
