/*
 * Checks the first launch of an unpaid install. The application class is ApplicationApp, and the
 * launcher intent opens ActivityMain. The protection button offers to buy instead of to start, and
 * no subscription is active.
 */
package com.lorbera.lorbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.billing.Subscription;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void startsUnpaidOnTheBuyProtectionButton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationApp);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the button shows the text
        // it has after resume.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();

        Button protection = main.findViewById(R.id.a_main_button_start_calibration);
        assertEquals(main.getString(R.string.turn_on_security_buy), protection.getText().toString());
        assertFalse(Subscription.isActiveAny());
    }
}
