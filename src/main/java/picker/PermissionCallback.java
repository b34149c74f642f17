package picker;

/**
 * 相机 / 相册权限检查结果
 */
public interface PermissionCallback {
    void onResult(boolean granted);
}
