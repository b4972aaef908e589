// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
