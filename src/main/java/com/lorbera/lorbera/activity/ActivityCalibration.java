/*
 * Runs the multi-step calibration flow from a welcome screen. The Next button opens ActivityStay
 * for a result, and onActivityResult chains each finished step into the next: stay, then lying,
 * then the phone-number screen, each started for a result under its own request code. Only a
 * JOB_DONE result advances the chain, and only a finished phone step closes this screen. Any other
 * result leaves the welcome screen showing, so the user can begin again from Next.
 */
package com.lorbera.lorbera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.Calibration;
import com.lorbera.lorbera.activity.button.RequestCode;
import com.lorbera.lorbera.activity.button.ResultCode;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.android.ActivityStarter;

public class ActivityCalibration extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calibration1_welcome);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAn.track("calibration_stay_click_next");
                ActivityStarter.forResult(ActivityCalibration.this,ActivityStay.class, RequestCode.STAY);
            }
        });

        FirebaseAn.track("CALIBRATION SCREEN SHOWN");
        FirebaseAn.track("calibration_open");

        // Stored calibration data that fails the correctness check is cleared on each creation, so
        // the steps start from a reset state rather than building on rejected values.
        if (!Calibration.isCorrect()) {
            Calibration.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.STAY) {
            if (resultCode == ResultCode.JOB_DONE) {
                FirebaseAn.track("CALIBRATION DATA COLLECTED STAY");
                // RequestCode.LYING is matched below to start the phone step.
                ActivityStarter.forResult(this,ActivityLying.class, RequestCode.LYING);
            }
        } else if (requestCode == RequestCode.LYING) {
            if (resultCode == ResultCode.JOB_DONE) {
                FirebaseAn.track("CALIBRATION DATA COLLECTED LYING");
                ActivityStarter.forResult(this,ActivityPhone.class, RequestCode.CALIBRATION_PHONE);
            }
        } else if (requestCode == RequestCode.CALIBRATION_PHONE) {
            if (resultCode == ResultCode.JOB_DONE) {
                FirebaseAn.track("calibration_finish");
                finish();
            } else {
                FirebaseAn.track("calibration_finish_not_done");
            }
        } else {
            FirebaseAn.track("calibration_finish_other");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before calibration is done, by back or after a step that did not finish, is
        // reported as a dismissal; a completed run is not.
        if (!Calibration.isDone()) {
            FirebaseAn.track("CALIBRATION SCREEN DISMISSED");
        }
    }
}
