/*
 * Process-wide holder for withdraw progress: every field is static, so the instance is only a
 * handle and all its getters and setters read and write the same values.
 * TaskInfoParser.applyTaskInfo fills these fields and posts the instance on the EventBus. Before
 * the first update, progress is 10000, left count 50, amount 0.0, rate 0, the goal flag false, and
 * the withdrawn map and withdraw bean null.
 */
package app.task.schedule;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import com.weldeza.bridge.coin.WithdrawBean;

import java.math.BigDecimal;
import java.util.Map;

public final class WithdrawState {
    public static final WithdrawState instance = new WithdrawState();
    public static boolean reachedGoal;
    public static Map<String, ? extends Object> withdrawnMap;
    public static WithdrawBean withdrawBean;
    public static boolean withdrawed;
    public static int rate;
    /**
     * userValue must hold text Double.parseDouble accepts, since applyTaskInfo parses it whenever
     * progress is nonzero.
     */
    public static String userValue = StringDecryptor.decrypt("");
    public static int progress = 10000;
    public static int leftCount = 50;
    /**
     * BigDecimal.valueOf(0.00d) has scale 1, unlike the scale-2 amounts applyTaskInfo stores
     * later.
     */
    public static BigDecimal withdrawAmount = BigDecimal.valueOf(0.00d);

    public final int getLeftCount() {
        return WithdrawState.leftCount;
    }

    public final BigDecimal getWithdrawAmount() {
        return WithdrawState.withdrawAmount;
    }

    public final void setLeftCount(int count) {
        WithdrawState.leftCount = count;
    }

    public final void setWithdrawBean(WithdrawBean bean) {
        WithdrawState.withdrawBean = bean;
    }

    public final void setUserValue(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        WithdrawState.userValue = value;
    }

    public final void setWithdrawAmount(BigDecimal amount) {
        WithdrawState.withdrawAmount = amount;
    }

    public final void setWithdrawnMap(Map<String, ? extends Object> map) {
        WithdrawState.withdrawnMap = map;
    }

    public final void setReachedGoal(boolean reached) {
        WithdrawState.reachedGoal = reached;
    }

    /**
     * Returns userValue, the numerator of the amount computed in applyTaskInfo.
     */
    public final String getProgressOrUserValue() {
        return WithdrawState.userValue;
    }

    public final void setProgress(int value) {
        WithdrawState.progress = value;
    }

    public final void setWithdrawed(boolean value) {
        WithdrawState.withdrawed = value;
    }

    public final boolean isReachedGoal() {
        return WithdrawState.reachedGoal;
    }

    public final int getRate() {
        return WithdrawState.rate;
    }

    public final WithdrawBean getWithdrawBean() {
        return WithdrawState.withdrawBean;
    }

    public final void setRate(int value) {
        WithdrawState.rate = value;
    }

    public final int getProgress() {
        return WithdrawState.progress;
    }

    public final boolean isWithdrawed() {
        return WithdrawState.withdrawed;
    }

    public final Map<String, Object> getWithdrawnMap() {
        // The wildcard map is cast to Map<String, Object> without a check, and the stored
        // reference is returned as is.
        return (Map<String, Object>) WithdrawState.withdrawnMap;
    }
}
