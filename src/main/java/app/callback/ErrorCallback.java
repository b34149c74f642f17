package app.callback;

public interface ErrorCallback {
    void onError(int errorCode, String errorMsg);
}
