/*
 * Declares the single operation for getting an opened DatabaseConnection from a provider.
 */
package app.database.access;

import app.db.cursor.DatabaseConnection;

public interface DatabaseProvider {
    DatabaseConnection openDatabase();
}
