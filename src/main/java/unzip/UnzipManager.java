package unzip;

import com.common.common.AppContext;
import com.common.common.zipfile.UnZipException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 把 zip 文件解压到目录（在线程池里），成功时回调目标目录。
 */
public class UnzipManager {
    private static final UnzipManager instance = new UnzipManager();

    public static UnzipManager getInstance() {
        return instance;
    }

    public void unzip(final String zipPath, final String toPath, final UnzipCallback callback) {
        AppContext.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    unzip(new File(zipPath), new File(toPath));
                    callback.onSuccess(toPath);
                } catch (IOException | UnZipException e) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    private void unzip(File zipFile, File toDir) throws IOException, UnZipException {
        if (!zipFile.isFile()) {
            throw new UnZipException("zip file not found: " + zipFile);
        }
        String root = toDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(toDir, entry.getName());
                // 条目不得写到目标目录之外
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new UnZipException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
