// Stand-in for Realm's RealmModel (io.realm): the bound of the model types that Realm's calls
// take; RealmObject implements it. See Realm.java.
package io.realm;

public interface RealmModel {
}
