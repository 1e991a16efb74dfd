package br.com.dormerix.zonaazul.model

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * The Realm migration that App sets with schema version 50. Realm runs it when the stored data
 * has an older version. The stored objects are instances of the current model classes, so a field
 * that a later version added reads its default (null) and no version step has data to move.
 */
class ZulMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Nothing to rewrite between versions: see the class comment.
    }
}
