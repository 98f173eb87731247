// Stand-in for scanlibrary's Utils (stubs/), a small working replacement: the scan works on one
// temporary image file at a time. createImageFile makes it (the camera writes there), getUri
// writes a bitmap (a picked or cropped image) into it, getBitmap reads it back off the main
// thread, and clearTempFile deletes it.
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shares one temporary image path under the class lock. getUri and getBitmap each start a new
 * thread and run their callback on that thread, not the main thread. getUri creates the file if
 * none is set and fails with "No image" for a null bitmap. getBitmap gives null when the file is
 * absent.
 */
public class Utils {
    private static File tempFile;

    public interface GetBitmapCallback {
        void onFinished(Bitmap bitmap);
    }

    public interface GetUriCallback {
        void onSuccess(Uri uri);

        void onFailed(String errMessage);
    }

    private Utils() {}

    public static synchronized File createImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "scanSample");
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        tempFile = new File(dir, name);
        return tempFile;
    }

    public static void getBitmap(final GetBitmapCallback callback) {
        final File file;
        synchronized (Utils.class) {
            file = tempFile;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                callback.onFinished(bitmap);
            }
        }).start();
    }

    public static void getUri(final Bitmap bitmap, final GetUriCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    callback.onFailed("No image");
                    return;
                }
                File file;
                synchronized (Utils.class) {
                    file = tempFile != null ? tempFile : createImageFile();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    callback.onFailed(e.getMessage());
                    return;
                }
                callback.onSuccess(Uri.fromFile(file));
            }
        }).start();
    }

    public static synchronized void clearTempFile() {
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
    }
}
