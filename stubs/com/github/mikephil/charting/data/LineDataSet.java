// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.LineDataSet
// (with the members of LineRadarDataSet / LineScatterCandleRadarDataSet it inherits there).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Entries drawn as a line (straight or curved) with optional circles and fill. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private int mCircleColor = Color.rgb(140, 234, 255);
    /**
     * Hole look, circle drawing, fill alpha and highlight look are fixed here; the library's line
     * data set has setters for them.
     */
    private final int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private final float mCircleHoleRadius = 4f;
    private final boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    /**
     * Line width and circle radius stay in dp here, while the library's setters convert them to
     * pixels.
     */
    private float mLineWidth = 2.5f;
    private int mFillColor = Color.rgb(140, 234, 255);
    private final int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private boolean mDrawFilled = false;
    private IFillFormatter mFillFormatter;
    private final int mHighLightColor = Color.rgb(255, 187, 115);
    private final float mHighlightLineWidth = 0.5f;
    private final boolean mDrawVerticalHighlight = true;
    private final boolean mDrawHorizontalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }

    /** Circle radius in dp (at least 1). */
    public void setCircleRadius(float radius) { if (radius >= 1f) mCircleRadius = radius; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    public float getCircleHoleRadius() { return mCircleHoleRadius; }
    public void setCircleColor(int color) { mCircleColor = color; }
    /**
     * The index is ignored, so every circle gets one colour, whereas the library reads the
     * index-th colour of its list.
     */
    @Override public int getCircleColor(int index) { return mCircleColor; }
    public int getCircleHoleColor() { return mCircleHoleColor; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }

    /** Line width in dp, 0..10. */
    public void setLineWidth(float width) { mLineWidth = Math.max(0f, Math.min(10f, width)); }
    @Override public float getLineWidth() { return mLineWidth; }

    /** Fill colour; clears a fill drawable. */
    public void setFillColor(int color) { mFillColor = color; mFillDrawable = null; }
    @Override public int getFillColor() { return mFillColor; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillFormatter(IFillFormatter formatter) { mFillFormatter = formatter; }
    @Override public IFillFormatter getFillFormatter() { return mFillFormatter; }

    @Override public int getHighLightColor() { return mHighLightColor; }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlight; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }
}
