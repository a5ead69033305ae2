// Stand-in for Firebase Auth's FirebaseAuth: signing in with a phone credential succeeds only when
// its code is the one PhoneAuthProvider sent for that verification id. Tasks are the real play-services-tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential.smsCode.equals(PhoneAuthProvider.sentCodes.get(credential.verificationId))) {
            return Tasks.forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseException("The verification code is invalid."));
    }
}
