/*
 * Wraps one open JDBC connection, which only code in this package can read.
 */
package shz.jdbc;

import java.sql.Connection;

public final class EP {
    final Connection conn;

    EP(Connection conn) {
        this.conn = conn;
    }
}
