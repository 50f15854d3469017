// Stand-in for Firebase's DatabaseError: a read that failed (here, an unreadable database file).
package com.google.firebase.database;

public class DatabaseError {
  private final Exception cause;

  DatabaseError(Exception cause) {
    this.cause = cause;
  }

  public RuntimeException toException() {
    return new RuntimeException(cause);
  }
}
