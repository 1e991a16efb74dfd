/*
 * Opens a DatabaseConnection through the stored opener for the stored text when it is invoked as a
 * Kotlin Function0. For kind 0 it also limits that connection to queries before returning it.
 */
package app.database.access;

import app.core.SqlStatements;

import app.db.cursor.DatabaseConnection;

import app.db.driver.CustomTabsLauncher;

import kotlin.jvm.functions.Function0;

public final class ReadOnlyDatabaseSupplier implements Function0 {
    // 0: the opened connection is switched to read-only; otherwise it is returned as opened
    public final int kind;
    public final CustomTabsLauncher opener;
    public final String queryText;

    public ReadOnlyDatabaseSupplier(CustomTabsLauncher opener, String queryText, int kind) {
        this.kind = kind;
        this.opener = opener;
        this.queryText = queryText;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DatabaseConnection connection = this.opener.open(this.queryText);
                SqlStatements.execute(connection, "PRAGMA query_only = 1");
                return connection;
            default:
                return this.opener.open(this.queryText);
        }
    }
}
