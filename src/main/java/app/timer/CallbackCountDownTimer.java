package app.timer;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.VtlRV_2;

import android.os.CountDownTimer;

public final class CallbackCountDownTimer extends CountDownTimer {
    public final VtlRV_2<Long, LllyVFty> tickCallback;
    public final LVyy_2<LllyVFty> finishCallback;

    public CallbackCountDownTimer(long j, long j2, VtlRV_2<? super Long, LllyVFty> oneArgCallback, LVyy_2<LllyVFty> noArgCallback) {
        super(j, j2);
        this.tickCallback = (VtlRV_2<Long, LllyVFty>) oneArgCallback;
        this.finishCallback = noArgCallback;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        LVyy_2<LllyVFty> noArgCallback = this.finishCallback;
        if (noArgCallback != null) {
            noArgCallback.invoke();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j) {
        // seconds part of the remaining time
        long j2 = (j % 60000) / 1000;
        VtlRV_2<Long, LllyVFty> oneArgCallback = this.tickCallback;
        if (oneArgCallback != null) {
            oneArgCallback.invoke(Long.valueOf(j2));
        }
    }
}
