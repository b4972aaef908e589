// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: see stubs/java/io/realm/Realm.java.
package io.realm;

/** Where the stand-in keeps its file: the name, in the app's files folder. */
public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
