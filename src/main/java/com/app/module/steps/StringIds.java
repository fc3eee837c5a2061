package com.app.module.steps;

/** Strings of the step chart page. */
public final class StringIds {
    public static final int DETAIL_TITLE = R.string.step_detail_title;
}
