/*
 * invokeByName looks up SystemProperties.get(String) again on every call and invokes it
 * statically; any failure, such as a missing class or a denied call, returns an empty string.
 */
package app.loader.reflect;

import java.lang.reflect.Method;

// Reads system properties through the hidden android.os.SystemProperties.get(String)
public class ReflectiveCaller {
    private static final ReflectiveCaller INSTANCE = new ReflectiveCaller();

    public static ReflectiveCaller getInstance() {
        return INSTANCE;
    }

    public String invokeByName(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }
}
