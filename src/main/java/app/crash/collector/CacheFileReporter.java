package app.crash.collector;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.core.StringDecryptor;

public class CacheFileReporter extends CrashCollector {

    public final Context context;

    public CacheFileReporter(Context context) {
        this.context = context;
    }

    /**
     * Invokes a static method taking one String, looked up by reflection
     */
    public final void callStaticWithString(String input) {
        try {
            Class c = Class.forName(StringDecryptor.decrypt(""));
            Method m = c.getMethod(StringDecryptor.decrypt(""), String.class);
            m.setAccessible(true);
            m.invoke(null, input);
        } catch (Exception e) {
        }

    }

    @Override
    public void onCrash(CrashReport2 report, Thread crashedThread, Throwable error) {


        File externalCacheDir = context.getExternalCacheDir();
        // no external cache dir when external storage is unavailable
        if (externalCacheDir == null) {
            return;
        }
        String path = externalCacheDir.getPath() + StringDecryptor.decrypt("");

        File dir = new File(path);

        if (dir.exists()) {

            callStaticWithString(StringDecryptor.decrypt(""));


            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    try {
                        String name = file.getName();
                        if (!name.startsWith(StringDecryptor.decrypt(""))) {
                            name = StringDecryptor.decrypt("") + name;
                        }
                        report.getFileStore().save(name, file);
                        report.setStrategy(StringDecryptor.decrypt(""), CrashReport2.CrashReportLevel.CONTENT);
                    } catch (Throwable e) {//Ignored
                    }
                }
            }
        }


    }
}
