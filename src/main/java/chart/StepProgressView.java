/*
 * Custom view that draws a full light-gray ring with an orange arc on top. The arc's sweep is the
 * clamped percent from setProgress. Each setProgress call invalidates the view, so onDraw runs
 * again with the new value.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The dashboard ring: the share of the step goal reached, in percent (0–100). */
public final class StepProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 10 dp stroke; on a screen of density 3 that is 30 px.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFFFF5E1E);
    }

    public void setProgress(int percent) {
        // Out-of-range input is clamped, so 150 draws a full ring and -5 draws none.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        // Inset by half the stroke so the stroke stays inside the view's edges.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, track);
        // Starts at -90 degrees (12 o'clock) and sweeps 3.6 degrees per percent clockwise; for
        // example, 25 gives a 90-degree quarter arc.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, arc);
    }
}
