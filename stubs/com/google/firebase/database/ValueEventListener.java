// Stand-in for Firebase Realtime Database, whose server can't be had here: hears one read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
