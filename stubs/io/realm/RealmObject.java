// Stand-in for Realm's RealmObject (io.realm): base class of the stored model classes. An object
// is managed while a Realm store holds it. See Realm.java.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    public final boolean isManaged() {
        return store != null;
    }

    public final boolean isValid() {
        return store != null;
    }

    /** Deletes this managed object; links to it become null and lists drop it. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkInTransaction();
        store.delete(this);
    }
}
