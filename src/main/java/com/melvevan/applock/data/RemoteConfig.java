/*
 * Fetches a Firebase Remote Config flag and saves it with Paper so it can be read without waiting
 * on the network. One shared instance is created lazily; fetch starts an asynchronous fetch, and
 * only a successful one activates the values and writes the flag to storage.
 * isMaxAdContentRatingEnable reads the stored flag, so it is false until a fetch has succeeded and
 * keeps the last fetched value across restarts.
 */
package com.melvevan.applock.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.paperdb.Paper;

public class RemoteConfig {
    @Nullable
    public static RemoteConfig remoteConfig;
    public FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    public RemoteConfig() {
        // Developer mode is turned off here, so fetch picks the 3600 second cache expiration
        // rather than 0.
        this.firebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
    }

    public static RemoteConfig getInstance() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig();
        }
        return remoteConfig;
    }

    public void fetch() {
        FirebaseRemoteConfigSettings configSettings = this.firebaseRemoteConfig.getInfo().getConfigSettings();
        long cacheExpiration = configSettings.isDeveloperModeEnabled() ? 0L : 3600L;
        // A failed fetch writes nothing, so the stored flag keeps its previous value.
        this.firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    RemoteConfig.this.firebaseRemoteConfig.activateFetched();
                    Paper.book().write("key_isMaxAdContentRatingEnable", RemoteConfig.this.firebaseRemoteConfig.getBoolean("key_isMaxAdContentRatingEnable"));
                }
            }
        });
    }

    public boolean isMaxAdContentRatingEnable() {
        return Paper.book().read("key_isMaxAdContentRatingEnable", false);
    }
}
