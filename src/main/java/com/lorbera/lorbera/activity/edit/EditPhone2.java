/*
 * Reuses the phone editor's watcher and display logic, but reads and writes the second stored
 * phone value.
 */
package com.lorbera.lorbera.activity.edit;

import android.widget.EditText;

import com.lorbera.lorbera.storage.Storage;

public class EditPhone2 extends EditPhone {
    public EditPhone2(EditText editText) {
        super(editText);
    }

    @Override
    public void display() {
        super.display(Storage.getPhone2());
    }

    @Override
    public void saveEditValue(String value) {
        Storage.setPhone2(value);
    }
}
