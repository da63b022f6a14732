/*
 * Emptiness checks that treat a null map or collection as empty.
 */
package shz;

import java.util.Collection;
import java.util.Map;

public final class Validator {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
