// Stand-in for Realm's io.realm.Realm (native Android code, not runnable on the JVM): an
// in-memory object store shared by every Realm instance of the process. Rows are found and
// copied by reflection over the fields of the model classes.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on the process-wide store. The store holds one table (a list of rows) per model
 * class. Queries return the rows themselves; copyToRealm* store copies of the given objects
 * (nested models go to their own tables) and copyFromRealm returns detached deep copies.
 * Write transactions are serialized by one lock and undone if they fail.
 */
public final class Realm implements Closeable {

    /** The tables, one per model class; also the monitor guarding every access to the rows. */
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    /** Held by the Realm that has a write transaction open. */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "realm-async");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;
    /** Tables and row contents as they were when the open write transaction began. */
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object> savedRows;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The context is ignored; Realm uses it to locate its files.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Deletes every stored row, as deleting the database file does (tests start from empty). */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Clears every table whatever the configuration and returns true; Realm deletes only that
        // configuration's files and throws while one of its instances is open.
        synchronized (TABLES) {
            TABLES.clear();
        }
        return true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        // A new handle each call; Realm returns one reference-counted instance per thread.
        return new Realm(defaultConfiguration);
    }

    /**
     * Transaction body, run by executeTransaction and executeTransactionAsync.
     */
    public interface Transaction {
        void execute(Realm realm);

        /** Called on the caller's looper after an async transaction has been committed. */
        interface OnSuccess {
            void onSuccess();
        }

        /** Called on the caller's looper after an async transaction has failed and was undone. */
        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        // The lock is reentrant, so a nested begin on the same thread replaces the saved state,
        // where Realm throws.
        WRITE_LOCK.lock();
        synchronized (TABLES) {
            savedTables = new HashMap<>();
            savedRows = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : TABLES.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (Object row : table.getValue()) {
                    savedRows.put(row, copyFields(row, newInstance(row.getClass())));
                }
            }
        }
    }

    public void commitTransaction() {
        savedTables = null;
        savedRows = null;
        WRITE_LOCK.unlock();
    }

    public boolean isInTransaction() {
        return savedTables != null;
    }

    /** Puts back the tables and rows saved by beginTransaction and ends the transaction. */
    public void cancelTransaction() {
        synchronized (TABLES) {
            TABLES.clear();
            TABLES.putAll(savedTables);
            for (Map.Entry<Object, Object> row : savedRows.entrySet()) {
                copyFields(row.getValue(), row.getKey());
            }
        }
        commitTransaction();
    }

    /** Runs the body in a write transaction on this thread; a throw undoes it and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Runs the body in a write transaction on a worker thread, then calls onSuccess or onError on
     * the looper of the calling thread (the main looper if the caller has none).
     */
    public void executeTransactionAsync(final Transaction transaction,
                                        final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Without a looper the main looper is used; Realm throws when callbacks are given on such
        // a thread.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm realm = new Realm(configuration);
                try {
                    realm.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    realm.close();
                }
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null && onSuccess != null) onSuccess.onSuccess();
                        if (error != null && onError != null) onError.onError(error);
                    }
                });
            }
        });
    }

    /** Closes this handle; a write transaction left open is undone. */
    @Override
    public void close() {
        if (savedTables != null) cancelTransaction();
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (TABLES) {
            List<E> rows = new ArrayList<>();
            for (Object row : table(clazz)) rows.add(clazz.cast(row));
            return new RealmQuery<>(this, clazz, rows);
        }
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        // No open transaction is needed, here or in deleteRows and the copyToRealm methods; Realm
        // throws outside one.
        synchronized (TABLES) {
            TABLES.remove(clazz);
        }
    }

    void deleteRows(List<?> rows) {
        synchronized (TABLES) {
            for (Object row : rows) {
                List<Object> table = table(row.getClass());
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == row) table.remove(i--);
                }
            }
        }
    }

    /** Stores a copy of the object; a row with the same primary key must not exist. */
    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (TABLES) {
            return store(object, false, new IdentityHashMap<Object, Object>());
        }
    }

    /** Stores a copy of the object, replacing the row with the same primary key if there is one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (TABLES) {
            // A class without a primary key just gets a new row; Realm throws.
            return store(object, true, new IdentityHashMap<Object, Object>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        synchronized (TABLES) {
            Map<Object, Object> done = new IdentityHashMap<>();
            List<E> rows = new ArrayList<>();
            for (E object : objects) rows.add(store(object, true, done));
            return rows;
        }
    }

    /** Returns a detached deep copy of the object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        synchronized (TABLES) {
            // Copies any object; Realm throws for one that is not managed.
            return detach(realmObject, new IdentityHashMap<Object, Object>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        synchronized (TABLES) {
            Map<Object, Object> done = new IdentityHashMap<>();
            List<E> copies = new ArrayList<>();
            for (E object : realmObjects) copies.add(detach(object, done));
            return copies;
        }
    }

    static boolean isStored(Object row) {
        synchronized (TABLES) {
            for (Object stored : table(row.getClass())) {
                if (stored == row) return true;
            }
            return false;
        }
    }

    // ---- store internals (callers hold the TABLES monitor) ----

    private static List<Object> table(Class<?> clazz) {
        List<Object> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    /**
     * Returns the row holding the object's values: the object itself if it is a row already,
     * else the row with its primary key (refilled when update is true) or a new row. Nested
     * models are stored the same way and linked.
     */
    @SuppressWarnings("unchecked")
    private static <E> E store(E object, boolean update, Map<Object, Object> done) {
        if (object instanceof RealmObject && ((RealmObject) object).managed && isStored(object)) {
            return object;
        }
        if (done.containsKey(object)) return (E) done.get(object);
        List<Object> table = table(object.getClass());
        Object row = null;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object keyValue = read(key, object);
            for (Object stored : table) {
                if (compare(read(key, stored), keyValue) == 0) {
                    row = stored;
                    break;
                }
            }
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        if (row == null) {
            row = newInstance(object.getClass());
            if (row instanceof RealmObject) ((RealmObject) row).managed = true;
            table.add(row);
        }
        done.put(object, row);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = store(value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> rows = new RealmList<>();
                for (Object element : (RealmList<?>) value) rows.add(store(element, update, done));
                value = rows;
            }
            write(field, row, value);
        }
        return (E) row;
    }

    /** Deep copy of a row: nested models and lists are copied too. */
    @SuppressWarnings("unchecked")
    private static <E> E detach(E row, Map<Object, Object> done) {
        if (done.containsKey(row)) return (E) done.get(row);
        Object copy = newInstance(row.getClass());
        done.put(row, copy);
        for (Field field : fields(row.getClass())) {
            Object value = read(field, row);
            if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> copies = new RealmList<>();
                for (Object element : (RealmList<?>) value) copies.add(detach(element, done));
                value = copies;
            }
            write(field, copy, value);
        }
        return (E) copy;
    }

    private static Object copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) write(field, to, read(field, from));
        return to;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /** The stored fields of a model class: instance fields declared below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders two field values: nulls first, numbers by value, anything else by compareTo. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
