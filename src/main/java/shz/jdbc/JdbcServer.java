/*
 * Runs a callback with a fresh connection from the data source and the one shared executor, then
 * closes the connection.
 */
package shz.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.BiFunction;
import javax.sql.DataSource;

import shz.PRException;

public class JdbcServer {
    private final DataSource dataSource;
    private final JdbcExecutor executor = new JdbcExecutor();

    public JdbcServer(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public <R> R apply(BiFunction<EP, JdbcExecutor, R> func) {
        try (Connection conn = dataSource.getConnection()) {
            // The EP is only usable inside the callback, because its connection closes when the
            // callback returns.
            return func.apply(new EP(conn), executor);
        } catch (SQLException e) {
            throw PRException.of(e);
        }
    }
}
