/*
 * Shows an image from the layout's drawable under a translation matrix and lets the user drag it.
 * Where the bitmap is smaller than the screen, the constructor centres it on the screen's pixel
 * dimensions and records that shift through translateBy. It then installs an ImageTouchListener,
 * which shares currentMatrix, savedMatrix, startPoint and currentPointX/Y with this view.
 * currentMatrix is the matrix shown, and currentPointX/Y hold the running sum of every translation
 * passed to translateBy.
 */
package com.apps.read.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

public class ShowSampleImageView extends ImageView {
  private DisplayMetrics displayMetrics;
  private Bitmap bitmap = null;

  Matrix currentMatrix = new Matrix();
  Matrix savedMatrix = new Matrix();
  int touchMode = 0;

  PointF startPoint = new PointF();
  PointF midPoint = new PointF();

  float scale = 1.0F;
  float currentPointX = 0.0F;
  float currentPointY = 0.0F;

  MatrixChangeListener changeListener;

  public ShowSampleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.displayMetrics = getContext().getResources().getDisplayMetrics();

    // The drawable comes from the src attribute read by ImageView's constructor; without one,
    // bitmap stays null and centring is skipped.
    BitmapDrawable drawable = (BitmapDrawable) getDrawable();
    if (drawable != null) {
      this.bitmap = drawable.getBitmap();
    }
    // setImageMatrix only affects drawing under the MATRIX scale type.
    setScaleType(ImageView.ScaleType.MATRIX);
    setImageBitmap(this.bitmap);
    if (this.bitmap != null) {
      Matrix matrix = new Matrix();
      matrix.set(this.currentMatrix);
      // currentMatrix is still identity here, so the mapped rect equals the bitmap's own bounds.
      RectF rect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
      matrix.mapRect(rect);

      float height = rect.height();
      float width = rect.width();
      Log.d(
          "MyImageView",
          "height="
              + height
              + " width="
              + width
              + " top="
              + rect.top
              + " bottom="
              + rect.bottom);
      Log.d(
          "MyImageView",
          "2height=" + this.bitmap.getHeight() + " 2width=" + this.bitmap.getWidth());

      float deltaX = 0.0F;
      float deltaY = 0.0F;

      int screenHeight = this.displayMetrics.heightPixels;

      Log.d("MyImageView", "screenHeight=" + screenHeight);
      // A 1000 px tall image on a 1920 px screen gets deltaY = (1920 - 1000) / 2 - 0 = 460,
      // centring it vertically.
      if (height < screenHeight) {
        deltaY = (screenHeight - height) / 2.0F - rect.top;
      } else if (rect.top > 0.0F) {
        deltaY = -rect.top;
      } else if (rect.bottom < screenHeight) {
        deltaY = getHeight() - rect.bottom;
      }
      int screenWidth = this.displayMetrics.widthPixels;
      Log.d("MyImageView", "screenWidth=" + screenWidth);
      // Horizontal placement follows the same three cases, using the screen width.
      if (width < screenWidth) {
        deltaX = (screenWidth - width) / 2.0F - rect.left;
      } else if (rect.left > 0.0F) {
        deltaX = -rect.left;
      } else if (rect.right < screenWidth) {
        deltaX = screenWidth - rect.right;
      }
      this.currentMatrix.postTranslate(deltaX, deltaY);
      // Keeps currentPointX/Y in step with the shift just applied to the matrix.
      translateBy(deltaX, deltaY);
      Log.d(
          "MyImageView",
          " matrix.postTranslate(deltaX= " + deltaX + " deltaY=" + deltaY);
    }

    setImageMatrix(this.currentMatrix);
    setOnTouchListener(new ImageTouchListener(this));
  }

  /**
   * Adds deltas rather than setting a position: calls with 30 and then -10 leave currentPointX at
   * 20. The matrix itself is not touched here.
   */
  final void translateBy(float toX, float toY) {
    this.currentPointX += toX;
    this.currentPointY += toY;
    Log.e("MyImageView", "postTranslate x=" + toX + " y=" + toY);
  }
}
