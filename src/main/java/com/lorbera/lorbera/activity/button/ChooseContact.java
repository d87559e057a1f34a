/*
 * Image button that opens a phone-number picker when contact permission is granted, and otherwise
 * asks for the permission. The request code given is the one the activity gets back with the
 * picked number. contact2 chooses which of Permission's two request calls runs. A tap without the
 * permission opens no picker.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lorbera.lorbera.permission.Permission;
import com.lorbera.lorbera.system.ContactPickerU;

public class ChooseContact implements View.OnClickListener {

    Activity activity;
    private ImageView imageView;
    private int requestCode;
    boolean contact2;
    Permission permission;

    public ChooseContact(Activity activity, ImageView imageView, int requestCode) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageView.setOnClickListener(this);
        this.requestCode = requestCode;
        permission = new Permission(activity);
    }


    /**
     * contact2 is set after the three-argument constructor has already registered the listener; it
     * is false when that constructor is used alone.
     */
    public ChooseContact(Activity activity, ImageView imageView, int requestCode, boolean contact2) {
        this(activity, imageView, requestCode);
        this.contact2 = contact2;
    }

    @Override
    public void onClick(View v) {
        chooseContact();
    }


    public void chooseContact() {
        if (permission.hasContactGranted()) {
            ContactPickerU.pickPhoneNumberViaIntent(activity, requestCode);
        } else {
            if (contact2) {
                permission.requestContact2();
            } else {
                permission.requestContact();

            }
        }
    }
}
