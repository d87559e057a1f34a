/*
 * Shows the instructions for the lying step of calibration, and its button starts ActivityLyingRun
 * for a result under LYING_RUN. Analytics events mark the opening, the click and the finish. This
 * screen returns JOB_DONE and closes only when that run returns JOB_DONE. Any other result leaves
 * the screen open, so the user can press the button and try again.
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
 * Instructions before the lying measurement. Returns JOB_DONE only when ActivityLyingRun did.
 */
public class ActivityLying extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calibration4_lying);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAn.track("calibration_lying_click_next");
                ActivityStarter.forResult(ActivityLying.this, ActivityLyingRun.class, RequestCode.LYING_RUN);
            }
        });

        FirebaseAn.track("calibration_lying_open");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled or failed run returns some other code, which is
        // ignored here.
        if (requestCode == RequestCode.LYING_RUN && resultCode == ResultCode.JOB_DONE) {
            FirebaseAn.track("calibration_lying_finish");
            setResult(ResultCode.JOB_DONE);
            finish();
        }
    }
}
