/*
 * Centres the left compound drawable and the text as one block by shifting the canvas before the
 * normal TextView drawing. onDraw adds the drawable's intrinsic width and padding to the measured
 * width of the whole text, then moves right by half the spare width less the left padding.
 */
package com.priritro.appstore.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that draws its left drawable and its text together in the middle of its width. */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float contentWidth = getPaint().measureText(getText().toString());
        if (left != null) {
            contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        canvas.save();
        // Example: width 300, content 100 and left padding 20 give a shift of (300 − 100) / 2 − 20
        // = 80 px. Content wider than the view clamps to 0.
        canvas.translate(Math.max(0, (getWidth() - contentWidth) / 2 - getPaddingLeft()), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
