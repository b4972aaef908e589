// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Unlike Firestore, whose task finishes later, this one is already done when returned.
     */
    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(new DocumentSnapshot(store.read(path)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Replaces the whole document. */
    public Task<Void> set(Object data) {
        try {
            store.write(path, FirebaseFirestore.GSON.toJsonTree(data));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
