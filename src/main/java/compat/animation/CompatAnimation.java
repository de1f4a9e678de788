package compat.animation;

import android.view.View;

import compat.animation.impl.TransformAnimation;

/**
 * Provides backward-compatible animation support.
 */
public final class CompatAnimation {

  /**
   * Sets the object's alpha property to the specified value.
   *
   * @param view       the view to modify
   * @param alpha the new alpha value to set
   */
  public static void setAlpha(View view, float alpha) {
    // Before Honeycomb, views have no native alpha or translation setters. The value is kept on a
    // per-view animation that applies it at draw time; later versions use the native setter.
    if (TransformAnimation.PRE_HONEYCOMB) {
      TransformAnimation.getInstance(view)
        .setAlpha(alpha);
    } else {
      HoneycombImpl.setAlpha(view, alpha);
    }
  }

  /**
   * Sets the object's horizontal translation to the specified value.
   *
   * @param view       the view to modify
   * @param translationX the new translation value to set
   */
  public static void setTranslationX(View view, float translationX) {
    if (TransformAnimation.PRE_HONEYCOMB) {
      TransformAnimation.getInstance(view)
          .setTranslationX(translationX);
    } else {
      HoneycombImpl.setTranslationX(view, translationX);
    }
  }

  /**
   * Wraps the native implementation, for versions where one is available.
   */
  private static final class HoneycombImpl {
    static void setAlpha(View view, float alpha) {
      view.setAlpha(alpha);
    }
    static void setTranslationX(View view, float translationX) {
      view.setTranslationX(translationX);
    }
  }
}
