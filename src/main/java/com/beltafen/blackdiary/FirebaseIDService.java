/*
 * Receives Firebase instance-ID token refresh callbacks, logs that a new token arrived without
 * logging its value, and passes the token to sendTokenToServer.
 */
package com.beltafen.blackdiary;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().d();
        Log.d("FirebaseIDService", "Refreshed token received");
        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
