/*
 * Drags a ShowSampleImageView's image with one finger by rebuilding its matrix from the state
 * saved at touch-down. Down copies currentMatrix into savedMatrix and records startPoint. Each
 * move resets currentMatrix to savedMatrix and translates it by the total offset from startPoint.
 * Up adds that offset to currentPointX/Y through translateBy. Every event ends by applying
 * currentMatrix to the view.
 */
package com.apps.read.client.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
  final ShowSampleImageView imageView;

  ImageTouchListener(ShowSampleImageView owner) {
    this.imageView = owner;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The mask drops the pointer index, so secondary-finger actions match no case and only reapply
    // the current matrix.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        this.imageView.savedMatrix.set(this.imageView.currentMatrix);
        this.imageView.startPoint.set(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_UP:
        this.imageView.translateBy(
            event.getX() - this.imageView.startPoint.x,
            event.getY() - this.imageView.startPoint.y);
        Log.e(
            "MyImageView",
            "mCurrentPointX="
                + this.imageView.currentPointX
                + " mCurrentPointY="
                + this.imageView.currentPointY);
        if (this.imageView.changeListener != null) {
          MatrixChangeListener listener = this.imageView.changeListener;
          float pointX = this.imageView.currentPointX;
          float pointY = this.imageView.currentPointY;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Starting from the saved matrix each time avoids drift. With a down at (100, 200) and a
        // move to (130, 150), the matrix is the saved one translated by (30, -50), however many
        // moves came before.
        this.imageView.currentMatrix.set(this.imageView.savedMatrix);
        this.imageView.currentMatrix.postTranslate(
            event.getX() - this.imageView.startPoint.x,
            event.getY() - this.imageView.startPoint.y);
        if (this.imageView.changeListener != null) {
          MatrixChangeListener listener = this.imageView.changeListener;
          float pointX = this.imageView.currentPointX;
          float touchX = event.getX();
          float startX = this.imageView.startPoint.x;
          float pointY = this.imageView.currentPointY;
          float touchY = event.getY();
          float startY = this.imageView.startPoint.y;
        }
        break;
    }
    this.imageView.setImageMatrix(this.imageView.currentMatrix);
    // Consuming every event, down included, keeps the gesture's move and up events coming to this
    // listener.
    return true;
  }
}
