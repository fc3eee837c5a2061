package app.home.ui;

import VU.VU.UR.LVyy.UL.LVyy_2;
import VU.VU.UR.LVyy.ll.FyRl_2;

import app.core.StringDecryptor;

import java.util.List;
import java.util.regex.Pattern;

public final class DateAxisFormatter extends FyRl_2 {
    public final String[] labels;

    @Override
    public String LVyy(float value, LVyy_2 axis) {
        String label = this.labels[(int) value];
        String result;
        if (label != null) {
            Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));
            List<String> parts = UyUywRRlt.RyyytllVt.LlllUyU_2.LVyy(label, pattern, 2);
            if (parts != null) {
                result = parts.get(1);
                if (result != null) {
                    return result;
                }
            }
        }

        result = String.valueOf(value);
        return result;
    }

    public DateAxisFormatter(String[] labels) {
        super();
        this.labels = labels;
    }
}
