package app.crashreport;

import android.content.Context;

import java.io.File;

/** 崩溃报告创建工厂 */
public class CrashReportFactory {

    public static WebArchive createCrashReport(Context context, Throwable throwable) {
        File legacy = StorageUtils.createDatedDir(context);
        File out = StorageUtils.createTimestampDir(context);
        return new WebArchive(legacy, out, throwable);
    }
}
