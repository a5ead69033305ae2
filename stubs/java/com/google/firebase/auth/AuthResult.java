// Stand-in for Firebase Auth's AuthResult, the result of a sign-in (firebase-auth is not served here).
package com.google.firebase.auth;

public interface AuthResult {
}
