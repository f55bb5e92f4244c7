/*
 * Fits the view's caller-set string into its padded bounds by choosing a text size within a
 * min/max range, and cuts the string to the width once the size reaches the minimum. Size changes,
 * line-limit setters, typeface changes and min/max changes all end in resizeToBounds. That method
 * records the usable area and hands it to applyAutoSizedText, which asks the size calculator for a
 * size measured with a private paint and shows the result through the superclass. The setText
 * override tells caller text apart from the view's own fitted text, so fullText keeps the string
 * to fit.
 */
package com.priritro.appstore.phone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import shared.appstore.phone.widget.text.TextFitUtils;
import shared.appstore.phone.widget.text.TextSizeCalculator;

import com.priritro.appstore.phone.R;

public class AutoSizeTextView extends AppCompatTextView {

    public static final float DEFAULT_MIN_TEXT_SIZE = 8f;
    /**
     * Stored in maxLines to mean the line count is unbounded; init also maps an unset 0 to it.
     */
    public static final int NO_LINE_LIMIT = -1;

    public final String zeroWidthSpace = "\u200B";
    /**
     * Only right and bottom are ever written, so left and top stay 0 and width() equals the usable
     * width.
     */
    public final RectF availableRect = new RectF();
    public TextSizeCalculator autoSizer;
    public float maxTextSize, minTextSize = -1;
    public TextPaint mPaint;
    public boolean autoSizeEnabled = false;
    public Paint.FontMetricsInt fontMetrics;

    public int maxLines;
    /** The text as last set by a caller; the cut text applyAutoSizedText shows never replaces it. */
    public CharSequence fullText;
    /**
     * The exact String instance that applyAutoSizedText last passed to the superclass; setText
     * compares against it by reference.
     */
    public String fittedText;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context context = getContext();
        Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        // Converted to pixels, e.g. 20 sp at a scaled density of 2.0 gives 40 px; it becomes the
        // upper bound of the range, not the shown size.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        if (autoSizer.getSizeRange() != null) {
            autoSizer.getSizeRange().setMaxTextSize(maxTextSize);
        }

        resizeToBounds();
    }

    private void resizeToBounds() {
        if (!autoSizeEnabled)
            return;

        int height = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // Before the first measure the width is 0, so nothing is fitted until onSizeChanged calls
        // back in.
        if (width <= 0) {
            return;
        }

        availableRect.right = width;
        availableRect.bottom = height;

        applyAutoSizedText();
    }

    private void requestResize() {
        resizeToBounds();
    }

    private void applyAutoSizedText() {
        float textSize = computeTextSize(availableRect);
        // Sets the size in pixels through the superclass, which bypasses this class's setTextSize
        // override that would change the range instead.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        String text = fullText.toString().trim();

        // Within 1 px of the minimum the text may still overflow, so it is cut to the width with
        // the measuring paint; e.g. a minimum of 24 and a result of 24.5 take this branch.
        if (textSize - 1 <= minTextSize) {
            text = TextFitUtils.fitToWidth(text, availableRect.width(), mPaint);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            text += zeroWidthSpace;
        }

        // Must be assigned before super.setText, because that call reaches the setText override,
        // which leaves fullText alone only when handed this same instance.
        fittedText = text;
        super.setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A null text, or any object other than fittedText, came from a caller, so getText()
        // becomes the new string to fit.
        if (text == null || text != fittedText) {
            fullText = getText();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        minTextSize = context.getResources().getDimension(R.dimen.w_24);
        maxTextSize = context.getResources().getDimension(R.dimen.w_44);
        if (maxLines == 0)
            maxLines = NO_LINE_LIMIT;

        // Enabled only after the calculator exists, so any resize requested before this point
        // returns early.
        autoSizeEnabled = true;
        autoSizer = new TextSizeCalculator();
        autoSizer.setSizeRange(new TextSizeCalculator.SizeRange(minTextSize, maxTextSize));

        mPaint = new TextPaint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(getTypeface());
        mPaint.setSubpixelText(true);
    }

    private float computeTextSize(RectF availableSpace) {
        // Measures the trimmed caller text rather than the fitted text, so a cut string never
        // feeds into the next fit.
        String text = fullText.toString().trim();

        boolean singleLine = TextFitUtils.isSingleLine(text);

        float size = autoSizer.computeTextSize(text, singleLine, availableSpace, mPaint);
        System.out.println(size);

        return size;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(fontMetrics);
        }
        // top lies at or above ascent, so this shifts drawing up by the gap; e.g. top -30 and
        // ascent -26 move it up 4 px. The metrics are read on the first draw and reused after
        // that.
        canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh)
            requestResize();

    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        requestResize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        requestResize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        if (autoSizer.getSizeRange() != null) {
            autoSizer.getSizeRange().setMinTextSize(minTextSize);
        }
        requestResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();

        maxLines = 1;
        requestResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : NO_LINE_LIMIT;
        requestResize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // When this runs before init has created mPaint, a measuring paint is copied from the
        // view's own paint.
        if (mPaint == null) {
            mPaint = new TextPaint(getPaint());
        }

        mPaint.setTypeface(tf);

        resizeToBounds();
        super.setTypeface(tf);
    }

    public float resolveDimension(Context context, int resourceDimension) {
        // Turns a dimension resource's pixel value back into dp: 88 px on a 320 dpi screen gives
        // 88 × 160 / 320 = 44.
        float pixelFactor = context.getResources().getDimension(resourceDimension) * DisplayMetrics.DENSITY_DEFAULT;
        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        return pixelFactor / dpi;
    }
}
