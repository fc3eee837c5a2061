package com.weldeza.stepcount.coin.params;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The content of a relation-task request (sign-in, reward, withdraw), sent as JSON. */
@Keep
public final class SignTaskParamsContentBean {
    public final double amount;
    public final String sessionId;
    public final String token;
    public final WithDrawParamsBean withdraw;
    public final String remark;
    public final RewardParamsBean reward;

    public SignTaskParamsContentBean(double amount, String sessionId, String token, WithDrawParamsBean withdraw,
            String remark, RewardParamsBean reward) {
        this.amount = amount;
        this.sessionId = sessionId;
        this.token = token;
        this.withdraw = withdraw;
        this.remark = remark;
        this.reward = reward;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public SignTaskParamsContentBean(double amount, String sessionId, String token, WithDrawParamsBean withdraw,
            String remark, RewardParamsBean reward, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0 : amount, (mask & 2) != 0 ? null : sessionId, (mask & 4) != 0 ? null : token,
                (mask & 8) != 0 ? null : withdraw, (mask & 16) != 0 ? null : remark, (mask & 32) != 0 ? null : reward);
    }
}
