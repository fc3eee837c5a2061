/*
 * Finds the name of the current process. On API 28 and later it asks Application directly. Earlier
 * releases read the first line of a file whose path is built around the process id and trim it. If
 * that fails, it calls a static method found by reflection, and returns null when both routes
 * fail.
 */
package app.util;

import app.core.StringDecryptor;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

public final class ProcessUtils {
    public static final ProcessHelper helper = new ProcessHelper(null);

    public static final class ProcessHelper {

        public ProcessHelper(){
        }

        public ProcessHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
        public final String getProcessName() {
            // Application.getProcessName only exists from API 28, hence the version gate.
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName();
            }
            String str;
            String str2 = null;
            try {
                // The path is two decrypted strings around myPid; any read error, or a null first
                // line rejected by the check below, lands in the catch and sets str to null so the
                // reflection route runs.
                BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(StringDecryptor.decrypt("")
                        + android.os.Process.myPid() + StringDecryptor.decrypt(""))));
                CharSequence readLine = bufferedReader.readLine();
                Intrinsics.checkNotNullExpressionValue(readLine, StringDecryptor.decrypt(""));
                // Trim whitespace from both ends of the line
                int length = readLine.length() - 1;
                int i = 0;
                int i2 = 0;
                while (i <= length) {
                    // Characters with code 32 or below count as whitespace; i2 flips from scanning
                    // the front (i) to scanning the back (length) once a non-space is found, e.g.
                    // "  ab \n" ends with i=2, length=3.
                    boolean z = Intrinsics.compare((int) readLine.charAt(i2 == 0 ? i : length), 32) <= 0;
                    if (i2 == 0) {
                        if (!z) {
                            i2 = 1;
                        } else {
                            i++;
                        }
                    } else if (!z) {
                        break;
                    } else {
                        length--;
                    }
                }
                // An all-whitespace line leaves i past length and gives an empty string, which is
                // non-null and so returned as is.
                str = readLine.subSequence(i, length + 1).toString();
                bufferedReader.close();
            } catch (Exception e) {
                str = null;
            }
            if (str != null) {
                return str;
            }
            try {
                // Class and method names are decrypted strings; the class is loaded without
                // initialization through Application's class loader, and the no-argument method is
                // invoked with a null receiver, so it must be static.
                Method invoke = Class.forName(StringDecryptor.decrypt(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecryptor.decrypt(""), new Class[0]);
                invoke.setAccessible(true);
                Object invoke2 = invoke.invoke(null, new Object[0]);
                // A non-String result, or any Throwable above, leaves str2 null.
                if (invoke2 instanceof String) {
                    str2 = (String) invoke2;
                }
            } catch (Throwable th) {
            }
            return str2;
        }
    }
}
