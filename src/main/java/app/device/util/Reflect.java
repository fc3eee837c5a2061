/*
 * Looks up and calls methods by class name through reflection, using three handles on Class's own
 * methods that are resolved once in the static block. invokeMethod depends on findMethod, which
 * returns null when the handles are missing or the lookup fails. Failures are printed and
 * swallowed, so callers get null rather than an exception.
 */
package app.device.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

import app.core.StringDecryptor;

public class Reflect {
    /**
     * Handle on a static Class method that takes one String; findMethod calls it with a null
     * receiver to turn tag into a Class.
     */
    public static Method forNameMethod;
    public static Method getMethodMethod;
    public static Method getDeclaredFieldMethod;

    static {
        StringDecryptor.decrypt("");
        // If any lookup throws, the block stops, so that handle and every later one stay null and
        // isAvailable returns false.
        try {
            forNameMethod = Class.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
            getMethodMethod = Class.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class, Class[].class);
            getDeclaredFieldMethod = Class.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result can mean the method returned null, that it could not be found, or that the
     * call threw.
     */
    public static Object invokeMethod(@NonNull Object receiver, @NonNull String tag, @NonNull String methodName, Class<?>[] paramTypes, Object... params) {
        Object result = null;
        try {
            Method method = findMethod(tag, methodName, paramTypes);
            if (method != null) {
                result = method.invoke(receiver, params);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Nullable
    public static Method findMethod(@NonNull String tag, @NonNull String methodName, Class<?>[] paramTypes) {
        Method method = null;
        if (!isAvailable()) {
            return null;
        }
        try {
            Class clazz = (Class) forNameMethod.invoke(null, tag);
            method = (Method) getMethodMethod.invoke(clazz, methodName, paramTypes);
            // Turns off access checks on the returned Method before callers invoke it.
            method.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return method;
    }

    /**
     * All three handles must be set, including getDeclaredFieldMethod, which findMethod never
     * calls.
     */
    public static boolean isAvailable() {
        return forNameMethod != null && getMethodMethod != null && getDeclaredFieldMethod != null;
    }
}
