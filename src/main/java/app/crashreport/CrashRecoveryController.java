package app.crashreport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.VisibleForTesting;

import app.asset.AppInfo;
import app.asset.map.CrashUtils;
import app.core.StringDecryptor;

import org.crashrecovery.service.CrashRecoveryService;

/** 崩溃恢复控制器（注册广播、调度服务恢复） */
public class CrashRecoveryController {

    @VisibleForTesting
    public long lastRecoveryTime = 0;
    public final Context context;
    public final AppInfo callback;
    public BroadcastReceiver actionReceiver;
    public BroadcastReceiver stopReceiver;
    public Handler handler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    evaluateRecovery();
                }
            };

    public CrashRecoveryController(Context context, AppInfo callback) {
        this.context = context;
        this.callback = callback;
    }

    public void recordStartTime() {
        this.lastRecoveryTime = System.currentTimeMillis();
    }

    public void scheduleCheck(long delayMs) {
        if (!PrefsHelper.isEnabled(context)) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, delayMs);
    }

    public final void ensureActionReceiver() {
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            context.registerReceiver(
                    actionReceiver,
                    new IntentFilter(
                            StringDecryptor.decrypt("")));
        }
    }

    @VisibleForTesting
    @SuppressLint("DefaultLocale")
    public void evaluateRecovery() {
        int count =
                CrashReportStore.listReports(context).size()
                        + CrashReportStore.listReportsInDir(context).size();
        if (count == 0) {
            unregisterActionReceiver();
            return;
        }
        if (stopReceiver == null) {
            stopReceiver = new StopReceiver();
            context.registerReceiver(
                    stopReceiver,
                    new IntentFilter(
                            context.getString(R.string.crash_stop_action)));
        }
        CrashUtils.NetworkType type =
                CrashUtils.getNetworkType(context);
        boolean okByNet =
                (type == CrashUtils.NetworkType.WIFI)
                        || (type == CrashUtils.NetworkType.CELLULAR && count < 3);
        long now = System.currentTimeMillis();
        boolean notLimited = now - lastRecoveryTime > 60L * 60L * 1000L;
        if (okByNet && notLimited) {
            lastRecoveryTime = now;
            unregisterActionReceiver();
            startRecoveryService();
        } else {
            ensureActionReceiver();
        }
    }

    public final void startRecoveryService() {
        Intent intent = new Intent(context, CrashRecoveryService.class);
        CrashHandler.attachCrashInfo(intent, CrashUtils.FileType.CRASH, null, callback);
        intent.putExtra(
                context.getString(R.string.crash_token_extra),
                CrashUtils.getSessionToken());
        try {
            context.startService(intent);
        } catch (Throwable ignored) {
        }
    }

    public final void unregisterActionReceiver() {
        if (actionReceiver != null) {
            context.unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (StringDecryptor.decrypt("")
                    .equals(intent.getAction())) {
                scheduleCheck(1000L);
            }
        }
    }

    public class StopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean fail =
                    intent.getBooleanExtra(
                            context.getString(R.string.crash_failed_extra), true);
            String last =
                    intent.getStringExtra(
                            context.getString(R.string.crash_token_extra));
            String token =
                    CrashUtils.getSessionToken();
            if (!fail && (last == null || token == null || token.equals(last))) {
                ensureActionReceiver();
            } else {
                context.unregisterReceiver(stopReceiver);
                stopReceiver = null;
                unregisterActionReceiver();
            }
        }
    }
}
