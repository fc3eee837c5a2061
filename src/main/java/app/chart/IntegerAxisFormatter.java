package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.FyRl_2;

public final class IntegerAxisFormatter extends FyRl_2
{
    @Override
    public String LVyy(float value, AxisBase axis)
    {
        return String.valueOf((int) value);
    }
}
