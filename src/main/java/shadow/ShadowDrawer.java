/*
 * Paints soft shadows from one base color turned into three alpha levels: dark, mid and fully
 * transparent. drawLinear spreads them over a rectangle for straight edges, and drawRadial spreads
 * them over an arc for rounded corners. The static color and position arrays are shared by every
 * instance and refilled on each draw call, and both draw methods may change the RectF they are
 * given.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ShadowDrawer {
    public static final int[] LINEAR_COLORS = new int[3];
    public static final float[] LINEAR_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] RADIAL_COLORS = new int[4];
    public static final float[] RADIAL_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public int darkColor;
    public int lightColor;
    @NonNull
    public final Paint linearPaint;
    public int midColor;
    @NonNull
    public final Paint paint;
    @NonNull
    public final Paint radialPaint;
    public Paint clearPaint = new Paint();
    public final Path path = new Path();

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int baseColor) {
        this.paint = new Paint();
        setBaseColor(baseColor);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, and linearPaint copies this paint's flags and fill style.
        this.radialPaint = new Paint(4);
        this.radialPaint.setStyle(Paint.Style.FILL);
        this.linearPaint = new Paint(this.radialPaint);
    }

    public void drawRadial(@NonNull Canvas canvas, @Nullable Matrix transform, @NonNull RectF bounds, int inset, float startAngle, float endAngle) {
        boolean endClosePath;
        float outerRadius;
        // A negative sweep skips the wedge clip and keeps bounds as given, with colors running
        // light to dark outward. Otherwise the arc's wedge is cut out and bounds grow by inset on
        // every side, with colors running dark to light outward.
        boolean endClosePath2 = endAngle < 0.0f;
        if (endClosePath2) {
            endClosePath = endClosePath2;
            outerRadius = startAngle;
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = this.lightColor;
            RADIAL_COLORS[2] = this.midColor;
            RADIAL_COLORS[3] = this.darkColor;
        } else {
            endClosePath = endClosePath2;
            outerRadius = startAngle;
            this.path.rewind();
            this.path.moveTo(bounds.centerX(), bounds.centerY());
            this.path.arcTo(bounds, outerRadius, endAngle);
            this.path.close();
            bounds.inset(-inset, -inset);
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = this.darkColor;
            RADIAL_COLORS[2] = this.midColor;
            RADIAL_COLORS[3] = this.lightColor;
        }
        float radius = bounds.width() / 2.0f;
        // A zero or negative width ends the call here without drawing.
        if (radius <= 0.0f) {
            return;
        }
        // The stop marks where the shadow begins, inset before the outer edge. Bounds 20 wide
        // grown by inset 10 give radius 20, stop 0.5 and a mid point of 0.75.
        float stop = 1.0f - (inset / radius);
        RADIAL_POSITIONS[1] = stop;
        RADIAL_POSITIONS[2] = ((1.0f - stop) / 2.0f) + stop;
        this.radialPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, RADIAL_COLORS, RADIAL_POSITIONS, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        // Scales y by height/width so the circular gradient, which is sized from the width, also
        // spans the height of the bounds.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!endClosePath) {
            // Excludes the wedge of the original bounds, so only the band outside it receives the
            // gradient.
            canvas.clipPath(this.path, Region.Op.DIFFERENCE);
            canvas.drawPath(this.path, this.clearPaint);
        }
        canvas.drawArc(bounds, outerRadius, endAngle, true, this.radialPaint);
        canvas.restore();
    }

    public void drawLinear(@NonNull Canvas canvas, @Nullable Matrix transform, @NonNull RectF bounds, int padding) {
        // Extends the rectangle upward by padding while keeping its bottom, so top 0, bottom 10
        // and padding 4 become top -4, bottom 10. The gradient then runs from light at the top to
        // dark at the bottom.
        bounds.bottom += padding;
        bounds.offset(0.0f, -padding);
        LINEAR_COLORS[0] = this.lightColor;
        LINEAR_COLORS[1] = this.midColor;
        LINEAR_COLORS[2] = this.darkColor;
        this.linearPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, LINEAR_COLORS, LINEAR_POSITIONS, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, this.linearPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getPaint() {
        return this.paint;
    }

    public void setBaseColor(int baseColor) {
        // Alphas are 68, 20 and 0 out of 255, and paint takes the darkest one.
        this.darkColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.lightColor = ColorUtils.setAlphaComponent(baseColor, 0);
        this.paint.setColor(this.darkColor);
    }
}
