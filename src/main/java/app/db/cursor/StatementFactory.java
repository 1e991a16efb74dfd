/*
 * Compiles an SQL string into a ComposableBlockFactory through prepare.
 */
package app.db.cursor;

public interface StatementFactory {
    ComposableBlockFactory prepare(String sql);
}
