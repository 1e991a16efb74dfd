// Stand-in for Realm's RealmQuery (io.realm): conditions on field paths ("activation.status"
// follows the link field activation), all of which must hold. See Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Each condition call adds one predicate, and findAll and findFirst test all of them on every
 * stored object; unlike Realm, findAll gives a fixed list that later writes never update.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return add(fieldName, v -> v != null && value != null && compare(v, value) > 0);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (Object o : realm.store.table(clazz)) {
            if (matches(o)) found.add(clazz.cast(o));
        }
        return new RealmResults<>(realm.store, found);
    }

    public E findFirst() {
        realm.checkOpen();
        for (Object o : realm.store.table(clazz)) {
            if (matches(o)) return clazz.cast(o);
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Realm.Store.path(clazz, fieldName);
        conditions.add(o -> test.test(Realm.Store.read(o, fieldName)));
        return this;
    }

    private boolean matches(Object o) {
        for (Predicate<Object> c : conditions) {
            if (!c.test(o)) return false;
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        // A Date field compares with a number as epoch milliseconds, where Realm takes only a Date
        // for a Date field.
        if (a instanceof Date && b instanceof Number) return Long.compare(((Date) a).getTime(), ((Number) b).longValue());
        if (a instanceof Comparable && a.getClass().isInstance(b)) return ((Comparable) a).compareTo(b);
        throw new IllegalArgumentException("Field value " + a + " can't be compared with " + b);
    }
}
