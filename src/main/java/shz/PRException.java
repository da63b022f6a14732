/*
 * Converts any Throwable into an unchecked exception so reflective and JDBC failures can be
 * rethrown freely.
 */
package shz;

import java.lang.reflect.InvocationTargetException;

public class PRException extends RuntimeException {
    public PRException(Throwable cause) {
        super(cause);
    }

    public static RuntimeException of(Throwable t) {
        // Unwraps reflective invocation failures to their real cause. Runtime exceptions pass
        // through as they are, and everything else is wrapped.
        if (t instanceof InvocationTargetException) t = ((InvocationTargetException) t).getTargetException();
        return t instanceof RuntimeException ? (RuntimeException) t : new PRException(t);
    }
}
