/*
 * Draws a battery icon whose fill shows a charge level, either as one bar or as up to five
 * coloured cells, with optional charging and extra icons. setChargeStatus and setViewType choose
 * and decode the bitmaps. updateCharge stores the level, colour, display mode and cell count.
 * onMeasure records the height that onDraw uses for placement. The constructor loads no battery
 * bitmap, so setChargeStatus, setViewType or a non-zero setCutBattery must run before the first
 * draw.
 */
package com.landalia.widget_battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.landalia.t_saas.bean.readonly.BatteryShowType;

import app.app.AppBuildInfo;

import app.utils.DensityUtils;

import logging.Logger2;

public class BatteryStateView extends View {
    public Context context;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();
    public RectF rect;
    /**
     * Inset in pixels (2dp) of the fill from the left edge and from batteryY.
     */
    public int padding;
    public int progress = 0;
    public int progressWidth;
    public int cornerRadius;
    public int fillColorRes = com.landalia.res_shared.R.color.defaultBatteryColor;
    /**
     * Fill thickness of 4dp, computed once from the application context when the view is created.
     */
    public int barHeight = DensityUtils.dp2px(AppBuildInfo.application, 4f);
    public final Paint iconPaint = new Paint();
    public Bitmap batteryBitmap;
    public Bitmap boltBitmap;

    public Bitmap extraIconBitmap;

    public BatteryStateView.Status chargeStatus = BatteryStateView.Status.NO_CHARGE;
    public BatteryStateView.ViewType viewType = BatteryStateView.ViewType.TYPE_WHITE;
    public int cutWidth;
    public int cutHeight;
    /**
     * In updateCharge, 0 selects a 10dp track and any other value a 30dp track; setupBar instead
     * uses it directly as the track length in pixels.
     */
    public int sizeType;
    public int viewHeight;
    public int boltY;
    public int boltX;
    /**
     * Top of the battery bitmap, recomputed on every draw; the bar and the cells are placed
     * relative to it.
     */
    public int batteryY;

    public int extraY;
    public int extraX;
    public BatteryShowType showType = BatteryShowType.PERCENTAGE;

    public int cellCount = 5;  // 要画的格子数，绘制时限制在1到5之间，默认5
    /**
     * Tints the shared paint by the number of filled cells; counts of 0, 4 and 5 all use the
     * default cell colour. drawBar uses the same paint, so this colour stays until updateCharge or
     * setupBar sets fillColorRes again.
     */
    private void setCellColor(int filledCount) {
        switch (filledCount) {
            case 1:
                paint.setColor(getResources().getColor(com.landalia.res_shared.R.color.oneCellColor));
                break;
            case 2:
                paint.setColor(getResources().getColor(com.landalia.res_shared.R.color.twoCellColor));
                break;
            case 3:
                paint.setColor(getResources().getColor(com.landalia.res_shared.R.color.threeCellColor));
                break;
            default:
                paint.setColor(getResources().getColor(com.landalia.res_shared.R.color.defaultCellColor));
                break;
        }
    }
    /**
     * Splits the inner width into equal cells with a fixed gap and fills cells from the left in
     * proportion to progress.
     */
    public final void drawCells(Canvas canvas) {
        int totalCells = Math.max(1, Math.min(cellCount, 5));
        int padding = DensityUtils.dp2px(context, 2f);
        float startX = padding;
        // Inner width is the bitmap width minus the 4dp and 2dp insets; with a 60px bitmap and
        // insets totalling 12px, w is 48px.
        float w = batteryBitmap.getWidth() - DensityUtils.dp2px(context, 4f) - DensityUtils.dp2px(context, 2f);
        float h = DensityUtils.dp2px(context, 0.5f);
        float cellWidth;
        float cellGap;

            // With w = 48, a 1px gap and 5 cells, each cell is (48 - 4) / 5 = 8.8px wide.
            cellWidth = (w - (float) (totalCells - 1) * h) / (float) totalCells;
            cellGap = h;

        // Rounding up lights at least one cell for any non-zero level: progress 41 with 5 cells
        // gives ceil(2.05) = 3, while progress 0 draws none.
        int filledCells = (int) Math.ceil(progress / 100.0f * totalCells);
        setCellColor(filledCells);
        for (int i = 0; i < filledCells; i++) {
            rect = new RectF(startX, batteryY + this.padding, startX + cellWidth, batteryY + this.padding + this.barHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            startX += cellWidth + cellGap;
        }
    }


    public BatteryStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from both constructors. cutWidth and cutHeight are still 0 here, so setCutBattery
     * returns without loading a bitmap, and the default NO_CHARGE status means loadIcons decodes
     * no bolt.
     */
    public final void init(Context context) {
        this.context = context;
        padding = DensityUtils.dp2px(context, 2f);
        setCutBattery(cutWidth, cutHeight);
        setupBar();
        loadIcons();
        postInvalidate();
    }


    public final void setupBar() {
        // sizeType and progress are both 0 at construction, so this gives 0 until updateCharge
        // recomputes it.
        progressWidth = sizeType * progress / 100;
        cornerRadius = DensityUtils.dp2px(context, 1f);
        rect = new RectF(padding, padding, padding + progressWidth, padding + barHeight);
        paint.setColor(getResources().getColor(fillColorRes));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

    }

    public final void drawBar(Canvas canvas) {
        float startX = padding;
        // An empty level still draws a 0.5dp sliver instead of a zero-width rect; otherwise the
        // right edge is padding plus progressWidth.
        float width = progressWidth == 0 ? padding + DensityUtils.dp2px(context, 0.5f) : padding + progressWidth;
        rect = new RectF(startX, batteryY + padding, width, batteryY + padding + barHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }


    /**
     * Sets fixed offsets for the bolt and the extra icon; onDraw later replaces boltY to centre
     * the bolt vertically.
     */
    public final void loadIcons() {
        boltY = DensityUtils.dp2px(context, 1f);
        boltX = DensityUtils.dp2px(context, 17f);
        extraY = DensityUtils.dp2px(context, 2f);
        extraX = DensityUtils.dp2px(context, 4f);
        if (BatteryStateView.Status.IN_CHARGE == chargeStatus) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), com.fenrano.widget_gw_business.R.drawable.chargingWhite);
        } else if (BatteryStateView.Status.CHARGE_COMPLETED == chargeStatus) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), com.fenrano.widget_gw_business.R.drawable.chargeCompleted);
        }


    }

    /**
     * Sizes of 0 are ignored. The first non-zero call only decodes the white battery at its
     * natural size, and later calls rescale the existing bitmap to w by h. If scaling throws, the
     * error is logged and the old bitmap is kept. setChargeStatus decodes fresh bitmaps, which
     * discards any scaling.
     */
    public void setCutBattery(int w, int h) {
        if (w == 0 || h == 0) {
            return;
        }
        cutWidth = w;
        cutHeight = h;
        if (batteryBitmap != null) {
            try {
                batteryBitmap = Bitmap.createScaledBitmap(batteryBitmap, w, h, true);
            } catch (Exception e) {
                Logger2.debug("BatteryStateView", "setCutBattery error");
            }
        } else {
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), com.fenrano.widget_gw_business.R.drawable.batteryWhite);
        }

    }

    /**
     * Rejects a level outside 0..100 and a colour id that fails to resolve, and leaves all state
     * unchanged in either case.
     */
    public void updateCharge(int progress, @ColorRes int resId, BatteryShowType showType, int cellCount) {
        if (progress < 0 || progress > 100) {
            Logger2.debug("BatteryStateView", "progress error, cont be less then 0 or more then 100");
            return;
        }
        try {
            getResources().getColor(resId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("BatteryStateView", "updateCharge failed, resId is error");
            return;
        }

        this.progress = progress;
        this.fillColorRes = resId;
        this.showType = showType;
        this.cellCount = cellCount;
        // Multiplying before dividing keeps integer precision: if the 10dp track comes to 30px,
        // progress 50 gives 30 * 50 / 100 = 15px.
        if ( sizeType == 0) {
            progressWidth = DensityUtils.dp2px(AppBuildInfo.application, 10f) * this.progress / 100;
        }else {
            progressWidth =  DensityUtils.dp2px(AppBuildInfo.application, 30f) * this.progress / 100;
        }
        paint.setColor(getResources().getColor(fillColorRes));
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an extra icon the battery bitmap is centred, e.g. viewHeight 60 and bitmap
        // height 30 give batteryY 15. With an extra icon the bar band is centred and then moved up
        // by 3dp.
        if (extraIconBitmap == null) {
            batteryY = viewHeight / 2 - batteryBitmap.getHeight() / 2;
        } else {
            batteryY = (viewHeight / 2) - (barHeight / 2) - DensityUtils.dp2px(AppBuildInfo.application, 3);
        }
        if (boltBitmap != null) {
            boltY = viewHeight / 2 - boltBitmap.getHeight() / 2;
        }
        // The bar or cells are drawn last so they appear over the battery bitmap and the icons.
        canvas.drawBitmap(batteryBitmap, 0, batteryY, iconPaint);
        if (boltBitmap != null) {
            canvas.drawBitmap(boltBitmap, boltX, boltY, iconPaint);
        }
        if (extraIconBitmap != null) {
            canvas.drawBitmap(extraIconBitmap, extraX, extraY, iconPaint);
        }

        // Resets the layout width on every draw from whether a bolt is shown. This needs layout
        // params, so the view must sit inside a parent.
        setBatteryViewWidth(boltBitmap != null);
        if (BatteryShowType.PERCENTAGE == showType) {
            drawBar(canvas);
        }else {
            drawCells(canvas);
        }
    }


    /**
     * Uses the spec sizes as given, whatever the mode, and keeps the height for onDraw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    public void setBatteryViewWidth(boolean hasExtra) {
        ViewGroup.LayoutParams p = this.getLayoutParams();
        if (hasExtra) {
            p.width = DensityUtils.dp2px(AppBuildInfo.application, 22);
        } else {
            p.width = DensityUtils.dp2px(AppBuildInfo.application, 24);
        }
        this.setLayoutParams(p);
    }

    /**
     * Bitmaps are chosen in two steps. The view type picks the white or black bolt and extra
     * drawables, then the status decides which of them are shown and whether the plain or the
     * not-sleep battery is used. Both completed states use the same completed icon for either view
     * type. The final branch covers NO_CHARGE and any other value, including null.
     */
    public void setChargeStatus(BatteryStateView.Status status) {
        this.chargeStatus = status;
        int boltResId;
        int batteryResId;
        int extraResId;
        if (BatteryStateView.ViewType.TYPE_WHITE == viewType) {
            boltResId = com.fenrano.widget_gw_business.R.drawable.chargingWhite;
        } else {
            boltResId = com.fenrano.widget_gw_business.R.drawable.chargingBlack;
        }

        if (BatteryStateView.ViewType.TYPE_WHITE == viewType) {
            extraResId = com.fenrano.widget_gw_business.R.drawable.notSleepWhite;
        } else {
            extraResId = com.fenrano.widget_gw_business.R.drawable.notSleepBlack;
        }

        if (BatteryStateView.Status.IN_CHARGE == status) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), boltResId);
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.batteryWhite : com.fenrano.widget_gw_business.R.drawable.batteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = null;
        } else if (BatteryStateView.Status.CHARGE_COMPLETED == status) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), com.fenrano.widget_gw_business.R.drawable.chargeCompleted);
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.batteryWhite : com.fenrano.widget_gw_business.R.drawable.batteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = null;
        } else if (BatteryStateView.Status.NOT_SLEEP_CHARGE == status) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), boltResId);
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.notSleepBatteryWhite : com.fenrano.widget_gw_business.R.drawable.notSleepBatteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = BitmapFactory.decodeResource(context.getResources(), extraResId);
        } else if (BatteryStateView.Status.NOT_SLEEP_CHARGE_COMPLETED == status) {
            boltBitmap = BitmapFactory.decodeResource(context.getResources(), com.fenrano.widget_gw_business.R.drawable.chargeCompleted);
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.notSleepBatteryWhite : com.fenrano.widget_gw_business.R.drawable.notSleepBatteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = BitmapFactory.decodeResource(context.getResources(), extraResId);
        } else if (BatteryStateView.Status.NOT_SLEEP_NOT_CHARGE == status) {
            boltBitmap = null;
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.notSleepBatteryWhite : com.fenrano.widget_gw_business.R.drawable.notSleepBatteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = BitmapFactory.decodeResource(context.getResources(), extraResId);
        } else {
            boltBitmap = null;
            batteryResId = viewType == BatteryStateView.ViewType.TYPE_WHITE ? com.fenrano.widget_gw_business.R.drawable.batteryWhite : com.fenrano.widget_gw_business.R.drawable.batteryBlack;
            batteryBitmap = BitmapFactory.decodeResource(context.getResources(), batteryResId);
            extraIconBitmap = null;
        }
        postInvalidate();
    }

    /**
     * Re-runs setChargeStatus with the current status so the decoded bitmaps switch to the new
     * colour set.
     */
    public void setViewType(BatteryStateView.ViewType type) {
        this.viewType = type;
        this.setChargeStatus(this.chargeStatus);
    }

    public static enum ViewType {
        TYPE_WHITE,
        TYPE_BLACK;

        private ViewType() {
        }
    }

    /**
     * Three plain states and three not-sleep variants; each not-sleep state shows the extra icon
     * and swaps in the not-sleep battery drawable.
     */
    public static enum Status {
        NO_CHARGE,
        IN_CHARGE,
        CHARGE_COMPLETED,
        NOT_SLEEP_CHARGE,
        NOT_SLEEP_CHARGE_COMPLETED,
        NOT_SLEEP_NOT_CHARGE;

        private Status() {
        }
    }
}
