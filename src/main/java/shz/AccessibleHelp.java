/*
 * Small reflection helpers that look up a public method, read the type arguments of a generic
 * type, reduce a type to its raw class and decide whether a class holds a plain scalar value.
 */
package shz;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

public final class AccessibleHelp {
    public static Method getMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        return cls.getMethod(name, types);
    }

    public static Type[] getTypes(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments();
    }

    public static Class<?> typeToClass(Type type) {
        // A Class is returned unchanged. Any other Type is cast to ParameterizedType, so a
        // wildcard or type variable throws ClassCastException.
        return type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
    }

    public static boolean isCommon(Class<?> cls) {
        return cls.isPrimitive() || cls == Boolean.class || cls == Character.class || cls == String.class
                || Number.class.isAssignableFrom(cls) || Date.class.isAssignableFrom(cls)
                || cls.getName().startsWith("java.time.") || cls.isEnum();
    }
}
