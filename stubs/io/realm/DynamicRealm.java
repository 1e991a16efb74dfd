// Stand-in for Realm's DynamicRealm (io.realm): what a RealmMigration is handed while the
// stored objects move from one schema version to the next. See Realm.java.
package io.realm;

public final class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    /** The schema version stored before this migration. */
    public long getVersion() {
        return store.version;
    }
}
