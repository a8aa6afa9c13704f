// Stand-in for Firebase Cloud Messaging (the real one needs Play services): one registration token per installation.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        store = context.getSharedPreferences("stub_firebase_messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return store.getBoolean("auto_init", true);
    }

    public void setAutoInitEnabled(boolean enabled) {
        store.edit().putBoolean("auto_init", enabled).apply();
    }

    /**
     * Unlike FCM, whose token comes from its servers, this makes a random UUID once and keeps it
     * in shared preferences until deleteToken.
     */
    public synchronized Task<String> getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return Task.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        store.edit().remove("token").apply();
        return Task.forResult(null);
    }
}
