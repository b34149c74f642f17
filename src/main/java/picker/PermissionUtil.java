package picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.common.utils.FileUriHelper;
import com.common.common.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 游戏页的相机、相册权限与选图、拍照、裁剪
 */
public class PermissionUtil {
    private static final String TAG = "COM-CameraUtil";
    private static final int PICK_IMAGE_CODE = 9913;
    private static final int TAKE_PHOTO_CODE = 9914;
    private static final int CROP_CODE = 9915;

    private static int permissionRequestCode = -1;
    private static File photoFile;
    private static File cropFile;

    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private static boolean granted(Activity act, String permission) {
        return ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity act, int requestCode) {
        return granted(act, Manifest.permission.CAMERA);
    }

    public static boolean hasAlbumPermission(Activity act, int requestCode) {
        return granted(act, albumPermission());
    }

    public static void requestCameraPermission(Activity act, int requestCode) {
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestAlbumPermission(Activity act, int requestCode) {
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(act, new String[]{albumPermission()}, requestCode);
    }

    public static void handlePermissionResult(Activity act, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != permissionRequestCode) {
            return;
        }
        permissionRequestCode = -1;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        Logger2.log(TAG, "permission result:" + granted);
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    public static void pickImage(Activity act, PickCallback pickBack) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(act, intent, PICK_IMAGE_CODE, pickBack);
    }

    public static void takePhoto(Activity act, String loadPath) {
        photoFile = new File(act.getExternalFilesDir(null), loadPath + ".jpg");
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getFileUri(act, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            act.startActivityForResult(intent, TAKE_PHOTO_CODE);
        } catch (Exception e) {
            Logger2.log(TAG, "takePhoto failed:" + e);
        }
    }

    public static void handleActivityResult(boolean isNeedCrop, int aspectX, int aspectY, PickCallback pickBack, Activity act, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_CODE && requestCode != TAKE_PHOTO_CODE && requestCode != CROP_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            deliver(pickBack, "");
            return;
        }
        if (requestCode == CROP_CODE) {
            deliver(pickBack, cropFile.getAbsolutePath());
            return;
        }
        File image = photoFile;
        if (requestCode == PICK_IMAGE_CODE) {
            image = copyToFile(act, data == null ? null : data.getData());
        }
        if (image == null) {
            deliver(pickBack, "");
        } else if (isNeedCrop) {
            crop(act, image, aspectX, aspectY, pickBack);
        } else {
            deliver(pickBack, image.getAbsolutePath());
        }
    }

    private static void crop(Activity act, File image, int aspectX, int aspectY, PickCallback pickBack) {
        cropFile = new File(act.getExternalFilesDir(null), "crop_" + image.getName());
        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            intent.setDataAndType(FileUriHelper.getFileUri(act, image), "image/*");
        } catch (Exception e) {
            intent.setDataAndType(Uri.fromFile(image), "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!start(act, intent, CROP_CODE, null)) {
            deliver(pickBack, image.getAbsolutePath());
        }
    }

    private static boolean start(Activity act, Intent intent, int requestCode, PickCallback pickBack) {
        try {
            act.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            Logger2.log(TAG, "start activity failed:" + e);
            deliver(pickBack, "");
            return false;
        }
    }

    private static File copyToFile(Activity act, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = new File(act.getExternalFilesDir(null), "pick_image.jpg");
        try (InputStream in = act.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            Logger2.log(TAG, "read picked image failed:" + e);
            return null;
        }
    }

    private static void deliver(PickCallback pickBack, String path) {
        Logger2.log(TAG, "image path:" + path);
        if (pickBack != null) {
            pickBack.onResult(path);
        }
    }
}
