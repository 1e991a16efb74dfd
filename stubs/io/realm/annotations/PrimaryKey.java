// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field by which
// copyToRealmOrUpdate and insertOrUpdate find the stored object to overwrite. See Realm.java.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
