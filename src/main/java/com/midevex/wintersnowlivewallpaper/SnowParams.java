/*
 * Plain holder of drawing state: three Paint objects, two Bitmaps, and integer counters, limits,
 * positions and per-step increments. Each field is exposed through a getter and setter pair. The
 * accessors only store and return values, with no checks, so any value, including a negative
 * number or null, is kept exactly as given.
 */
package com.midevex.wintersnowlivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class SnowParams {
	
	
	/**
	 * Package-private like every field here, so classes in this package can read and write them
	 * without the accessors.
	 */
	Paint p, p2,ptouch;

	/**
	 * Set through setImage and setImage1, and both setters take a parameter called image.
	 */
	Bitmap image,image1;

	/**
	 * countTouch is the only field whose accessors, getCount_touch and setCount_touch, are named
	 * differently from it.
	 */
	int count,count_p2,countTouch;
	
	int max_p2;
	
	int max_inc_p2;
	
	/**
	 * Limit and step pairs. Nothing here ties a value to its increment, so any bounds must be kept
	 * by callers.
	 */
	int max_alpha, max_inc;

	int maxalpha_touch, maxalpha_inc_touch;
	
	/**
	 * The _inc fields sit beside their positions, but nothing in this class adds them, so movement
	 * happens wherever these values are read.
	 */
	int x, y, x_inc, y_inc;

	int angle, angle_inc;

	int touchx, touchy, touchx_inc, touchy_inc;

	/**
	 * Unlike the first and third touch points, this pair has no increment fields.
	 */
	int second_touchx, second_touchy;
	
	int third_touchx, third_touchy, third_touchx_inc, third_touchy_inc;

	/**
	 * Getters hand back the stored reference or value as it is, with no copying and no
	 * synchronization.
	 */
	public int getAngle() {
		return angle;
	}

	public int getAngle_inc() {
		return angle_inc;
	}

	public int getCount() {
		return count;
	}
	
	

	public int getCount_p2() {
		return count_p2;
	}

	public int getCount_touch() {
		return countTouch;
	}
	
	

	public Bitmap getImage() {
		return image;
	}
	
	

	public Bitmap getImage1() {
		return image1;
	}

	public int getMax_alpha() {
		return max_alpha;
	}
	
	

	public int getMax_inc() {
		return max_inc;
	}
	
	public int getMax_p2() {
		return max_p2;
	}
	
	

	public int getMax_inc_p2() {
		return max_inc_p2;
	}

	public int getMaxalpha_inc_touch() {
		return maxalpha_inc_touch;
	}
	
	public int getMaxalpha_touch() {
		return maxalpha_touch;
	}
	
	

	public Paint getP() {
		return p;
	}

	public Paint getP2() {
		return p2;
	}
	
	public Paint getPtouch() {
		return ptouch;
	}

	public int getSecond_touchx() {
		return second_touchx;
	}

	public int getSecond_touchy() {
		return second_touchy;
	}

	public int getThird_touchx() {
		return third_touchx;
	}
	
	public int getThird_touchx_inc() {
		return third_touchx_inc;
	}

	public int getThird_touchy() {
		return third_touchy;
	}
	
	public int getThird_touchy_inc() {
		return third_touchy_inc;
	}

	public int getTouchx() {
		return touchx;
	}

	public int getTouchx_inc() {
		return touchx_inc;
	}

	public int getTouchy() {
		return touchy;
	}

	public int getTouchy_inc() {
		return touchy_inc;
	}

	public int getX() {
		return x;
	}

	public int getX_inc() {
		return x_inc;
	}

	public int getY() {
		return y;
	}

	public int getY_inc() {
		return y_inc;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setAngle_inc(int angle_inc) {
		this.angle_inc = angle_inc;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	

	public void setCount_p2(int count_p2) {
		this.count_p2 = count_p2;
	}

	public void setCount_touch(int countTouch) {
		this.countTouch = countTouch;
	}
	
	

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	

	/**
	 * Writes image1 even though the parameter is named image.
	 */
	public void setImage1(Bitmap image) {
		this.image1 = image;
	}

	public void setMax_alpha(int max_alpha) {
		this.max_alpha = max_alpha;
	}

	public void setMax_inc(int max_inc) {
		this.max_inc = max_inc;
	}
	
	public void setMax_p2(int max_p2) {
		this.max_p2 = max_p2;
	}

	
	
	public void setMax_inc_p2(int max_inc_p2) {
		this.max_inc_p2 = max_inc_p2;
	}
	
	public void setMaxalpha_inc_touch(int maxalpha_inc_touch) {
		this.maxalpha_inc_touch=maxalpha_inc_touch;
	}

	public void setMaxalpha_touch(int maxalpha_touch) {
		this.maxalpha_touch=maxalpha_touch;
	}
	

	public void setP(Paint p) {
		this.p = p;
	}

	public void setP2(Paint p2) {
		this.p2 = p2;
	}
	
	public void setPtouch(Paint ptouch) {
		this.ptouch = ptouch;
	}
	

	public void setSecond_touchx(int second_touchx) {
		this.second_touchx = second_touchx;
	}

	public void setSecond_touchy(int second_touchy) {
		this.second_touchy = second_touchy;
	}

	public void setThird_touchx(int third_touchx) {
		this.third_touchx = third_touchx;
	}
	

	public void setThird_touchx_inc(int third_touchx_inc) {
		this.third_touchx_inc = third_touchx_inc;
	}
	
	

	public void setThird_touchy(int third_touchy) {
		this.third_touchy = third_touchy;
	}
	
	

	public void setThird_touchy_inc(int third_touchy_inc) {
		this.third_touchy_inc = third_touchy_inc;
	}
	

	public void setTouchx(int touchx) {
		this.touchx = touchx;
	}

	public void setTouchx_inc(int touchx_inc) {
		this.touchx_inc = touchx_inc;
	}

	public void setTouchy(int touchy) {
		this.touchy = touchy;
	}

	public void setTouchy_inc(int touchy_inc) {
		this.touchy_inc = touchy_inc;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setX_inc(int x_inc) {
		this.x_inc = x_inc;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setY_inc(int y_inc) {
		this.y_inc = y_inc;
	}

}
