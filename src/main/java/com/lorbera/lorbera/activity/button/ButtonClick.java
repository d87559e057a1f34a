package com.lorbera.lorbera.activity.button;

import android.view.View;
import android.widget.Button;

/**
 * Base class for plain buttons; it registers itself as the listener. The empty handler leaves the
 * reaction to subclasses.
 */
public class ButtonClick implements View.OnClickListener {

    Button button;

    public ButtonClick(Button button) {
        this.button = button;
        this.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
