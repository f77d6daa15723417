// Stand-in for Firebase Auth's user (com.google.firebase.auth.FirebaseUser): the user a credential signed in.
package com.google.firebase.auth;

public class FirebaseUser {
}
