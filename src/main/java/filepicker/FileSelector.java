package filepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.common.common.AppContext;
import com.common.common.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.sdk.GameCallback;

/**
 * 系统文件选择器：选中的文件拷到缓存目录，路径以逗号连接回调给游戏（GameCallback.onFileSelected）。
 * 结果由挂在当前 Activity 上的无界面 Fragment 接收。
 */
public class FileSelector extends Fragment {
    private static final String TAG = "COM-FileSelector";
    private static final String FRAGMENT_TAG = "file_selector";
    private static final int REQUEST_CODE = 0x5E1F;
    private static final String ARG_FORMAT = "format";
    private static final String ARG_LAUNCHED = "launched";

    /**
     * @param format 扩展名（"pdf"、"png,jpg"）或 MIME（"image/*"），空为任意文件
     */
    public static void openFileSelector(String format) {
        Activity act = (Activity) AppContext.getInstance().getCurrentActivity();
        FileSelector selector = new FileSelector();
        selector.format = format;
        Bundle args = new Bundle();
        args.putString(ARG_FORMAT, format);
        selector.setArguments(args);
        FragmentManager fm = act.getFragmentManager();
        fm.beginTransaction().add(selector, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private String format;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean(ARG_LAUNCHED)) {
                return;
            }
            format = args.getString(ARG_FORMAT);
            args.putBoolean(ARG_LAUNCHED, true);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        String[] mimes = toMimeTypes(format);
        intent.setType(mimes.length == 1 ? mimes[0] : "*/*");
        if (mimes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final Context context = getActivity().getApplicationContext();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        final StringBuilder files = new StringBuilder();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    append(files, copyToCache(context, clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                append(files, copyToCache(context, data.getData()));
            }
        }
        GameCallback.getInstance().onFileSelected(files.toString());
    }

    private static void append(StringBuilder files, String path) {
        if (path != null) {
            files.append(files.length() > 0 ? "," : "").append(path);
        }
    }

    private static String[] toMimeTypes(String format) {
        if (TextUtils.isEmpty(format)) {
            return new String[]{"*/*"};
        }
        String[] parts = format.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim().replace(".", "");
            String mime = part.contains("/") ? part : MimeTypeMap.getSingleton().getMimeTypeFromExtension(part.toLowerCase());
            parts[i] = mime == null ? "*/*" : mime;
        }
        return parts;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                    name = new File(cursor.getString(index)).getName();
                }
            }
        }
        File dir = new File(context.getCacheDir(), FRAGMENT_TAG);
        dir.mkdirs();
        File dest = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            Logger2.e(TAG, "copy selected file failed: " + uri + ", " + e.getMessage());
            return null;
        }
    }
}
