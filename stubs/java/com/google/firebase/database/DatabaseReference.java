// Stand-in for Firebase's DatabaseReference: a path in the JSON tree of FirebaseDatabase's file,
// read once per listener and answered on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

public class DatabaseReference {
  private final String path;

  DatabaseReference(String path) {
    this.path = path;
  }

  public DatabaseReference child(String name) {
    return new DatabaseReference(path + "/" + name);
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    DataSnapshot snapshot;
    try {
      snapshot = new DataSnapshot(read());
    } catch (Exception e) {
      DatabaseError error = new DatabaseError(e);
      new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(error));
      return;
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
  }

  private JsonElement read() throws Exception {
    String file = System.getProperty("firebase.database.file");
    if (file == null) {
      return null;
    }
    try (Reader reader = new FileReader(file)) {
      DataSnapshot node = new DataSnapshot(JsonParser.parseReader(reader));
      for (String name : path.split("/")) {
        if (!name.isEmpty()) {
          node = node.child(name);
        }
      }
      return node.value;
    }
  }
}
