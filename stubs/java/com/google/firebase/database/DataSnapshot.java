// Stand-in for Firebase's DataSnapshot: one node of the JSON tree; a missing node reads as null.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
  final JsonElement value;

  DataSnapshot(JsonElement value) {
    this.value = value;
  }

  public DataSnapshot child(String name) {
    return new DataSnapshot(value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null);
  }

  public <T> T getValue(Class<T> type) {
    if (value == null || value.isJsonNull()) {
      return null;
    }
    return new Gson().fromJson(value, type);
  }
}
