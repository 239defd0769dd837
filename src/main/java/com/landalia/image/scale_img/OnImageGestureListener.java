/*
 * Callback interface that receives drag offsets, fling velocities and scale factors with their
 * focus point for an image.
 */
package com.landalia.image.scale_img;

public interface OnImageGestureListener
{

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
