/*
 * Runs once when the process starts, before any screen, service or receiver, and fills the static
 * helpers they read. Preferences come first because getInstallId reads them; analytics, the saved
 * last location, the database bound to this install's id and billing follow. It also starts the
 * text-to-speech engine, whose status reaches TTS later and asynchronously, and on Android 8 and
 * later it registers the notification channel.
 */
package com.lorbera.lorbera;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.billing.SubscriptionBuyerSdkInitializer;
import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.speech.tts.TTS;

import java.util.UUID;

import org.solovyev.android.checkout.Billing;

/**
 * Sets up, once per process, everything the screens, the service and the receivers read.
 */
public class ApplicationApp extends Application {

    /**
     * Set when the tutorial was opened in this process, so it opens at most once per process.
     */
    public static boolean tutorialShown;

    /**
     * Assigned in onCreate, so getApplicationApp returns null before the Application has been
     * created.
     */
    private static ApplicationApp applicationApp;

    public Billing billing;

    private TextToSpeech textToSpeech;

    public static ApplicationApp getApplicationApp() {
        return applicationApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers start, so any code they run can already reach the instance
        // through getApplicationApp.
        applicationApp = this;

        AppPreferences.init(this);
        FirebaseAn.getInstance(this);
        LastLocationPersisterU.init(this);
        FirebaseU.init(this, getInstallId(), FirebaseApp.initializeApp(this));
        billing = SubscriptionBuyerSdkInitializer.createBilling(this);

        // The engine binds asynchronously and onInit runs later. By then the field is assigned, so
        // the listener can pass it on through the outer instance.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                TTS.onInitTTS(ApplicationApp.this, textToSpeech, status);
            }
        });

        // Notification channels exist only from API 26, so older versions skip this step. Creating
        // a channel again with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("lorbera", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * The database node of this install: made once and kept in preferences.
     */
    private String getInstallId() {
        String id = AppPreferences.getString("INSTALL_ID");
        // An empty or missing value means no id was stored yet. A random UUID is then saved, and
        // every later launch reuses it until the app's data is cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            AppPreferences.applyString("INSTALL_ID", id);
        }
        return id;
    }
}
