/*
 * Robolectric tests for the calibration flow, chaining its screens by hand. Each intent started
 * for a result is read from the shadow, the next activity is built from it, and its result is fed
 * back with receiveResult. measure() runs one instructions-then-run pair against scripted sensor
 * input and waits for the end notification. The chain test walks the stay, lying and phone steps
 * before checking the Calibration state, and a second test presses back in each run screen.
 */
package com.lorbera.lorbera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.SensorScript;
import com.lorbera.lorbera.activity.button.Calibration;
import com.lorbera.lorbera.activity.button.ResultCode;
import com.lorbera.lorbera.preferences.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CalibrationTest extends AppTest {

    /**
     * Takes the next activity started for a result and fails unless both its class and its request
     * code match, so a step that starts the wrong screen or code stops the chain at once.
     */
    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> expected, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /**
     * The instruction screen starts its run; the run counts down, has the receiver measure the
     * movement fed to the sensor, and closes with JOB_DONE once the value is stored.
     */
    private static void measure(ShadowActivity.IntentForResult step, Class<? extends Activity> instructionsClass,
                                Class<? extends Activity> runClass, int runCode, String key, float[][] movement)
            throws InterruptedException {
        Activity instructions = Robolectric.buildActivity(instructionsClass, step.intent).setup().get();
        instructions.findViewById(R.id.button_next).performClick();
        ShadowActivity.IntentForResult runStep = next(instructions, runClass, runCode);
        Activity run = Robolectric.buildActivity(runClass, runStep.intent).setup().get();

        TextView title = run.findViewById(R.id.topText);
        // Strips every non-digit from the title to read the countdown; the title must hold at
        // least one digit or parseInt throws. After two simulated seconds the number must be
        // lower.
        int leadIn = Integer.parseInt(title.getText().toString().replaceAll("\\D", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(title.getText().toString().replaceAll("\\D", "")) < leadIn);

        SensorScript.awaitListening();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After fifteen more simulated seconds the timer must read from 00:00 to 00:59 and the
        // progress bar must have moved.
        assertTrue(((TextView) run.findViewById(R.id.textTime)).getText().toString().matches("00:[0-5][0-9]"));
        assertTrue(((ProgressBar) run.findViewById(R.id.progress)).getProgress() > 0);

        // The movement is fed only after the timer has run. The wait below polls in real time with
        // sleeps rather than idling the looper.
        SensorScript.feed(movement);
        awaitCalibrationEnd();
        idle();
        // The run must finish on its own with JOB_DONE and a positive stored value. Passing that
        // result back must then make the instructions screen finish with JOB_DONE too.
        assertTrue(run.isFinishing());
        assertEquals(ResultCode.JOB_DONE, shadowOf(run).getResultCode());
        assertTrue(AppPreferences.getInt(key) > 0);

        shadowOf(instructions).receiveResult(runStep.intent, ResultCode.JOB_DONE, null);
        assertTrue(instructions.isFinishing());
        assertEquals(ResultCode.JOB_DONE, shadowOf(instructions).getResultCode());
    }

    /**
     * Polls the notification list up to 100 times, 50 ms apart, about five seconds in all, for a
     * notification titled calibration_end_title. On a match it cancels every notification, so a
     * later call cannot match the same one; with no match it fails the test.
     */
    private static void awaitCalibrationEnd() throws InterruptedException {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String done = app().getString(R.string.calibration_end_title);
        for (int wait = 0; wait < 100; wait++) {
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (done.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                    notifications.cancelAll();
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("calibration did not end");
    }

    @Test
    public void chainRunsFromWelcomeToThePhoneStep() throws InterruptedException {
        accelerometer();
        Activity calibration = Robolectric.buildActivity(ActivityCalibration.class).setup().get();
        calibration.findViewById(R.id.button_next).performClick();
        // Request codes run from 101 to 105 in order: stay instructions and run, lying
        // instructions and run, then the phone step. The stay run gets SHAKING input and the lying
        // run gets MOVING input.
        ShadowActivity.IntentForResult stay = next(calibration, ActivityStay.class, 101);
        measure(stay, ActivityStay.class, ActivityStayRun.class, 102, "STAY_VAL", SensorScript.SHAKING);
        shadowOf(calibration).receiveResult(stay.intent, ResultCode.JOB_DONE, null);

        ShadowActivity.IntentForResult lying = next(calibration, ActivityLying.class, 103);
        measure(lying, ActivityLying.class, ActivityLyingRun.class, 104, "LYING_VAL", SensorScript.MOVING);
        shadowOf(calibration).receiveResult(lying.intent, ResultCode.JOB_DONE, null);

        ShadowActivity.IntentForResult phoneStep = next(calibration, ActivityPhone.class, 105);
        Activity phone = Robolectric.buildActivity(ActivityPhone.class, phoneStep.intent).setup().get();
        // Pressing next with an empty number must set an error on the field and leave the screen
        // open without JOB_DONE.
        phone.findViewById(R.id.button_next).performClick();
        EditText number = phone.findViewById(R.id.editTextPhone);
        assertTrue(number.getError().length() > 0);
        assertFalse(phone.isFinishing());
        assertNotEquals(ResultCode.JOB_DONE, shadowOf(phone).getResultCode());
        number.setText("600100200");
        phone.findViewById(R.id.button_next).performClick();
        assertTrue(phone.isFinishing());
        assertEquals("600100200", AppPreferences.getString("PHONE_NUMBER"));
        // Whatever result the phone screen set is forwarded, and the calibration screen must then
        // finish with the calibration marked done and correct.
        shadowOf(calibration).receiveResult(phoneStep.intent, shadowOf(phone).getResultCode(), null);

        assertTrue(calibration.isFinishing());
        assertTrue(Calibration.isDone());
        assertTrue(Calibration.isCorrect());
        // This state is read through static methods, so it is cleared here and checked false,
        // which keeps it from carrying into other tests.
        Calibration.reset();
        assertFalse(Calibration.isDone());
    }

    @Test
    public void backDuringARunStopsItWithoutJobDone() {
        calibrated(500, 100);
        // Each row holds a run screen class, its stored value key and the TYPE extra expected on
        // the stop broadcast.
        Object[][] runs = {{ActivityStayRun.class, "STAY_VAL", "CALIBRATE_STAY_STOP2"}, {ActivityLyingRun.class, "LYING_VAL", "CALIBRATE_LYING_STOP2"}};
        for (Object[] run : runs) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) run[0]).setup().get();
            // Back must finish the run without JOB_DONE and leave its key at 0.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertNotEquals(ResultCode.JOB_DONE, shadowOf(screen).getResultCode());
            assertEquals(0, AppPreferences.getInt((String) run[1]));
            // The last broadcast the application recorded must carry this row's stop type.
            Intent stop = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
            assertEquals(run[2], stop.getStringExtra("TYPE"));
        }
    }
}
