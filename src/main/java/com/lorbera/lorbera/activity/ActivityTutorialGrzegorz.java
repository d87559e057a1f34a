/*
 * Alternative three-step tutorial that keeps one layout and changes only its text and step image.
 * The step field holds the current screen from 1 to 3. nextScreen moves forward and closes after
 * the third screen, and previousScreen moves back or, on the first screen, hides the close button.
 * Because the views never change, the button wrappers are built once in onCreate.
 */
package com.lorbera.lorbera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ButtonTutorialALternativeNext;
import com.lorbera.lorbera.activity.button.ButtonTutorialClose;
import com.lorbera.lorbera.analiitycs.FirebaseAn;

public class ActivityTutorialGrzegorz extends AppCompatActivity {

    ButtonTutorialALternativeNext buttonNext;

    ButtonTutorialClose buttonClose;

    /**
     * Current screen from 1 to 3, read by both navigation methods.
     */
    int step = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_tutorial1);

        buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
        buttonNext = new ButtonTutorialALternativeNext(this, findViewById(R.id.next));

        FirebaseAn.track("tutorial_open");
    }

    public void nextScreen() {

        switch (step){
            case 1:
                // Made visible when leaving the first screen. Going back to step 1 does not hide
                // it; only a further back press on step 1 does.
                buttonClose.imageView.setVisibility(View.VISIBLE);
                setText(getResources().getString(R.string.tutorial2Text));
                ImageView imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step2);
                step = 2;
                break;

            case 2:
                setText(getResources().getString(R.string.tutorial3Text));
                imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step3);
                step = 3;
                break;

            case 3:
                // The last step closes without tracking an event or setting a user property.
                finish();
                break;
        }
    }

    public void previousScreen(){
        switch (step){
            case 3:
                setText(getResources().getString(R.string.tutorial2Text));
                ImageView imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step2);
                step = 2;
                break;

            case 2:
                setText(getResources().getString(R.string.tutorial1Text));
                imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step1);
                step = 1;
                break;

            case 1:
                buttonClose.imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Writes into R.id.text of the single layout; all three step texts come from string resources.
     */
    public void setText(String text){
        ((TextView)findViewById(R.id.text)).setText(text);
    }
}
