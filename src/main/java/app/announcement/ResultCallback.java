package app.announcement;

public interface ResultCallback<T> {
    void onSuccess(T res);

    void onFailed(String errorCode, String errorMsg);
}
