/*
 * Fits the text into the view's content area. It measures the text with a copy of the view's paint
 * and steps the size down one pixel at a time from the size captured at construction. It stops
 * once the line's width and the font spacing fit, or when the size reaches 6 px. The fit is redone
 * after each layout and each text change.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text, from the size the layout gives, until it fits.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 6f;
    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize returns pixels, which is why fitText sets sizes with COMPLEX_UNIT_PX.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the width and height are zero, so early calls, such as text set
        // during construction, return here without resizing.
        if (width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // For example, starting from 20 px the loop runs at most 14 times and stops at 6 even if
        // the text still doesn't fit.
        while (size > MIN_TEXT_SIZE && (Layout.getDesiredWidth(getText(), paint) > width || paint.getFontSpacing() > height)) {
            size--;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
