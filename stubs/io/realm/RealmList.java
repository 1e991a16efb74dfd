// Stand-in for Realm's RealmList (io.realm): the list type of model fields. Elements that are
// RealmObjects are stored with their owner. See Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
