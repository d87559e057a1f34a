/*
 * Binds an EditText to a stored phone value. display loads the value from storage into the field,
 * and each user edit is written straight back through saveEditValue. Subclasses override display()
 * and saveEditValue to work with other stored values.
 */
package com.lorbera.lorbera.activity.edit;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.ActivitySettings;
import com.lorbera.lorbera.storage.Storage;

public class EditPhone implements TextWatcher {

    private EditText editText;

    public EditPhone(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    public void display(String string) {
        // A null value and an empty value both show as an empty field.
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        // Detaching the watcher while setting text stops this programmatic fill from firing
        // afterTextChanged and writing the same value back to storage.
        editText.removeTextChangedListener(this);
        editText.setText(string);
        editText.addTextChangedListener(this);
    }

    public void display() {
        display(Storage.getPhone());
    }

    public void activityResult(Intent data, ActivitySettings activitySettings) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any error shown by displayError is cleared as soon as the user types.
        editText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        saveEditValue(editText.getText().toString());
    }

    public void saveEditValue(String value) {
        Storage.setPhone(value);
    }

    public boolean isEmpty() {
        return !(editText.getText().length() > 0);
    }

    public void displayError() {
        editText.setError(editText.getResources().getString(R.string.phone_number_receiver));
    }
}
