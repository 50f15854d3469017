// Stand-in for the Firebase Realtime Database client (not served by Maven Central). The database
// tree is the JSON file that the system property firebase.database.file names; see README.
package com.google.firebase.database;

public class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(path);
  }
}
