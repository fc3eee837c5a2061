package app.chart;

import com.github.mikephil.charting.formatter.ll_2;

public final class IntValueFormatter extends ll_2
{
    @Override
    public String LVyy(float value) {
        return String.valueOf((int) value);
    }
}
