/*
 * Converts loose values, such as the row maps built by JdbcExecutor, into typed objects. parse
 * coerces one scalar to a target class. copyProperty instantiates a class and fills its fields
 * from a map by matching normalised names. It recurses into nested maps and lists of maps, and it
 * hands leaf values to parse.
 */
package shz;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToObject {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T parse(Object value, Class<T> cls) {
        // Wrapping turns a primitive target into its box, e.g. int.class into Integer, so one set
        // of checks serves both.
        Class<?> c = MethodType.methodType(cls).wrap().returnType();
        if (value == null || c.isInstance(value)) return (T) value;
        if (c == String.class) return (T) value.toString();
        // Enum.valueOf needs the exact constant name and throws for any other string.
        if (value instanceof String && c.isEnum()) return (T) Enum.valueOf((Class) c, (String) value);
        if (value instanceof Number) {
            Number n = (Number) value;
            // Narrowing is silent: a Long 300 parsed to Byte gives 44.
            if (c == Integer.class) return (T) (Integer) n.intValue();
            if (c == Long.class) return (T) (Long) n.longValue();
            if (c == Short.class) return (T) (Short) n.shortValue();
            if (c == Byte.class) return (T) (Byte) n.byteValue();
            if (c == Double.class) return (T) (Double) n.doubleValue();
            if (c == Float.class) return (T) (Float) n.floatValue();
            // Going through toString makes a Double 0.1 become BigDecimal 0.1 rather than its
            // binary expansion.
            if (c == BigDecimal.class) return (T) new BigDecimal(n.toString());
        }
        throw new IllegalArgumentException("cannot parse " + value.getClass() + " to " + cls);
    }

    /**
     * 按字段名(忽略大小写及下划线)复制，嵌套map复制为对象，map列表复制为对象列表
     */
    @SuppressWarnings("unchecked")
    public static <T> T copyProperty(Map<String, ?> map, Class<T> cls) {
        Map<String, Object> values = new HashMap<>();
        // Keys lose underscores and are lowercased, so user_name and userName both become
        // username. Two keys that normalise alike keep the later one.
        map.forEach((k, v) -> values.put(k.replace("_", "").toLowerCase(), v));
        try {
            // The target class needs a no-argument constructor reachable from here.
            T t = cls.getDeclaredConstructor().newInstance();
            for (Class<?> c = cls; c != null; c = c.getSuperclass())
                for (Field field : c.getDeclaredFields()) {
                    Object value = values.get(field.getName().replace("_", "").toLowerCase());
                    // Null values and static fields are skipped, so those fields keep their
                    // constructed values.
                    if (value == null || Modifier.isStatic(field.getModifiers())) continue;
                    if (value instanceof Map) value = copyProperty((Map<String, ?>) value, field.getType());
                    else if (value instanceof List) {
                        // The field's generic type must be parameterized, as in List<Name>. Its
                        // first argument gives the class each map in the list is copied into.
                        Class<?> e = AccessibleHelp.typeToClass(AccessibleHelp.getTypes(field.getGenericType())[0]);
                        List<Map<String, ?>> list = (List<Map<String, ?>>) value;
                        value = ToList.explicitCollect(list.stream().map(m -> copyProperty(m, e)), list.size());
                    } else value = parse(value, field.getType());
                    field.setAccessible(true);
                    field.set(t, value);
                }
            return t;
        } catch (ReflectiveOperationException e) {
            throw PRException.of(e);
        }
    }
}
