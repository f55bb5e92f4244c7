/*
 * Draws an image view with rounded corners. It renders the normal view into an offscreen ARGB
 * bitmap, erases the four corner areas that lie outside quarter-ellipse arcs, then copies the
 * bitmap onto the real canvas. Every constructor runs initPaints, which scales the radii and
 * builds the erasing paint. Each corner method draws one closed path with that paint, and draw
 * runs all of them on every frame.
 */
package com.priritro.app.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView类
 */
public class RoundImageView extends ImageView {
	
	/**
	 * Radii start in dp: initPaints multiplies them by display density once and truncates, so 20
	 * at density 1.5 becomes 30 px. Any value assigned after construction is used as raw pixels.
	 */
	public int radiusX = 20;
	public int radiusY = 20;
	public Paint paint;
	public Paint layerPaint;
	
	public RoundImageView(Context context) {
		super(context);
		initPaints(context, null);
	}
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context, attrs);
	}
	
	/**
	 * 设置画笔
	 */
	private void initPaints(Context context, AttributeSet attrs) {
		float density = context.getResources().getDisplayMetrics().density;
		radiusX = (int) (radiusX * density);
		radiusY = (int) (radiusY * density);
		paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		// DST_OUT scales destination pixels by one minus the source alpha, so this opaque paint
		// makes every pixel under a corner path fully transparent; the white color itself never
		// shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		layerPaint = new Paint();
		layerPaint.setXfermode(null);
	}
	
	/**
	 * 绘制左下角的图形
	 */
	private void drawBottomLeftCorner(Canvas canvas){
		Path bottomLeftPath = new Path();
		bottomLeftPath.moveTo(0, getHeight() - radiusY);
		bottomLeftPath.lineTo(0, getHeight());
		bottomLeftPath.lineTo(radiusX, getHeight());
		// Arc angles run clockwise from the oval's right-hand point. Starting at 90 (the bottom
		// point, already the current point) and sweeping 90 ends at the left point, so the closed
		// path covers only the area outside the curve.
		bottomLeftPath.arcTo(new RectF(0, getHeight() -radiusY * 2, 
			 0 + radiusX * 2, getHeight()), 90, 90);
		bottomLeftPath.close();
		canvas.drawPath(bottomLeftPath, paint);
	}
	
	/**
	 * 绘制左上角的图形
	 */
	private void drawTopLeftCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(0, radiusY);
		path.lineTo(0, 0);
		path.lineTo(radiusX, 0);
		path.arcTo(new RectF(0, 0, 0 + radiusX * 2, 0 + radiusY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 绘制右下角的图形
	 */
	private void drawBottomRightCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(getWidth() - radiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() -radiusY);
		path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() -radiusY * 2, 
			 			getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 绘制右上角的图形
	 */
	private void drawTopRightCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(getWidth(), radiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() -radiusX, 0);
		path.arcTo(new RectF(getWidth() - radiusX * 2, 0, 
			 			getWidth(), 0 + radiusY * 2), -90, 90);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	
	
	/* 主要方法, 绘制影像图像和四个角的圆角
	 */
	@Override
	public void draw(Canvas canvas) {
		// A view with no width or height yet has nothing to show, and createBitmap rejects a zero size.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap drawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas drawCanvas = new Canvas(drawBitmap);
		// Drawing into the private bitmap first lets DST_OUT erase only this view's pixels, not
		// what lies beneath it on the window canvas.
		super.draw(drawCanvas);
		drawTopLeftCorner(drawCanvas);
		drawTopRightCorner(drawCanvas);
		drawBottomLeftCorner(drawCanvas);
		drawBottomRightCorner(drawCanvas);
		canvas.drawBitmap(drawBitmap, 0, 0, layerPaint);
		drawBitmap.recycle();
	}
}
