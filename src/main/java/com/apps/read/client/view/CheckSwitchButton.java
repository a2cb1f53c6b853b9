/*
 * Draws a toggle switch from bitmaps and moves its thumb by drag, tap or a timed animation.
 * onTouchEvent records the down point and follows the finger on move. On release it either posts a
 * ClickRunnable, for a short still touch, or starts the animation. performClick also starts the
 * animation. startAnimation runs AnimationRunnable, which calls advanceAnimation and reposts
 * itself every 16 ms through AnimationDispatcher while animating is set. At an end, animateTo
 * posts a SetCheckedRunnable that commits the state through setChecked, which updates the checked
 * field and notifies listeners.
 */
package com.apps.read.client.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckSwitchButton extends CheckBox {
  private Paint paint;
  private Bitmap thumbNormalBitmap;
  private Bitmap thumbPressedBitmap;
  private Bitmap currentThumbBitmap;
  private Bitmap thumbBitmap;
  private Bitmap trackOnBitmap;
  private Bitmap trackOffBitmap;
  private CompoundButton.OnCheckedChangeListener secondaryCheckedListener;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  /**
   * The switch state read by isChecked and the touch code; setChecked keeps only this field and
   * never calls the superclass.
   */
  private boolean checked;
  /**
   * Longest touch, in ms, that still counts as a tap.
   */
  private int pressDuration;
  private int touchSlop;
  private ViewParent parent;
  private float downX;
  private float downY;
  /**
   * Thumb centre at touch-down; each move adds the finger's offset to it.
   */
  private float startPosition;
  /**
   * Thumb centre along the track, in px; thumbX is the matching left edge used for drawing.
   */
  float thumbPosition;
  float thumbX;
  private float trackHeight;
  private float thumbWidth;
  private float trackWidth;
  float onPosition;
  float offPosition;
  private float paddingPx;
  private float speedPx;
  /**
   * animPosition and animVelocity, in px per second, are the animation's working position and
   * speed; animating keeps the frame chain alive.
   */
  float animPosition;
  float animVelocity;
  boolean animating;
  /**
   * Set on each move by whether the thumb has passed the midpoint of the two end positions, and
   * read when a drag is released.
   */
  private boolean toggleOnRelease;
  private RectF trackBounds;
  private final float speedDp = 350.0F;
  private final float paddingDp = 15.0F;
  /**
   * Set while listeners are being called, so a nested setChecked from a listener does not notify
   * them again.
   */
  private boolean notifying;
  private ClickRunnable clickRunnable;
  private PorterDuffXfermode xfermode;
  private final int maxAlpha = 255;
  /**
   * Alpha of the drawing layer: 255 when enabled, 127 when disabled.
   */
  private int alpha = 255;

  public CheckSwitchButton(Context context) {
    this(context, null);
  }

  public CheckSwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.checkboxStyle);
  }

  public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.paint = new Paint();
    this.paint.setColor(Color.WHITE);
    Resources res = context.getResources();
    this.pressDuration =
        (ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout());
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Decodes five bitmaps: the thumb drawn through the track mask, the pressed and normal thumbs,
    // and the off and on tracks. Their sizes set all the geometry below.
    this.thumbBitmap = BitmapFactory.decodeResource(res, 2130837630);
    this.thumbPressedBitmap = BitmapFactory.decodeResource(res, 2130837631);
    this.thumbNormalBitmap = BitmapFactory.decodeResource(res, 2130837632);
    this.trackOffBitmap = BitmapFactory.decodeResource(res, 2130837633);
    this.trackOnBitmap = BitmapFactory.decodeResource(res, 2130837634);
    this.currentThumbBitmap = this.thumbNormalBitmap;

    this.thumbWidth = this.thumbPressedBitmap.getWidth();
    this.trackWidth = this.trackOnBitmap.getWidth();
    this.trackHeight = this.trackOnBitmap.getHeight();

    // End positions are thumb centres: with a 40 px thumb and a 100 px track, onPosition is 20 and
    // offPosition is 80.
    this.onPosition = (this.thumbWidth / 2.0F);
    this.offPosition = (this.trackWidth - this.thumbWidth / 2.0F);

    // Checked maps to offPosition. checked already holds the layout's checked attribute, which the
    // superclass constructor applied through setChecked.
    this.thumbPosition = (this.checked ? this.offPosition : this.onPosition);

    this.thumbX = calcThumbX(this.thumbPosition);

    float density = getResources().getDisplayMetrics().density;
    // Converts dp to px by adding 0.5 and truncating. At density 2, 350 dp/s gives 700.5, so 700
    // px/s, and 15 dp of padding gives 30 px.
    this.speedPx = ((int) (this.speedDp * density + 0.5F));
    this.paddingPx = ((int) (this.paddingDp * density + 0.5F));

    // The track's rectangle, shifted down by the padding, used as the bounds of the drawing layer.
    this.trackBounds =
        new RectF(
            0.0F,
            this.paddingPx,
            this.trackOnBitmap.getWidth(),
            this.trackOnBitmap.getHeight() + this.paddingPx);
    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  }

  /**
   * Turns a thumb centre into its left edge: a centre of 20 with a 40 px thumb gives 0.
   */
  private float calcThumbX(float position) {
    return position - this.thumbWidth / 2.0F;
  }

  /**
   * Commits the state 10 ms later on the view's queue, so setChecked and its listeners run after
   * the current animation frame has returned.
   */
  private void animateTo(boolean value) {
    postDelayed(new SetCheckedRunnable(this, value), 10L);
  }

  // Advances the thumb animation by one 16 ms frame and settles the state at either end.
  static void advanceAnimation(CheckSwitchButton button) {
    // Each frame moves velocity × 16 ms: at 700 px/s that is 11.2 px, and a negative velocity
    // moves toward lower positions.
    button.animPosition += button.animVelocity * 16.0F / 1000.0F;
    // Each end clears animating so the frame chain stops, snaps to that end and schedules a state:
    // offPosition or below commits checked, onPosition or above commits unchecked.
    if (button.animPosition <= button.offPosition) {
      button.animating = false;
      button.animPosition = button.offPosition;
      button.animateTo(true);
    } else if (button.animPosition >= button.onPosition) {
      button.animating = false;
      button.animPosition = button.onPosition;
      button.animateTo(false);
    }
    button.thumbPosition = button.animPosition;
    button.thumbX = button.calcThumbX(button.thumbPosition);
    button.invalidate();
  }

  /**
   * true gives a negative velocity and false a positive one, starting from the current thumb
   * position. The first frame runs synchronously here, and AnimationRunnable schedules the rest.
   */
  private void startAnimation(boolean value) {
    this.animating = true;
    this.animVelocity = (value ? -this.speedPx : this.speedPx);
    this.animPosition = this.thumbPosition;
    new AnimationRunnable(this).run();
  }

  /**
   * Reports the field rather than CompoundButton's own state, since setChecked updates only the
   * field.
   */
  @Override
  public boolean isChecked() {
    return this.checked;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draws into an offscreen layer bounded by trackBounds at the current alpha, so the disabled
    // value of 127 fades all four bitmaps together when the layer is restored.
    canvas.saveLayerAlpha(this.trackBounds, this.alpha, Canvas.ALL_SAVE_FLAG);
    canvas.drawBitmap(this.trackOnBitmap, 0.0F, this.paddingPx, this.paint);
    // SRC_IN keeps thumbBitmap's pixels only where the on-track just drawn has alpha.
    this.paint.setXfermode(this.xfermode);
    canvas.drawBitmap(this.thumbBitmap, this.thumbX, this.paddingPx, this.paint);
    // Cleared so the off-track and the visible thumb draw normally over the masked result.
    this.paint.setXfermode(null);
    canvas.drawBitmap(this.trackOffBitmap, 0.0F, this.paddingPx, this.paint);
    canvas.drawBitmap(this.currentThumbBitmap, this.thumbX, this.paddingPx, this.paint);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension((int) this.trackWidth, (int) (this.trackHeight + 2.0F * this.paddingPx));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A disabled switch consumes nothing, so the touch passes to other views.
    if (!isEnabled()) return false;
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        this.parent = getParent();
        if (this.parent != null) {
          // Stops scrolling parents from taking over the gesture while the thumb is dragged.
          this.parent.requestDisallowInterceptTouchEvent(true);
        }
        this.downX = event.getX();
        this.downY = event.getY();
        this.currentThumbBitmap = this.thumbPressedBitmap;
        this.startPosition = (this.checked ? this.offPosition : this.onPosition);

        break;
      case MotionEvent.ACTION_UP:
        this.currentThumbBitmap = this.thumbNormalBitmap;
        float upTimeDiff = event.getEventTime() - event.getDownTime();
        float deltaY = Math.abs(event.getY() - this.downY);
        float deltaX = Math.abs(event.getX() - this.downX);
        // A tap needs movement under touchSlop on both axes and a duration under pressDuration.
        // For example, 5 px of movement with a 16 px slop over 100 ms is a tap when pressDuration
        // exceeds 100.
        if ((deltaY < this.touchSlop)
            && (deltaX < this.touchSlop)
            && (upTimeDiff < this.pressDuration)) {
          if (this.clickRunnable == null) {
            this.clickRunnable = new ClickRunnable(this);
          }
          // post returns false when it cannot queue the runnable, so the click then runs directly.
          if (!post(this.clickRunnable)) {
            performClick();
          }
        } else {
          // toggleOnRelease keeps the value from the last ACTION_MOVE, and is false if no move has
          // ever happened.
          startAnimation(!this.toggleOnRelease);
        }

        break;
      case MotionEvent.ACTION_MOVE:
        // The thumb follows the finger's horizontal offset from the down point.
        this.thumbPosition = (this.startPosition + event.getX() - this.downX);
        if (this.thumbPosition >= this.onPosition) {
          this.thumbPosition = this.onPosition;
        }
        if (this.thumbPosition <= this.offPosition) {
          this.thumbPosition = this.offPosition;
        }
        // The midpoint is the average of the two ends: with ends 20 and 80 it is 50, so a thumb at
        // 60 sets the flag.
        this.toggleOnRelease =
            (this.thumbPosition
                > this.offPosition + (this.onPosition - this.offPosition) / 2.0F);
        this.thumbX = calcThumbX(this.thumbPosition);
        break;
    }
    // Every event that reaches here redraws, and the return is always true because disabled views
    // returned earlier.
    invalidate();
    return isEnabled();
  }

  @Override
  public boolean performClick() {
    // Does not call super.performClick, so no click listener runs and the state changes only once
    // the animation reaches an end.
    startAnimation(!this.checked);
    return true;
  }

  @Override
  public void setChecked(boolean value) {
    if (this.checked != value) {
      this.checked = value;
      // The thumb jumps straight to the end for the new state, without animating.
      this.thumbPosition = (this.checked ? this.offPosition : this.onPosition);
      this.thumbX = calcThumbX(this.thumbPosition);
      invalidate();
      // For example, a listener calling setChecked with the opposite value updates the state and
      // thumb, but triggers no nested callbacks.
      if (!this.notifying) {
        this.notifying = true;
        if (this.checkedChangeListener != null) {
          this.checkedChangeListener.onCheckedChanged(this, this.checked);
        }
        if (this.secondaryCheckedListener != null) {
          this.secondaryCheckedListener.onCheckedChanged(this, this.checked);
        }
        this.notifying = false;
      }
    }
  }

  @Override
  public void setEnabled(boolean value) {
    // Only the layer alpha used by onDraw changes; touch handling checks isEnabled separately.
    this.alpha = (value ? this.maxAlpha : 127);
    super.setEnabled(value);
  }

  @Override
  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    // Stored without calling the superclass, so only this class's setChecked notifies it.
    this.checkedChangeListener = listener;
  }

  @Override
  public void toggle() {
    // Flips the state at once, without the animation that performClick uses.
    setChecked(!this.checked);
  }
}
