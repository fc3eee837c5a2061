/*
 * Calls public static methods by class and method name through reflection. The caller either gives
 * the parameter types or lets them be inferred from the arguments. Inference maps each boxed
 * argument that isWrapperType accepts to its primitive class, so a method declared with primitive
 * parameters can be found. Reflection exceptions reach the caller unchanged.
 */
package app.net.signing;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.StringDecryptor;

public class ReflectionUtils {

    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object... args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        // A null args array selects the no-argument method and ignores paramTypes.
        if (args == null) {
            Method method = clazz.getMethod(methodName);
            return method.invoke(null);
        }
        Method method = clazz.getMethod(methodName, paramTypes);
        return method.invoke(null, args);
    }

    public static Object invokeStaticMethodAuto(String className, String methodName, Object... args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        // A null args array selects the no-argument method. Otherwise every element must be
        // non-null, because each one's runtime class is read.
        if (args != null) {
            Class[] paramTypes = new Class[args.length];
            int index = 0;
            for (Object arg : args) {
                if (isWrapperType(arg)) {
                    // Example: an Integer argument of 5 yields Integer.TYPE, so getMethod matches
                    // a method declared with an int parameter, not one declared with Integer.
                    paramTypes[index] = toPrimitiveClass(arg);
                } else {
                    paramTypes[index] = arg.getClass();
                }
                index++;
            }
            Method method = clazz.getMethod(methodName, paramTypes);
            return method.invoke(null, args);
        }
        Method method = clazz.getMethod(methodName);
        return method.invoke(null);
    }

    // Reads a static class field of the object's type and checks whether it names a primitive type.
    public static boolean isWrapperType(Object obj) {
        try {
            Field field = obj.getClass().getField(StringDecryptor.decrypt(""));
            Class<?> clazz = (Class<?>) field.get(null);
            return clazz.isPrimitive();
        } catch (Exception e) {
            // Any failure, such as the type lacking that field, counts as not a wrapper.
            return false;
        }
    }

    /**
     * Maps each of the eight wrapper types to its primitive class; any other object returns its
     * own runtime class.
     */
    public static Class toPrimitiveClass(Object obj) {
        if (obj instanceof Integer) {
            return Integer.TYPE;
        }
        if (obj instanceof Float) {
            return Float.TYPE;
        }
        if (obj instanceof Double) {
            return Double.TYPE;
        }
        if (obj instanceof Long) {
            return Long.TYPE;
        }
        if (obj instanceof Short) {
            return Short.TYPE;
        }
        if (obj instanceof Boolean) {
            return Boolean.TYPE;
        }
        if (obj instanceof Byte) {
            return Byte.TYPE;
        }
        if (obj instanceof Character) {
            return Character.TYPE;
        }
        return obj.getClass();
    }
}
