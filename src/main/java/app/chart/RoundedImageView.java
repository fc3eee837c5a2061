/*
 * Draws an image view clipped to a rounded rectangle. Corner sizes come from XML attributes in
 * loadAttributes or from the setters, which keep the per-corner fields and the radii array in
 * step. onSizeChanged sizes the clipping rectangle to the view, and onDraw builds the clip path
 * from these values before the image is drawn. A nonzero uniform radius takes precedence over the
 * four corner values.
 */
package app.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.resources.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

public final class RoundedImageView extends AppCompatImageView {
    // Corner radii as (x, y) pairs: top-left, top-right, bottom-right, bottom-left.
    public final float[] radii;
    /**
     * Clipping bounds. They start empty and are replaced in onSizeChanged with a rectangle from
     * the origin to the new size.
     */
    public RectF rect;
    public float leftBottomRadius;
    public float leftTopRadius;
    /**
     * Uniform corner radius; when it is 0, the per-corner values in radii apply instead.
     */
    public float radius;
    public float rightBottomRadius;
    public float rightTopRadius;
    public final Path path = new Path();

    static {
        new Companion(null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        // Mask 4 makes the five-argument constructor pass 0 as defStyle, so this form uses no
        // default style attribute.
        this(context, attrs, 0, 4, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new LinkedHashMap<>();
        this.rect = new RectF();
        this.radii = new float[8];
        // Attributes are loaded last, after rect and radii exist, because loadAttributes writes
        // into the radii array.
        loadAttributes(attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in mask replaces one argument with its default: bit 2 makes attrs null and
        // bit 4 makes defStyle 0. For example, mask 6 yields (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final void loadAttributes(AttributeSet attrs) {
        // Any attribute missing from attrs reads as 0, so a view with no radius attributes draws
        // square corners.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, ResourceIds.RoundedImageView);
        this.radius = obtainStyledAttributes.getDimension(ResourceIds.RoundedImageView_radius, 0.0f);
        this.leftTopRadius = obtainStyledAttributes.getDimension(ResourceIds.RoundedImageView_leftTopRadius, 0.0f);
        this.rightTopRadius = obtainStyledAttributes.getDimension(ResourceIds.RoundedImageView_rightTopRadius, 0.0f);
        this.leftBottomRadius = obtainStyledAttributes.getDimension(ResourceIds.RoundedImageView_leftBottomRadius, 0.0f);
        float dimension = obtainStyledAttributes.getDimension(ResourceIds.RoundedImageView_rightBottomRadius, 0.0f);
        this.rightBottomRadius = dimension;
        // Each corner gets equal x and y radii, so corners are circular arcs. For example,
        // leftTopRadius 12 sets indexes 0 and 1 to 12.
        float[] fArr = this.radii;
        float f = this.leftTopRadius;
        fArr[1] = f;
        fArr[0] = f;
        float f2 = this.rightTopRadius;
        fArr[3] = f2;
        fArr[2] = f2;
        fArr[4] = dimension;
        fArr[5] = dimension;
        float f3 = this.leftBottomRadius;
        fArr[7] = f3;
        fArr[6] = f3;
        // The TypedArray is recycled only after every value has been copied into fields.
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable there is nothing to clip, so onDraw returns before building a path or
        // drawing.
        if (getDrawable() == null) {
            return;
        }
        // The path is rebuilt on every draw so that new sizes and setter changes are picked up;
        // without the reset, shapes from earlier frames would pile up in it.
        this.path.reset();
        // For example, radius 8 gives all four corners 8 even if leftTopRadius is 20. Only when
        // radius is exactly 0 are the per-corner radii used.
        if (this.radius == 0.0f) {
            this.path.addRoundRect(this.rect, this.radii, Path.Direction.CW);
        } else {
            Path path = this.path;
            RectF rectF = this.rect;
            float f = this.radius;
            path.addRoundRect(rectF, f, f, Path.Direction.CW);
        }
        // Clipping before super.onDraw confines the image's pixels to the rounded shape.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int size, int width, int oldSize, int oldWidth) {
        super.onSizeChanged(size, width, oldSize, oldWidth);
        // The new bounds run from (0, 0) to (size, width), the first two values the framework
        // passes.
        this.rect = new RectF(0.0f, 0.0f, size, width);
    }

    public final void setLeftBottomRadius(float radius) {
        this.leftBottomRadius = radius;
        // Each setter updates both the field and its pair in radii, because onDraw reads only the
        // array. The change shows on the next onDraw.
        this.radii[6] = radius;
        this.radii[7] = radius;
    }

    public final void setLeftTopRadius(float radius) {
        this.leftTopRadius = radius;
        this.radii[0] = radius;
        this.radii[1] = radius;
    }

    public final void setRadius(float radius) {
        // Only the field changes. If radius is later set back to 0, the corner values still stored
        // in radii take over again.
        this.radius = radius;
    }

    public final void setRightBottomRadius(float radius) {
        this.rightBottomRadius = radius;
        this.radii[4] = radius;
        this.radii[5] = radius;
    }

    public final void setRightTopRadius(float radius) {
        this.rightTopRadius = radius;
        this.radii[2] = radius;
        this.radii[3] = radius;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
