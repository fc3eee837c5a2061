package app.home.ui;

import VU.VU.UR.LVyy.ll.ll_2;

public final class IntValueFormatter extends ll_2 {

    @Override
    public String LVyy(float value) {
        return String.valueOf((int) value);
    }

}
