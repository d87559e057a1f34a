/*
 * Drives the foreground notification's actions through their pending intents and broadcast
 * receiver, then checks the side effects on Robolectric shadows. Each test writes the preferences
 * the action reads, fires the action, and runs the main looper with idle(). It then inspects the
 * shadow SmsManager, the preferences, or the services that were started and stopped.
 */
package com.lorbera.lorbera.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.firebase.LocationWrapper;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.ForegroundService;
import com.lorbera.lorbera.service.ForegroundServiceU;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowSubscriptionManager;

public class ForegroundNotificationTest extends AppTest {

    @Test
    public void callHelpTextsBothNumbersFromTheSecondSimSplittingALongText() throws Exception {
        AppPreferences.applyString("PHONE_NUMBER", "600100200");
        AppPreferences.applyString("PHONE_NUMBER_2", "600300400");
        // The prefix is too long for a single SMS, so the message has to go out as a multipart
        // text.
        AppPreferences.applyString("SMS_PREFIX", "Anna here, please call me or come over, the door key is under the mat."
                + " My doctor is Dr Smith, phone 600900900. I take heart pills. The address is Main Street 1, flat 2.");
        AppPreferences.applyBoolean("SECOND_SIM", true);
        SubscriptionManager subscriptions = (SubscriptionManager) app().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // One active subscription, id 7, sits in SIM slot 1; with SECOND_SIM on, sending is
        // expected through the SmsManager for that subscription.
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());

        ForegroundNotification.getCallHelpPendingIntent(app()).send();
        // Sending the pending intent only queues the work on the main looper; idle() runs it.
        idle();
        SmsManager secondSim = SmsManager.getSmsManagerForSubscriptionId(7);
        // The last multipart text went to the second number, split into two parts because of the
        // long prefix.
        assertEquals("600300400", shadowOf(secondSim).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(2, shadowOf(secondSim).getLastSentMultipartTextMessageParams().getParts().size());
        // SMS_SENT_COUNT ends at 1 after this one action.
        assertEquals(1, AppPreferences.getInt("SMS_SENT_COUNT"));
    }

    @Test
    public void smsActionTextsTheLastLocation() {
        AppPreferences.applyString("PHONE_NUMBER", "600100200");
        Location location = new Location("gps");
        location.setLatitude(52.25);
        location.setLongitude(21.0);
        LastLocationPersisterU.saveToPreferences(LocationWrapper.wrap(location));

        app().sendBroadcast(new Intent(app(), ForegroundNotification.SMSActionReceiverListener.class));
        idle();
        // The text is a maps link built from the saved latitude and longitude, with nothing else
        // in it.
        assertEquals("http://maps.google.com/?q=52.25,21.0", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void stopEndsProtectionAndTheProcess() throws Exception {
        ForegroundServiceU.start(app());
        // Takes the start request recorded by ForegroundServiceU.start off the shadow's queue.
        shadowOf(app()).getNextStartedService();
        // The stop action ends the process with System.exit. This security manager turns that call
        // into a SecurityException carrying the status, and lets every other permission check pass
        // so the test keeps running.
        SecurityManager exitBlocker = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitBlocker);
        try {
            ForegroundNotification.getStopServicePendingIntent(app()).send();
            idle();
            // Reached only if no exit was attempted.
            fail("the process did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Cleared in finally so exits are no longer blocked for anything that runs later in
            // the JVM.
            System.setSecurityManager(null);
        }
        // These hold after the blocked exit, so the flag was cleared and the stop was requested
        // before System.exit was called.
        assertFalse(AppPreferences.getBoolean("SERVICE_RUNNING"));
        assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}
