// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm.internal;

/** The type of Realm's generated managed proxies. The stand-in keeps plain objects and makes no proxies. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
