// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The objects a query found, in the order they were stored. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> found) {
        super(found);
    }
}
