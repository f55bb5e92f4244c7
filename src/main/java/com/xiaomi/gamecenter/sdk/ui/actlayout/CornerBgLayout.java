/*
 * Paints a rounded-corner background for a RelativeLayout and uses bit flags to choose which
 * corners are round. The constructor reads the radius, colours, stroke and corner flags from XML.
 * When cornerPlace is pending, onDraw passes it to updateCorners, which rebuilds innerRect and the
 * edge strips at the current size. onDraw then fills the background, the optional stroke shape and
 * the foreground shape. A cornerPlace of -1 means nothing is pending, and drawnPlace keeps the
 * last value so onSizeChanged can queue it again.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.xiaomi.gamecenter.sdk.oauth.R;

/**
 * 通过设置圆角Layout
 */
public class CornerBgLayout extends RelativeLayout {

    // 圆弧的半径
    public int cornerRadius = 1;
    // 前景色,里面高亮显示的区域的颜色
    public int foregroundColor = Color.WHITE;
    // 背景色,框框的底色，
    public int backgroundColor = Color.TRANSPARENT;
    // 描边颜色
    public int strokeColor = Color.TRANSPARENT;
    // 线条值,px单位
    public int strokeWidth = 0;
    // 指定哪来方向设置圆角
    public int cornerPlace = -1;
    // 是否是全圆角
    public boolean allRounded = false;
    // 是否需要描边
    public boolean hasStroke = false;
    // 圆角描边中心参考矩形
    public RectF strokeRect;
    // 圆角描边lazy框
    public RectF[] strokeRects;
    //圆角中心参考矩形,去除stroke的部分
    public RectF innerRect;

    // 圆角lazy框
    public RectF[] cornerRects;
    // 用于划线
    public Paint paint;
    // 绘制完成后是否重置当前圆角标志
    public boolean clearPlaceWhenDrawn = true;
    // The place drawn last; onSizeChanged sets it pending again so the rects fit the new size
    public int drawnPlace = -1;
    /**
     * When true and allRounded is set, dispatchDraw clips the child views to a rounded outline of
     * the full bounds.
     */
    public boolean clipToRound = false;

    /**
     * updateCorners splits these combined flags into single bits: 9 is 8 and 1 (both left
     * corners), 12 is 8 and 4 (both top corners), 6 is 4 and 2 (both right corners) and 3 is 1 and
     * 2 (both bottom corners). They are final with constant initialisers, which lets them serve as
     * switch case labels.
     */
    public final int placeLeftBottom = 9;

    public final int placeRightBottom = 12;

    public final int placeTopRight = 6;
    public final int placeTopLeft = 3;

    public CornerBgLayout(Context context) {
        this(context, null);
    }

    public CornerBgLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * cornerPlace defaults to 0, not -1, so the first onDraw still runs updateCorners and creates
     * innerRect. The value 0 matches no flag, so every strip stays full length and all corners
     * stay square.
     */
    public CornerBgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CornerBgLayout);
        //获取Xml值
        cornerPlace = ta.getInt(R.styleable.CornerBgLayout_cornerPlace, 0);
        backgroundColor = ta.getColor(R.styleable.CornerBgLayout_backgroundColor, Color.TRANSPARENT);
        foregroundColor = ta.getColor(R.styleable.CornerBgLayout_foregroundColor, Color.WHITE);
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.CornerBgLayout_radius, 0);
        hasStroke = ta.getBoolean(R.styleable.CornerBgLayout_hasStroke, false);
        strokeColor = ta.getColor(R.styleable.CornerBgLayout_strokeColor, Color.TRANSPARENT);
        strokeWidth = ta.getDimensionPixelOffset(R.styleable.CornerBgLayout_strokeWidth, 0);
        clearPlaceWhenDrawn = ta.getBoolean(R.styleable.CornerBgLayout_clearFlagWhenDrawFinished, true);
        ta.recycle();
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //实心
        paint.setStyle(Paint.Style.FILL);
        //由于此View继承自viewGroup,必须调用此方法去掉flags
        setWillNotDraw(false);
    }

    /**
     * The rounded rect is drawn first, then the strips are filled over it, clipped to its rect, to
     * square off edges again. A corner stays round only where a strip has been shortened, or when
     * allRounded skips the strips.
     */
    private void drawRoundedRects(Canvas canvas, final int color, float radius, RectF rectF, RectF[] rectFS) {
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!allRounded) {
            canvas.save();
            canvas.clipRect(rectF);
            // Each strip is a cornerRadius-thick band along one edge. At full length it covers
            // both corner arcs on that edge, which squares those corners again.
            for (RectF rf : rectFS) {
                canvas.drawRect(rf, paint);
            }
            canvas.restore();
        }
    }

    /**
     * The strips are left, top, right and bottom, and the flag bits are 1 bottom-left, 2
     * bottom-right, 4 top-right and 8 top-left. For example, a 100×50 view with radius 10 and
     * place 1 gives a left strip of (0,0,10,40) and a bottom strip of (10,40,100,50). That leaves
     * the 10×10 bottom-left square uncovered, so the arc shows there.
     */
    private void updateCorners(@CornerPlace int... places) {
        int width = getWidth();
        int height = getHeight();
        // With a stroke, innerRect is inset by strokeWidth on every side, so the band between the
        // outer and inner shapes stays visible.
        int offset = hasStroke ? strokeWidth : 0;
        innerRect = new RectF(offset, offset, width - offset, height - offset);
        cornerRects = new RectF[]{
                new RectF(0, 0, cornerRadius, getHeight()),
                new RectF(0, 0, getWidth(), cornerRadius),
                new RectF(getWidth() - cornerRadius, 0, getWidth(), getHeight()),
                new RectF(0, getHeight() - cornerRadius, getWidth(), getHeight())};
        if (hasStroke) {

            strokeRect = new RectF(0, 0, width, height);
            // strokeRects is the same array as cornerRects, so the per-flag trims apply to both
            // stroke and foreground strips. Drawn clipped to innerRect, the foreground strips are
            // inset by strokeWidth and leave the stroke band showing.
            strokeRects = cornerRects;
        }

        // 按位标志指定保留圆角的位置，组合值拆分后递归处理，15 为全圆角
        for (int i : places) {
            // Single bits trim two strips and then reach allRounded = false. Combined values
            // recurse, and each recursive call builds fresh rects before trimming its own bits, so
            // continue skips the reset here. Any other value, 0 included, leaves the strips full
            // and allRounded unchanged.
            switch (i) {
                case 1:
                    cornerRects[0].bottom = getHeight() - cornerRadius;
                    cornerRects[3].left = cornerRadius;
                    break;
                case 2:
                    cornerRects[2].bottom = getHeight() - cornerRadius;
                    cornerRects[3].right = getWidth() - cornerRadius;
                    break;
                case 4:
                    cornerRects[1].right = getWidth() - cornerRadius;
                    cornerRects[2].top = cornerRadius;
                    break;
                case 8:
                    cornerRects[0].top = cornerRadius;
                    cornerRects[1].left = cornerRadius;
                    break;
                case placeTopLeft:
                    updateCorners(1, 2);
                    continue;
                case placeLeftBottom:
                    updateCorners(8, 1);
                    continue;
                case placeTopRight:
                    updateCorners(4, 2);
                    continue;
                case placeRightBottom:
                    updateCorners(8, 4);
                    continue;
                case 15:
                    allRounded = true;
                    continue;
                default:
                    continue;
            }
            allRounded = false;
        }
        // Because onDraw calls this method, a cornerPlace that is never cleared
        // (clearPlaceWhenDrawn false) makes every draw schedule another.
        postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 还可以给RelativeLayout的子view再次加圆角效果
        // 默认不开启
        if (allRounded && clipToRound) {
            canvas.save();
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cornerPlace != -1) {
            updateCorners(cornerPlace);
            drawnPlace = cornerPlace;
            if (clearPlaceWhenDrawn) {
                cornerPlace = -1;
            }
        }
        // The background is a plain rect under everything else, so it shows only where the rounded
        // shapes leave corners uncovered.
        paint.setColor(backgroundColor);
        canvas.drawRect(innerRect, paint);
        if (hasStroke) {
            drawRoundedRects(canvas, strokeColor, cornerRadius, strokeRect, strokeRects);
        }
        // Shrinking the radius by strokeWidth keeps the two arcs concentric. For example, radius
        // 20 with stroke 4 gives 16 on the rect inset by 4.
        drawRoundedRects(canvas, foregroundColor, cornerRadius - (hasStroke ? strokeWidth : 0), innerRect, cornerRects);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rects were built for the old size, so the last drawn place is built again.
        if (cornerPlace == -1) {
            cornerPlace = drawnPlace;
        }
    }

    public @interface CornerPlace {
    }

}
