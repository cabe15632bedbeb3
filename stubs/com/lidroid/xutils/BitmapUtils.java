/*
 * Stand-in for xUtils 2's BitmapUtils, which no registry here serves: a small working
 * replacement with only the members that the app calls. It decodes local image files and keeps
 * them in a memory cache; it keeps no disk cache of its own.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    /**
     * Decodes the file at path with the configured config and shows it in imageView; a file that
     * can't be decoded leaves the view as it is.
     */
    public void display(ImageView imageView, String path) {
        Bitmap bitmap;
        synchronized (memoryCache) {
            bitmap = memoryCache.get(path);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = bitmapConfig;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }
            synchronized (memoryCache) {
                memoryCache.put(path, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    public void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    public void clearMemoryCache() {
        synchronized (memoryCache) {
            memoryCache.clear();
        }
    }

    /** No disk cache is kept, so there is nothing to remove. */
    public void clearDiskCache() {
    }
}
