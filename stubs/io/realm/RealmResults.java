// Stand-in for Realm's RealmResults (io.realm): the objects a query matched, in store order,
// read-only. See Realm.java.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> items;

    RealmResults(Realm.Store store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every matched object that is still stored; true when there was any. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean any = !items.isEmpty();
        for (E item : items) {
            if (item instanceof RealmObject && ((RealmObject) item).store == store) store.delete(item);
        }
        return any;
    }
}
