/*
 * Bitmap helpers: decode resources, download and decode an image with one shared, lazily built
 * OkHttp client, and write a bitmap to a PNG file. Failures come back as null or false rather than
 * as exceptions.
 */
package cn.sellario.fqmfyd.read.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.module.http.ServiceUrlInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Bitmaps from resources, from a URL and to a file. */
public class BitmapUtil {
    /**
     * Built on the first download by client() and reused after that; access goes through its
     * synchronized lock.
     */
    private static OkHttpClient client;

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** A resource decoded with 2 bytes a pixel. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses half the memory of ARGB_8888 but drops transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads and decodes an image (on the calling thread); null on any failure. */
    public static Bitmap returnBitMap(String url) {
        // A blocking call, so it must run off the main thread; try-with-resources closes the
        // response.
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            // Also null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the bitmap as a PNG to path; false when it cannot be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // The result is not checked; a missing folder shows up as the write failing.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Requests pass the app's ServiceUrlInterceptor; reads may take up to 30 seconds.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ServiceUrlInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
