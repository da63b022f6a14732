/*
 * Collects a stream into an ArrayList presized to the expected element count.
 */
package shz;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class ToList {
    public static <T> List<T> explicitCollect(Stream<T> stream, int size) {
        return stream.collect(() -> new ArrayList<>(size), List::add, List::addAll);
    }
}
