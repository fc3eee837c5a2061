package com.weldeza.stepcount.project;

import VU.LlllUyU.LVyy.LVyy_2;
import VU.LlllUyU.LVyy.UR_2;

public final class LoggerAdapter extends LVyy_2 {
    public LoggerAdapter(UR_2 logger) {
        super(logger);
    }
}
