/*
 * Loads drawables for backgrounds. An image file is decoded at a reduced size, and
 * loadDrawableOrDefault falls back to a resource drawable when the file is missing or cannot be
 * decoded. Failures are caught and turned into null instead of being thrown.
 */
package com.apps.read.client.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class BackgroundLoader {

    /**
     * 加载资源中的背景
     *
     * @param context
     * @param resId
     * @return
     */
    private static Drawable loadResourceDrawable(Context context, int resId) {
        // Returns null when the resource cannot be loaded, for example for an unknown id.
        Drawable d = null;

        try {
            d = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 获取缩小采样后的位图
     *
     * @param file 大图文件
     * @return 处理后的结果
     */
    private static Drawable decodeSampledDrawable(File file) {
        Drawable result = null;
        FileInputStream fis = null;

        try {
            int width = 1, height = 1;
            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();
            // Both sides are halved before the loop, and the sample size doubles while both halved
            // sides stay at 400 or more. A 3200x2400 image gives 1600x1200, then 800x600 with
            // sample 2, then 400x300 with sample 4, so it decodes at 800x600. An image under 800
            // on either side decodes at full size.
            width = options.outWidth / width / 2;
            height = options.outHeight / height / 2;

            int inSampleSize = 1; // Default 1
            while (width >= 400 && height >= 400) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            // options.inSampleSize 表示缩放比例，例如，值为4就是长和宽都是原来的1/4(则bitmap是原始大小的1/16)
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;

            fis = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
            fis.close();

            // A file that is not an image decodes to null and leaves the result null.
            if (bitmap != null) result = new BitmapDrawable(bitmap);

            return result;
        } catch (IOException e) {
            // An IOException returns null, and other exceptions reach the catch in loadDrawable.
            return result;
        }
    }

    /**
     * Loads a bitmap from a specified absolute path.
     *
     * @param path The absolute path of the bitmap file
     * @return The drawable if successful, null otherwise
     */
    public static Drawable loadDrawable(String path) {
        Drawable d = null;

        // An empty path or a missing file skips decoding and returns null.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                d = decodeSampledDrawable(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return d;
    }

    /**
     * The result can still be null if the default resource also fails to load.
     */
    public static Drawable loadDrawableOrDefault(String path, Context ctx, int defResId) {
        Drawable d = null;

        d = loadDrawable(path);

        if (d == null) {
            d = loadResourceDrawable(ctx, defResId);
        }

        return d;
    }

}
