/*
 * Builds a JDK dynamic proxy for one interface. Each call's method and arguments are packed into a
 * ProxyParam, and whatever the handler returns becomes the result of the call.
 */
package shz;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Function;

public final class InterfaceProxy {
    public static Object getProxy(Class<?> cls, Function<ProxyParam, Object> handler) {
        // Calls to toString, equals and hashCode also reach the handler, and args is null for
        // methods without parameters.
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls},
                (proxy, method, args) -> handler.apply(new ProxyParam(method, args)));
    }

    public static final class ProxyParam {
        private final Method method;
        private final Object[] args;

        ProxyParam(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }

        public Method getMethod() {
            return method;
        }

        public Object[] getArgs() {
            return args;
        }
    }
}
