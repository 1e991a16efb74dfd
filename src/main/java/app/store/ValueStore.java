/*
 * Holds a SessionController and an EntityAdapter built with 1, and runs blocks against the
 * database through RoomTransactions.perform.
 */
package app.store;

import app.core.RoomTransactions;
import app.data.SessionController;
import app.support.ScreenLambda;
import app.ui.StringLambda;

public final class ValueStore {
    public final SessionController database;
    public final EntityAdapter factory;

    public ValueStore(SessionController database) {
        this.database = database;
        this.factory = new EntityAdapter(1);
    }

    public final Long lookupLong(String str) {
        // The block wraps the key with 7 and runs with flags true, false. Its result is cast to
        // Long, so a null result passes through as null.
        StringLambda block = new StringLambda(str, 7);
        return (Long) RoomTransactions.perform(this.database, true, false, block);
    }

    public final void fetchAsync(ParcelBooleanWriter writer) {
        // Wraps this store and the writer in a block run with flags false, true, and discards any
        // result.
        ScreenLambda block = new ScreenLambda(14, this, writer);
        RoomTransactions.perform(this.database, false, true, block);
    }
}
