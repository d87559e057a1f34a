/*
 * Three-screen tutorial driven by the step field, which runs from 1 to 3. nextScreen and
 * previousScreen swap the whole layout with setContentView, so every switch rebuilds the close and
 * next button wrappers around the new views and sets the step progress image. The third screen
 * puts icons into its text in place of marker characters. Next on the last step tracks completion
 * and closes, while back on the first step only hides the close button.
 */
package com.lorbera.lorbera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ButtonTutorialClose;
import com.lorbera.lorbera.activity.button.ButtonTutorialNext;
import com.lorbera.lorbera.activity.button.ChooseContact;
import com.lorbera.lorbera.analiitycs.FirebaseAn;

public class ActivityTutorial extends AppCompatActivity {

    ButtonTutorialNext buttonNext;

    ButtonTutorialClose buttonClose;

    ChooseContact chooseContact;

    /**
     * Current screen from 1 to 3; both navigation methods switch on it to choose the move.
     */
    int step = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_tutorial1_figma);

        buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
        buttonNext = new ButtonTutorialNext(this, findViewById(R.id.next));

        FirebaseAn.track("tutorial1_open");
    }

    public void nextScreen() {

        switch (step){
            case 1:
                setContentView(R.layout.a_tutorial2_figma);

                // setContentView replaced every view, so the wrappers are rebuilt; otherwise they
                // would still point at the previous layout's views.
                buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
                buttonNext = new ButtonTutorialNext(this, findViewById(R.id.next));

                buttonClose.imageView.setVisibility(View.VISIBLE);
                ImageView imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step2);

                FirebaseAn.track("tutorial2_open");

                step = 2;
                break;

            case 2:
                setContentView(R.layout.a_tutorial3_figma);

                buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
                buttonNext = new ButtonTutorialNext(this, findViewById(R.id.next));

                imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step3);

                //START PROTECTION of text
                TextView textView = findViewById(R.id.text);
                String textWithImageTag = textView.getText().toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(textWithImageTag);

                //set image character in spannablestring
                ImageSpan imageSpanStartProtection = new ImageSpan(this, R.drawable.ic_button_protect_start_tutorial);
                // The layout text must contain '#' and '*', because indexOf returns -1 when a
                // marker is absent, and -1 is not a valid span start. Only the first occurrence of
                // each marker is replaced.
                int indexOfTag = textWithImageTag.indexOf('#');
                // The span covers just the marker character: a '#' at index 10 spans 10 to 11.
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
                // edges.
                ssb.setSpan(imageSpanStartProtection, indexOfTag, indexOfTag + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //set settings symbol
                ImageSpan imageSpanSettings = new ImageSpan(this, R.drawable.ic_settings_tutorial);
                indexOfTag = textWithImageTag.indexOf('*');
                ssb.setSpan(imageSpanSettings, indexOfTag, indexOfTag + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //update text
                textView.setText(ssb);

                FirebaseAn.track("tutorial3_open");

                step = 3;
                break;

            case 3:

                FirebaseAn.track("TUTORIAL FINISHED");
                FirebaseAn.track("tutorial_finish");
                // finish only schedules the close, so the user property below is still set in this
                // same call.
                finish();

                //track user visit tutorial
                FirebaseAn.setProperty("user_tutorial_visited", "true");
                break;
        }
    }

    public void previousScreen(){

        switch (step){
            case 3:
                // Going back rebuilds the wrappers for the same reason as in nextScreen; backward
                // moves track no events.
                setContentView(R.layout.a_tutorial2_figma);

                buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
                buttonNext = new ButtonTutorialNext(this, findViewById(R.id.next));

                ImageView imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step2);

                step = 2;
                break;

            case 2:
                setContentView(R.layout.a_tutorial1_figma);

                buttonClose = new ButtonTutorialClose(this, findViewById(R.id.close));
                buttonNext = new ButtonTutorialNext(this, findViewById(R.id.next));

                imageView = findViewById(R.id.progress_step);
                imageView.setImageResource(R.drawable.ic_tutorial_step1);

                step = 1;
                break;

            case 1:
                // The first screen has nothing before it, so back only hides the close button.
                buttonClose.imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
