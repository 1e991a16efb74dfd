// Stand-in for the Realm database (io.realm), written from this app's callers. The served
// io.realm:realm-android-library needs its native library, which doesn't load on this host, so
// this keeps the objects for real in memory, one store per configuration name and app files folder
// for the life of the process: init and the default configuration, the schema version with its migration,
// write transactions that commit or roll back, copies in and out, queries and deletes.
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An instance may be used on any thread here, since checkOpen checks only close, whereas Realm
 * throws when an instance is used off the thread that opened it.
 */
public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static boolean initialized;
    private static File filesDir;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        initialized = true;
        // Realm keeps its files in the app's files folder: another folder (another app data) has none of these stores.
        File dir = context.getFilesDir();
        if (!dir.equals(filesDir)) {
            synchronized (STORES) { STORES.clear(); }
            filesDir = dir;
        }
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (!initialized) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            configuration = defaultConfiguration;
        }
        // Each call makes a new instance with its own closed and transaction flags, unlike Realm,
        // which hands a thread back its cached, reference-counted instance.
        return new Realm(open(configuration), configuration);
    }

    /** Finds or creates the configuration's store, migrating it when its schema version is older. */
    private static Store open(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (store.version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < configuration.schemaVersion) {
                // Only the stored version number is compared, so a changed model class at the same
                // version goes through unchecked, whereas Realm demands a migration for it; a
                // missing migration gives IllegalStateException here, where Realm throws
                // RealmMigrationNeededException.
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version change from "
                            + store.version + " to " + configuration.schemaVersion + ", and no migration is set.");
                }
                store.lock.lock();
                try {
                    configuration.migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
                    store.version = configuration.schemaVersion;
                } finally {
                    store.lock.unlock();
                }
            }
            return store;
        }
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper() != null
                && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled.");
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction.");
        inTransaction = false;
        store.end(true);
    }

    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction.");
        inTransaction = false;
        store.end(false);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Runs the transaction and commits it; if it throws, its changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
        if (inTransaction) commitTransaction();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        store.checkInTransaction();
        // The returned object is a plain instance whose setters work outside a transaction too,
        // whereas Realm's managed objects throw IllegalStateException when changed outside one.
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkInTransaction();
        // A class without @PrimaryKey is just added as a new object here, whereas Realm's
        // copyToRealmOrUpdate throws IllegalArgumentException for it.
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    /** A detached copy, with its links and lists copied too, that stays usable after close. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (!(object instanceof RealmObject) || ((RealmObject) object).store != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        // The objects are not checked here: one not managed by this store is still copied, and one
        // that is not a RealmObject is handed back as is, whereas Realm rejects any that is not a
        // valid managed object.
        for (E object : objects) copies.add(store.copyOut(object, done));
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkInTransaction();
        for (Object o : store.table(clazz)) store.delete(o);
    }

    @Override
    public void close() {
        if (closed) return;
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    /** The objects of one configuration, by class, and its schema version. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        long version;
        private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Object[]> savedFields;

        Store(long version) {
            this.version = version;
        }

        synchronized List<Object> table(Class<?> clazz) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        /** Takes the write lock and keeps what a rollback needs: the tables and every field. */
        void begin() {
            lock.lock();
            synchronized (this) {
                savedTables = new LinkedHashMap<>();
                savedFields = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                    savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                    for (Object o : e.getValue()) {
                        List<Field> fields = fields(o.getClass());
                        Object[] values = new Object[fields.size()];
                        for (int i = 0; i < values.length; i++) {
                            Object v = get(fields.get(i), o);
                            values[i] = v instanceof RealmList ? new Object[] {v, new ArrayList<>((RealmList<?>) v)} : v;
                        }
                        savedFields.put(o, values);
                    }
                }
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void end(boolean commit) {
            try {
                synchronized (this) {
                    if (!commit) {
                        for (List<Object> table : tables.values()) {
                            for (Object o : table) ((RealmObject) o).store = null;
                        }
                        tables.clear();
                        tables.putAll(savedTables);
                        for (Map.Entry<Object, Object[]> e : savedFields.entrySet()) {
                            Object o = e.getKey();
                            ((RealmObject) o).store = this;
                            List<Field> fields = fields(o.getClass());
                            for (int i = 0; i < fields.size(); i++) {
                                Object v = e.getValue()[i];
                                if (v instanceof Object[]) {
                                    RealmList list = (RealmList) ((Object[]) v)[0];
                                    list.clear();
                                    list.addAll((List) ((Object[]) v)[1]);
                                    v = list;
                                }
                                set(fields.get(i), o, v);
                            }
                        }
                    }
                    savedTables = null;
                    savedFields = null;
                }
            } finally {
                lock.unlock();
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
            // Only RealmObject subclasses are accepted, so a class that implements RealmModel with
            // @RealmClass is refused here, though Realm stores it.
            if (!(object instanceof RealmObject)) {
                throw new IllegalArgumentException(object == null ? "Null objects cannot be copied into Realm."
                        : object.getClass().getName() + " is not part of the schema for this Realm.");
            }
            if (((RealmObject) object).store == this) return object;
            if (done.containsKey(object)) return (E) done.get(object);
            Class<?> clazz = object.getClass();
            List<Object> table = tables.computeIfAbsent(clazz, k -> new ArrayList<>());
            Object target = null;
            Field key = primaryKey(clazz);
            if (key != null) {
                Object id = get(key, object);
                for (Object o : table) {
                    if (id == null ? get(key, o) == null : id.equals(get(key, o))) target = o;
                }
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + id + " .");
                }
            }
            boolean added = target == null;
            if (added) target = newInstance(clazz);
            done.put(object, target);
            for (Field f : fields(clazz)) {
                Object v = get(f, object);
                if (v instanceof RealmObject) {
                    v = copyIn(v, update, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) v) list.add(item instanceof RealmObject ? copyIn(item, update, done) : item);
                    v = list;
                }
                set(f, target, v);
            }
            if (added) {
                table.add(target);
                ((RealmObject) target).store = this;
            }
            return (E) target;
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E copyOut(E object, Map<Object, Object> done) {
            if (!(object instanceof RealmObject)) return object;
            if (done.containsKey(object)) return (E) done.get(object);
            Object copy = newInstance(object.getClass());
            done.put(object, copy);
            for (Field f : fields(object.getClass())) {
                Object v = get(f, object);
                if (v instanceof RealmObject) {
                    v = copyOut(v, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) v) list.add(copyOut(item, done));
                    v = list;
                }
                set(f, copy, v);
            }
            return (E) copy;
        }

        /** Removes a stored object; links to it become null and lists drop it, as in Realm. */
        synchronized void delete(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table == null || !table.removeIf(o -> o == object)) return;
            ((RealmObject) object).store = null;
            for (List<Object> other : tables.values()) {
                for (Object o : other) {
                    for (Field f : fields(o.getClass())) {
                        Object v = get(f, o);
                        if (v == object) set(f, o, null);
                        else if (v instanceof RealmList) ((RealmList<?>) v).removeIf(item -> item == object);
                    }
                }
            }
        }

        /** Reads a field path such as "activation.startDate"; a null link gives null. */
        static Object read(Object object, String path) {
            Object value = object;
            for (String name : path.split("\\.")) {
                if (value == null) return null;
                value = get(field(value.getClass(), name), value);
            }
            return value;
        }

        /** Checks that each step of a field path names a field. */
        static void path(Class<?> clazz, String path) {
            Class<?> type = clazz;
            for (String name : path.split("\\.")) type = field(type, name).getType();
        }

        private static Field field(Class<?> clazz, String name) {
            for (Field f : fields(clazz)) {
                if (f.getName().equals(name)) return f;
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Field f : fields(clazz)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) return f;
            }
            return null;
        }

        private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

        private static List<Field> fields(Class<?> clazz) {
            synchronized (FIELDS) {
                List<Field> fields = FIELDS.get(clazz);
                if (fields == null) {
                    fields = new ArrayList<>();
                    for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                        for (Field f : c.getDeclaredFields()) {
                            int m = f.getModifiers();
                            // Fields marked @Ignore are kept and copied like the others here,
                            // whereas Realm leaves them out of storage.
                            if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                            f.setAccessible(true);
                            fields.add(f);
                        }
                    }
                    FIELDS.put(clazz, fields);
                }
                return fields;
            }
        }

        private static Object newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments.", e);
            }
        }

        private static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field f, Object o, Object v) {
            try {
                f.set(o, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
