package compat.animation.impl;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An animation that applies alpha, rotation, scale, and translation to a view.
 */
public final class TransformAnimation extends Animation {
  /**
   * Build.VERSION.SDK holds the API level as a string, so it is parsed before the comparison with
   * Honeycomb.
   */
  public static final boolean PRE_HONEYCOMB =
      Integer.valueOf(Build.VERSION.SDK) < android.os.Build.VERSION_CODES.HONEYCOMB;
  
  /**
   * Weak keys let a view be collected while it still has an entry here.
   */
  private static final WeakHashMap<View, TransformAnimation> instances =
      new WeakHashMap<View, TransformAnimation>();

  private final Camera camera = new Camera();
  private final WeakReference<View> viewRef;
  private float alpha = 1f;
  private float rotationX;
  private float rotationY;
  private float rotationZ;
  private float scaleX = 1f;
  private float scaleY = 1f;
  private float translationX;
  private float translationY;
  private float pivotX;
  private float pivotY;
  private boolean usePivot;
  private final RectF bounds = new RectF();
  private final RectF dirtyBounds = new RectF();
  private final Matrix matrix = new Matrix();

  private TransformAnimation(View view) {
    // A zero-length animation that is kept after it ends leaves its transformation applied, so it
    // acts as a lasting transform.
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);
    viewRef = new WeakReference<View>(view);
  }

  /**
   * Gets the animation instance associated with a view.
   *
   * @param view the view that scheduled the animation
   * @return an animation that applies rotation, scale, and translation to the view
   */
  public static TransformAnimation getInstance(View view) {
    TransformAnimation animation = instances.get(view);
    // A new instance is made when the view's animation was replaced elsewhere, because the stored
    // one would no longer be applied.
    if (animation == null || animation != view.getAnimation()) {
      animation = new TransformAnimation(view);
      instances.put(view, animation);
    }
    return animation;
  }

  /**
   * Calculates the new bounding rectangle of the view and invalidates both the
   * previous and new bounds of the view to ensure that the view is fully
   * redrawn every frame.
   */
  private void invalidateBounds() {
    final View view = viewRef.get();
    if (view != null) {
        final ViewParent parent = view.getParent();
        if(parent!=null) {
            final RectF dirty = dirtyBounds;
            final RectF previous = bounds;
            computeBounds(dirty, view);
            // Invalidating the old and new bounds together clears the previous image and draws the
            // new one. Floor and ceil round outward to cover partial pixels.
            dirty.union(previous);
            ((View)parent).invalidate(
                    (int) Math.floor(dirty.left), (int) Math.floor(dirty.top),
                    (int) Math.ceil(dirty.right), (int) Math.ceil(dirty.bottom));
        }
    }
  }

  /**
   * Applies the animation to a matrix.
   *
   * @param matrix the matrix to modify
   * @param view   the view to animate
   */
  private void applyTransform(Matrix matrix, View view) {

    // Retrieve the view's dimensions for scale transformations.
    float viewWidth = view.getWidth();
    float viewHeight = view.getHeight();

    // Without an explicit pivot, transforms are centred on the view.
    final float px = usePivot ? pivotX : (viewWidth / 2f);
    final float py = usePivot ? pivotY : (viewHeight / 2f);

    // Apply camera rotation.
    final float rotationX = this.rotationX;
    final float rotationY = this.rotationY;
    final float rotationZ = this.rotationZ;
    if (rotationX != 0f || rotationY != 0f || rotationZ != 0f) {
      final Camera camera = this.camera;
      camera.save();
      camera.rotateX(rotationX);
      camera.rotateY(rotationY);
      camera.rotateZ(-rotationZ);
      camera.getMatrix(matrix);
      camera.restore();
      // Shifting by the pivot before and after makes the rotation turn about (px, py) instead of
      // the top-left corner.
      matrix.preTranslate(-px, -py);
      matrix.postTranslate(px, py);
    }

    // Apply scale.
    final float scaleX = this.scaleX;
    final float scaleY = this.scaleY;
    if (scaleX != 1f || scaleY != 1f) {
      matrix.postScale(scaleX, scaleY);
      // This keeps the pivot fixed while scaling about the origin: tx = -px*(scaleX-1). With width
      // 100, px 50 and scaleX 2, tx is -50, and 50*2-50 = 50.
      final float tx = -(px / viewWidth) * ((scaleX * viewWidth) - viewWidth);
      final float ty = -(py / viewHeight) * ((scaleY * viewHeight) - viewHeight);
      matrix.postTranslate(tx, ty);
    }

    // Apply translation.
    matrix.postTranslate(translationX, translationY);
  }

  /**
   * Calculates the bounding rectangle for a view with animation applied.
   *
   * @param bounds a rectangle to store the bounds
   * @param view the view to measure
   */
  private void computeBounds(RectF bounds, View view) {

    // Start with the view bounds, transform them, then offset for left/top.
    bounds.set(0, 0, view.getWidth(), view.getHeight());
    Matrix matrix = this.matrix;
    matrix.reset();
    applyTransform(matrix, view);
    matrix.mapRect(bounds);

    // Mapped bounds are in the view's own coordinates. Offsetting by left and top puts them in the
    // parent's coordinates, which invalidateBounds needs.
    bounds.offset(view.getLeft(), view.getTop());

    // Ensure nothing got flipped.
    if (bounds.right < bounds.left) {
      float swap = bounds.right;
      bounds.right = bounds.left;
      bounds.left = swap;
    }
    if (bounds.bottom < bounds.top) {
      float swap = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = swap;
    }
  }

  private void refreshBounds() {
    View view = viewRef.get();
    if (view != null) {
      computeBounds(bounds, view);
    }
  }

  /**
   * Sets the alpha value of the view.
   *
   * @param alpha alpha value to apply from 0 (transparent) to 1 (opaque)
   */
  public void setAlpha(float alpha) {
    if (this.alpha != alpha) {
      this.alpha = alpha;
      final View view = viewRef.get();
      if (view != null) {
        // Alpha does not move the view, so only the view itself is redrawn.
        view.invalidate();
      }
    }
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    View view = viewRef.get();
    if (view != null) {
      transformation.setAlpha(alpha);
      applyTransform(transformation.getMatrix(), view);
    }
  }

  public void setTranslationX(float translationX) {
    if (this.translationX != translationX) {
      // Bounds are captured before the change so that invalidateBounds can join the old area with
      // the new one.
      refreshBounds();
      this.translationX = translationX;
      invalidateBounds();
    }
  }
}
