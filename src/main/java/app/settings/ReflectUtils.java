/*
 * Reflection helpers for finding and calling methods by name. findMethod searches the target's
 * class and its superclasses, and invokeMethod builds on it, while invokeStaticMethod looks only
 * in a class named by a string. Failures during a call are logged through QuestionnaireLog and
 * turned into a null result.
 */
package app.settings;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具类
 */
public abstract class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    public static Method findMethod(Object obj, String methodName, Class... paramTypes) {
        // A null target or a null or empty name returns null without searching.
        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        // The search stops before Object, so methods declared only on Object are never found.
        for (Class<?> clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredMethod matches the exact parameter types and finds non-public members
                // but not inherited ones, which is why the loop moves up the hierarchy.
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                makeAccessible(method);
                return method;
            } catch (NoSuchMethodException ex) {
                // Not declared here; try the superclass
            }
        }

        return null;
    }

    public static Object invokeMethod(Object obj, String methodname, Class[] paramTypes, Object[] args) {
        Method method = findMethod(obj, methodname, paramTypes);
        if (method == null) {
            // A missing method throws, but a failed call returns null, so a null result can also
            // mean the method itself returned null.
            throw new IllegalArgumentException(
                    "Could not find method [" + methodname + "] on target [" + obj + "]");
        }

        try {
            return method.invoke(obj, args);
        } catch (Exception ex) {
            QuestionnaireLog.error(TAG, "invokeMethod error");
        }

        return null;
    }

    public static Object invokeStaticMethod(String className, String methodName,
                                            Class[] parameterTypes, Object[] parameters) {
        Object result = null;
        try {
            Class<?> objectClass = Class.forName(className);
            // Only the named class is searched, unlike findMethod.
            Method method = objectClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            // The receiver is null, so only a static method succeeds; an instance method fails,
            // and the catch turns that into null.
            result = method.invoke(null, parameters);
        } catch (Exception e) {
            QuestionnaireLog.error(TAG, "invokeStaticMethod error");
        }
        return result;
    }

    public static void makeAccessible(Method method) {
        // setAccessible runs only when the method or its declaring class is non-public and access
        // is not already granted; for example, a public method of a package-private class still
        // gets it.
        if ((!Modifier.isPublic(method.getModifiers()) ||
                !Modifier.isPublic(method.getDeclaringClass().getModifiers())) &&
                !method.isAccessible()) {
            method.setAccessible(true);
        }
    }
}
