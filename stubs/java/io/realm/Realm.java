// Stand-in for Realm Java (io.realm). Realm's native library is built for Android devices only, so the app runs
// here on this small store instead: the members the app calls, doing their work for real. Objects are kept per
// class, keyed by their @PrimaryKey field, and the whole store is written as JSON to the configured file in the
// app's files folder, where Realm keeps its own file, each time a transaction commits.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, LinkedHashMap<Object, Object>>> STORES = new HashMap<>();
    private static Context context;
    private static RealmConfiguration defaultConfiguration = new RealmConfiguration.Builder().build();

    private final File file;
    private final Map<String, LinkedHashMap<Object, Object>> store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(File file, Map<String, LinkedHashMap<Object, Object>> store) {
        this.file = file;
        this.store = store;
    }

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        File file = new File(context.getFilesDir(), defaultConfiguration.name);
        Map<String, LinkedHashMap<Object, Object>> store = STORES.get(file.getPath());
        if (store == null) {
            store = load(file);
            STORES.put(file.getPath(), store);
        }
        return new Realm(file, store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Only sets a flag: unlike Realm, a second call does not throw and nothing waits on other
     * threads' transactions.
     */
    public void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkTransaction();
        inTransaction = false;
        synchronized (store) {
            save();
        }
    }

    /**
     * Unlike Realm, which rolls back only this transaction, this reloads the shared store from the
     * file, dropping uncommitted changes of every instance on that file.
     */
    public void cancelTransaction() {
        checkTransaction();
        inTransaction = false;
        synchronized (store) {
            STORES.remove(file.getPath());
            store.clear();
            store.putAll(load(file));
            STORES.put(file.getPath(), store);
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkTransaction();
        @SuppressWarnings("unchecked")
        E copy = (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
        // The store is shared by every instance on this file, so they see the change before
        // commit, unlike Realm.
        synchronized (store) {
            LinkedHashMap<Object, Object> table = table(object.getClass().getName());
            Field key = primaryKey(object.getClass());
            // Without a @PrimaryKey the object is appended under the table's size, where Realm
            // throws IllegalArgumentException; a plain copy is returned, not a managed object.
            table.put(key != null ? read(key, copy) : (Object) table.size(), copy);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Copies any object, unlike Realm, which accepts only valid managed objects.
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    <E> List<E> stored(Class<E> clazz) {
        synchronized (store) {
            List<E> rows = new ArrayList<>();
            for (Object row : table(clazz.getName()).values()) {
                rows.add(clazz.cast(row));
            }
            return rows;
        }
    }

    private LinkedHashMap<Object, Object> table(String className) {
        return store.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }

    /**
     * Checks only closing; Realm also throws when an instance is used off the thread that opened
     * it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void save() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, LinkedHashMap<Object, Object>> table : store.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue().values()) {
                rows.add(GSON.toJsonTree(row));
            }
            json.add(table.getKey(), rows);
        }
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    private static Map<String, LinkedHashMap<Object, Object>> load(File file) {
        Map<String, LinkedHashMap<Object, Object>> store = new HashMap<>();
        if (!file.exists()) {
            return store;
        }
        try (Reader reader = new FileReader(file)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                Field key = primaryKey(clazz);
                LinkedHashMap<Object, Object> rows = new LinkedHashMap<>();
                for (JsonElement element : table.getValue().getAsJsonArray()) {
                    Object row = GSON.fromJson(element, clazz);
                    rows.put(key != null ? read(key, row) : (Object) rows.size(), row);
                }
                store.put(table.getKey(), rows);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        return store;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
