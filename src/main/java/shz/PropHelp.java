/*
 * Reads the non-static fields of an object that pass the filter, from its own class up through
 * every superclass, into a map from prefixed field name to the value's toString.
 */
package shz;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class PropHelp {
    public static Map<String, String> fieldValueMap(Object obj, Predicate<Field> filter, String prefix) {
        Map<String, String> map = new HashMap<>();
        try {
            for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass())
                for (Field field : c.getDeclaredFields()) {
                    // A null filter keeps every non-static field.
                    if (Modifier.isStatic(field.getModifiers()) || filter != null && !filter.test(field)) continue;
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // Null values are left out. A field name declared in both a subclass and a
                    // superclass maps to one key, so a non-null superclass value, visited later,
                    // overwrites it.
                    if (value != null) map.put(prefix + field.getName(), value.toString());
                }
        } catch (IllegalAccessException e) {
            throw PRException.of(e);
        }
        return map;
    }
}
