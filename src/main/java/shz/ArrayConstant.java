/*
 * Shares one zero-length Object array so callers need not allocate their own.
 */
package shz;

public final class ArrayConstant {
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
