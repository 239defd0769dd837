/*
 * Draws one bitmap at a settable offset, either a fixed default image or a drawable rendered into
 * a square. The bitmap is cached together with the resource id and size flag it was built from. It
 * is rebuilt only when one of these changes, and the old bitmap is recycled first. The cache is
 * also freed when the view leaves the window and rebuilt on the next draw.
 */
package com.landalia.direction_control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.landalia.res_shared.R;

public class CenterCircleView extends View {
    public Bitmap cachedBitmap = null;
    public float bitmapX, bitmapY;
    /**
     * -1 means no drawable has been chosen, and the default image is decoded at its natural size.
     */
    public int imageResId = -1;
    /**
     * Set only by enlarge; nothing here resets it to false.
     */
    public boolean large = false;

    public CenterCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int cachedResId = -1;
    public boolean cachedLarge = false;

    private Bitmap getBitmap() {
        // Cache hit: returns the existing bitmap only if it was built for the current id and size
        // flag.
        if (cachedBitmap != null && cachedResId == imageResId && cachedLarge == large) {
            return cachedBitmap;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        cachedBitmap = null;
        // The key is stored before the rebuild. If rendering returns null, cachedBitmap stays null
        // and the next draw tries again.
        cachedResId = imageResId;
        cachedLarge = large;
        if (cachedResId == -1) {
            cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t4);
        } else {
            // The dimension is read as a float and truncated to whole pixels, so 48.7 becomes a
            // 48×48 bitmap.
            double max = getResources().getDimension(large ? R.dimen.n : R.dimen.o);
            cachedBitmap = renderDrawableToBitmap(getResources(), imageResId, (int) max);
        }
        return cachedBitmap;
    }

    /**
     * Stretches the drawable to fill a max×max ARGB_8888 bitmap without keeping its aspect ratio.
     * It returns null when the resource gives no drawable.
     */
    public static Bitmap renderDrawableToBitmap(Resources res, int resId, int max) {
        Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, max, max);
        drawable.draw(canvas);
        return bitmap;
    }

    public void enlarge() {
        large = true;
        // postInvalidate can be called from any thread. The new size is applied by getBitmap on
        // the next draw.
        postInvalidate();
    }

    public void setImageResId(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling here is safe for later draws because a null cache forces a rebuild in
        // getBitmap.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        Bitmap bitmap = getBitmap();
        // With no bitmap, nothing is drawn.
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, bitmapX, bitmapY, paint);
    }

    /**
     * Does not invalidate; the new offset appears only on the next redraw.
     */
    public void setBitmapX(float bitmapX) {
        this.bitmapX = bitmapX;
    }

    public void setBitmapY(float bitmapY) {
        this.bitmapY = bitmapY;
    }

    public float getBitmapX() {
        return bitmapX;
    }

    public float getBitmapY() {
        return bitmapY;
    }
}
