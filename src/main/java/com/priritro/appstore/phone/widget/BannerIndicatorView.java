/*
 * Draws a row of indicator cells, either circles or squares, with the cell at currentPosition in
 * the selected color. Count, position, style, radius, margin and colors come from XML attributes.
 * The measured size follows from these values. bindPager or bindPagerAdapter attaches a listener
 * to a ViewPager, so each selected page updates the highlighted cell and triggers a redraw.
 */
package com.priritro.appstore.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.priritro.appstore.phone.R;

public class BannerIndicatorView extends View {
    public int cellCount = 0;
    public int cellMargin = 10;
    public int cellRadius = 10;
    public Paint paint;
    public int normalColor;//未选中颜色
    public int selectedColor;//选中颜色
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_RECT = 1;
    public int indicatorStyle = STYLE_CIRCLE;
    public int currentPosition;

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        cellCount = ta.getInt(R.styleable.BannerIndicatorView_app_cell_count, 0);
        currentPosition = ta.getInt(R.styleable.BannerIndicatorView_app_current_position, 0);
        indicatorStyle = ta.getInt(R.styleable.BannerIndicatorView_app_indicator_style, 0);
        // Radius and margin are read as whole pixel offsets, each defaulting to 10 px when the
        // attribute is absent.
        cellRadius = ta.getDimensionPixelOffset(R.styleable.BannerIndicatorView_app_cell_radius, 10);
        cellMargin = ta.getDimensionPixelOffset(R.styleable.BannerIndicatorView_app_cell_margin, 10);
        normalColor = ta.getColor(R.styleable.BannerIndicatorView_app_normal_color, 0xFFFFFFFF);
        selectedColor = ta.getColor(R.styleable.BannerIndicatorView_app_selected_color, 0xFFF0F0F0);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: three cells with radius 10, margin 10 and no padding give width 3×20 + 2×10 =
        // 80 and height 20.
        int width = getPaddingLeft() + getPaddingRight() + cellRadius * 2 * cellCount + cellMargin * (cellCount - 1);
        int height = getPaddingTop() + getPaddingBottom() + cellRadius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

    /**
     * 绘制指示器
     *
     * @param canvas 绘制的画布
     */
    private void drawCells(Canvas canvas) {
        int left = 0;//左边绘制的坐标
        // With cellCount 0 the loop draws nothing.
        for (int i = 0; i < cellCount; i++) {
            //每次都需要作比对 当前i 是否跟选中的下标相等
            if (i == currentPosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            //每个圆圈宽度为半径*2，计算出每一个的左边坐标
            left = getPaddingLeft() + i * cellRadius * 2 + cellMargin * i;
            if (indicatorStyle == STYLE_CIRCLE) {
                // Circles are centered on half the view height, while squares below are placed
                // from the top padding.
                canvas.drawCircle(left + cellRadius, getHeight() / 2, cellRadius, paint);
            } else if (indicatorStyle == STYLE_RECT) {
                Rect rectangle = new Rect();
                rectangle.left = left;
                rectangle.right = left + cellRadius * 2;
                rectangle.top = getPaddingTop();
                rectangle.bottom = rectangle.top + cellRadius * 2;
                canvas.drawRect(rectangle, paint);
            }
        }
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCellCount(int cellCount) {
        // requestLayout is needed as well as invalidate, because the measured width depends on the
        // cell count.
        this.cellCount = cellCount;
        invalidate();
        requestLayout();
    }

    public void setCurrentPosition(int currentPosition) {
        // Only a redraw is needed here, since the size does not depend on the position.
        this.currentPosition = currentPosition;
        invalidate();//重绘
    }

    public void bindPager(ViewPager pager, int cellCount){
        setCellCount(cellCount);
        if (pager != null) {
            // The current page goes through the listener so the modulo applies: with 3 cells, page
            // 7 selects cell 1.
            pageChangeListener.onPageSelected(pager.getCurrentItem());
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }
    public void bindPagerAdapter(ViewPager pager){
        if (pager != null) {
            // The pager must already have an adapter; its count sets the cells, and the position
            // is stored directly without the modulo.
            setCellCount(pager.getAdapter().getCount());
            currentPosition = pager.getCurrentItem();
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The zero check keeps the modulo from dividing by zero before any cells are set.
            if (BannerIndicatorView.this.getCellCount() > 0) {
                BannerIndicatorView.this.setCurrentPosition(position % BannerIndicatorView.this.getCellCount());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
