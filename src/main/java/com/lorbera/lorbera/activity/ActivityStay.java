/*
 * Shows the instructions for the standing step of calibration, and its button starts
 * ActivityStayRun for a result under STAY_RUN. Analytics events mark the opening, the click and
 * the finish. Only a JOB_DONE from that run makes this screen pass JOB_DONE to its caller and
 * close. Any other result keeps it open for another try.
 */
package com.lorbera.lorbera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.RequestCode;
import com.lorbera.lorbera.activity.button.ResultCode;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.android.ActivityStarter;

/**
 * Instructions before the stay measurement. Returns JOB_DONE only when ActivityStayRun did.
 */
public class ActivityStay extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calibration2_stand);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAn.track("calibration_stay_click_next");
                ActivityStarter.forResult(ActivityStay.this, ActivityStayRun.class, RequestCode.STAY_RUN);
            }
        });

        FirebaseAn.track("calibration_stay_open");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. A cancelled run comes back with
        // another code and changes nothing.
        if (requestCode == RequestCode.STAY_RUN && resultCode == ResultCode.JOB_DONE) {
            FirebaseAn.track("calibration_stay_finish");
            setResult(ResultCode.JOB_DONE);
            finish();
        }
    }
}
