// Stand-in for Cloud Firestore (com.google.firebase.firestore): documents are kept on this device instead of in the
// cloud, as JSON (Gson) keyed by their path, in a file in the app's files folder, or in memory while no app runs.
// Reads and writes answer with real, completed play-services Tasks.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new Gson();
    private final JsonObject memory = new JsonObject();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized JsonElement read(String path) throws IOException {
        return load().get(path);
    }

    synchronized void write(String path, JsonElement value) throws IOException {
        JsonObject all = load();
        all.add(path, value);
        File file = file();
        if (file != null) {
            try (Writer w = new FileWriter(file)) {
                GSON.toJson(all, w);
            }
        }
    }

    private JsonObject load() throws IOException {
        File file = file();
        if (file == null) return memory;
        if (!file.exists()) return new JsonObject();
        try (Reader r = new FileReader(file)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static File file() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : new File(app.getFilesDir(), "firestore-standin.json");
    }
}
