// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): no Firebase behind it; a credential with an
// id token signs its user in on this device, until sign-out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null) {
            return new Task<>(null, new IllegalArgumentException("no id token"));
        }
        currentUser = new FirebaseUser();
        return new Task<>(currentUser, null);
    }

    public void signOut() {
        currentUser = null;
    }
}
