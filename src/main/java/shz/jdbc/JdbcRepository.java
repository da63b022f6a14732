/*
 * Marker interface for repositories over entity type T. It declares no methods.
 */
package shz.jdbc;

public interface JdbcRepository<T> {
}
