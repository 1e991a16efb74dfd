/*
 * Pairs a SessionController database with an EntityAdapter built with 3, both fixed at
 * construction.
 */
package app.store;

import app.data.SessionController;

public final class LongStore {
    public final SessionController database;
    public final EntityAdapter factory;

    public LongStore(SessionController roomDatabase) {
        this.database = roomDatabase;
        this.factory = new EntityAdapter(3);
    }
}
