/*
 * Starts and stops protection, whose on state is whether the foreground service is running. start
 * resets the per-run SMS count before it launches the service, then plays a sound and vibrates
 * once. stop ends the service, marks the SMS warning dialog hidden and stops location listening.
 */
package com.lorbera.lorbera.activity.button;

import android.content.Context;

import com.lorbera.lorbera.location.rx.LocationRx;
import com.lorbera.lorbera.service.ForegroundServiceU;
import com.lorbera.lorbera.sms.SmsCounter;
import com.lorbera.lorbera.sms.SmsWarningDialogU;
import com.lorbera.lorbera.system.SoundsGeneratorU;
import com.lorbera.lorbera.system.VibrateU;

public class Protection {
    private final Context context;

    public Protection(Context context) {
        this.context = context;
    }

    public boolean isOn() {
        return ForegroundServiceU.isRunning(context);
    }

    public void start() {
        SmsCounter.resetSentCountInThisRun();
        ForegroundServiceU.start(context);
        SoundsGeneratorU.noticeSecurityEnabled(context);
        VibrateU.vibrateOnce(context);
    }

    public void stop() {
        ForegroundServiceU.stop(context);
        SmsWarningDialogU.setSmsDialogIsHidden();
        LocationRx.stopListen();
    }
}
