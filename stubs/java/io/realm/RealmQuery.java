// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A query over the stored objects of one class: conditions on fields, then findAll or findFirst. */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    /**
     * A snapshot of the stored objects themselves, unlike Realm's live results; edits to them
     * change the store even outside a transaction.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.stored(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(E object) {
        for (Object[] condition : conditions) {
            // Unlike Realm, unknown field names throw only here, when a row is checked.
            Object value = Realm.read(Realm.field(clazz, (String) condition[0]), object);
            if (value instanceof Number && condition[1] instanceof Number) {
                if (((Number) value).longValue() != ((Number) condition[1]).longValue()) {
                    return false;
                }
            } else if (!Objects.equals(value, condition[1])) {
                return false;
            }
        }
        return true;
    }
}
