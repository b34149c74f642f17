package picker;

/**
 * 选图 / 拍照结果：图片的本地路径，失败或取消时为空串
 */
public interface PickCallback {
    void onResult(String localPath);
}
