/*
 * Stores the JdbcServer and entity class given at construction. It adds no query behaviour of its
 * own.
 */
package shz.jdbc;

public class DefaultJdbcRepository<T> implements JdbcRepository<T> {
    protected final JdbcServer server;
    protected final Class<T> cls;

    public DefaultJdbcRepository(JdbcServer server, Class<T> cls) {
        this.server = server;
        this.cls = cls;
    }
}
