// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
