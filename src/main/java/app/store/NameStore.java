/*
 * Pairs a SessionController database with an EntityAdapter built with 4, both fixed at
 * construction.
 */
package app.store;

import app.data.SessionController;

public final class NameStore {
    public final SessionController database;
    public final EntityAdapter factory;

    public NameStore(SessionController roomDatabase) {
        this.database = roomDatabase;
        this.factory = new EntityAdapter(4);
    }
}
