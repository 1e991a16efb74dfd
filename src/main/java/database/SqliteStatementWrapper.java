/*
 * Adapts an Android SQLiteStatement to SqlStatement, passing it to the parent wrapper and keeping
 * a typed reference.
 */
package database;

import android.database.sqlite.SQLiteStatement;

import sqlite.SqlStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlStatement {
  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }
}
