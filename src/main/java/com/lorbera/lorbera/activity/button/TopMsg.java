/*
 * Shows sticky messages at the top of the screen for a calibration error or a purchase error with
 * the AppMsg library. Each message has a remove button that cancels all AppMsg messages of the
 * activity. The latest message is kept in appMsg so that hide can cancel it if it is still
 * showing.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

import com.devspark.appmsg.AppMsg;
import com.lorbera.lorbera.R;

public class TopMsg {

    private Activity activity;
    private AppMsg appMsg;

    public TopMsg(Activity activity) {
        this.activity = activity;
    }

    public void showCalibrationError() {
        // LENGTH_STICKY keeps the message up until it is cancelled, here by the remove button or
        // by hide.
        appMsg = AppMsg.makeText(activity, activity.getString(R.string.calibration_error), new AppMsg.Style(AppMsg.LENGTH_STICKY, R.color.pdf_orange2), R.layout.top_notification_sticky);
        appMsg.getView().findViewById(R.id.remove_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMsg.cancelAll(activity);
            }
        });
        appMsg.show();
    }

    public void showPurchaseError(String text) {
        // Same sticky style and remove button as the calibration error, with caller-supplied text.
        appMsg = AppMsg.makeText(activity, text, new AppMsg.Style(AppMsg.LENGTH_STICKY, R.color.pdf_orange2), R.layout.top_notification_sticky);
        appMsg.getView().findViewById(R.id.remove_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMsg.cancelAll(activity);
            }
        });
        appMsg.show();
    }

    public void hide() {
        // appMsg is null before any message has been shown. Only the latest message is cancelled,
        // and earlier ones stay until the remove button clears them.
        if (appMsg  != null && appMsg.isShowing()) {
           appMsg.cancel();
        }
    }
}
