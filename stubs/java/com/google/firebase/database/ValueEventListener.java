// Stand-in for Firebase Realtime Database (com.google.firebase.database): the listener the app
// gives to DatabaseReference.addValueEventListener.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
