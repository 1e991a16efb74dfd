// Stand-in for Realm's RealmMigration (io.realm): called when a Realm is opened with a schema
// version above the stored one. See Realm.java.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
