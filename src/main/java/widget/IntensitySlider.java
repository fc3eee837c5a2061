/*
 * A seek bar that passes every progress change to a single value listener as a float, whether the
 * user moved the thumb or code set the progress.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A slider of a body measure (height in cm, weight in kg) that reports its value as it moves. */
public final class IntensitySlider extends AppCompatSeekBar {

    public IntensitySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs its own seek-bar change listener, so any change listener set earlier on this bar is
     * replaced.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The int progress widens to a float. The fromUser flag is ignored, so progress
                // set from code is reported too.
                listener.onValueChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
