// Stand-in for Firebase Auth's credential (com.google.firebase.auth.AuthCredential): the provider's id token.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
