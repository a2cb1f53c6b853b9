package com.apps.read.client.h;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.apps.supervoice.client.ManagerApplaction;

/***
 * 缩放DRAWABLE的工具类
 */
public final class DrawableScaler {

    /**
     * 缩放DRAWABLE
     *
     * @param drawable
     * @param w        目标宽
     * @param h        目标高
     * @return
     */
    public final static Drawable scaleDrawable(Drawable drawable, int w, int h) {

        // 取 drawable 的长宽
        int drawableWidth = drawable.getIntrinsicWidth();
        // The drawable needs a positive intrinsic size. Colour drawables report -1, and
        // createBitmap then throws.
        int drawableHeight = drawable.getIntrinsicHeight();

        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                : Config.RGB_565;

        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight,
                config);

        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, or the drawable draws at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);

        // 创建操作图片用的 Matrix 对象
        Matrix matrix = new Matrix();

        // 计算缩放比例
        float sx = ((float) w / drawableWidth);
        // The axes scale independently, so the aspect ratio is not kept: 200x100 to 50x50 gives
        // sx=0.25 and sy=0.5.
        float sy = ((float) h / drawableHeight);

        // 设置缩放比例
        matrix.postScale(sx, sy);

        // 建立新的 bitmap ，其内容是对原 bitmap 的缩放
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, drawableWidth,
                drawableHeight, matrix, true);

        // Wrapped with application resources so the result gets the display density.
        return new BitmapDrawable(ManagerApplaction.getInstance()
                .getResources(), newbmp);
    }

}
