package unzip;

/**
 * 解压结果。
 */
public interface UnzipCallback {
    void onFailure(String error);

    void onSuccess(String data);
}
