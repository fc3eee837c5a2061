/*
 * Gathers layout resource ids for the reward, countdown, confirm and amount dialogs, plus numbered
 * literal ids.
 */
package app.res;

public final class LayoutResIds {
    /**
     * Fixed literals that must keep matching the packaged resource table, because the build does
     * not rewrite them.
     */
    public static final int layout01 = 2131492901;
    public static final int layout02 = 2131492897;
    public static final int layout03 = 2131492900;
    public static final int layout04 = 2131492898;
    public static final int layout05 = 2131493165;
    public static final int layout06 = 2131492899;
    public static final int layout07 = 2131492902;
    public static final int layout08 = 2131493166;
    /**
     * These resolve through R.layout, so they follow the layout files, although several field
     * names differ from the file names.
     */
    public static final int dialog_reward = R.layout.dialog_sign_reward;
    public static final int dialog_countdown = R.layout.dialog_task_countdown;
    public static final int dialog_confirm = R.layout.dialog_coin_confirm;
    public static final int dialog_coin_reward = R.layout.dialog_coin_reward;
    public static final int dialog_amount = R.layout.dialog_amount;
    public static final int dialogCountdown = R.layout.dialog_popup_countdown;
    public static final int countdownDialog = R.layout.dialog_timed;
    public static final int confirmCountdownDialog = R.layout.dialog_timed_result;
}
