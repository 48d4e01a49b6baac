// Stand-in for NeoForge 21.1 ObfuscationReflectionHelper, not served by a reachable registry.
package net.neoforged.fml.util;

import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
    // Names are not obfuscated here.
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Unable to find method " + methodName + " in " + clazz.getName(), e);
        }
    }
}
