package app.home.ui;

import VU.VU.UR.LVyy.UL.LVyy_2;
import VU.VU.UR.LVyy.ll.FyRl_2;

public final class StepAxisFormatter extends FyRl_2 {

    @Override
    public String LVyy(float value, LVyy_2 axis) {
        return String.valueOf((int) value);
    }

}
