/*
 * Robolectric tests for the tutorial screens that read the current step from the resource id of
 * the progress image. They move forward with the next button and back with previousScreen(). They
 * check the texts, the inline icons in the last text, the finishing clicks and the analytics log
 * entry.
 */
package com.lorbera.lorbera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TutorialTest extends AppTest {

    /**
     * Returns the drawable resource the progress_step image was created from, which identifies the
     * step without depending on the text.
     */
    private static int step(Activity tutorial) {
        return shadowOf(((ImageView) tutorial.findViewById(R.id.progress_step)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tutorialGoesThroughThreeLayoutsWithIconsInTheLastText() {
        ActivityTutorial tutorial = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
        assertEquals(R.drawable.ic_tutorial_step1, step(tutorial));
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.ic_tutorial_step2, step(tutorial));
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.ic_tutorial_step3, step(tutorial));

        // The last step's text must carry exactly two ImageSpans, placed where the '#' and '*'
        // characters sit, in that order.
        Spanned text = (Spanned) ((TextView) tutorial.findViewById(R.id.text)).getText();
        ImageSpan[] icons = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, icons.length);
        assertEquals(text.toString().indexOf('#'), text.getSpanStart(icons[0]));
        assertEquals(text.toString().indexOf('*'), text.getSpanStart(icons[1]));

        assertFalse(tutorial.isFinishing());
        // Next on the last step finishes the tutorial and must leave a FirebaseAnalytics log entry
        // setting user_tutorial_visited to true.
        tutorial.findViewById(R.id.next).performClick();
        assertTrue(tutorial.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("user property user_tutorial_visited=true")));

        ActivityTutorial skipped = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
        // The close button must finish a fresh tutorial from its first step.
        skipped.findViewById(R.id.close).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void goingBackShowsThePreviousStepWithWorkingButtons() {
        ActivityTutorial tutorial = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
        tutorial.findViewById(R.id.next).performClick();
        tutorial.findViewById(R.id.next).performClick();
        // Going back from step 3 must restore step 2's image and its plain text, and next must
        // still work afterwards.
        tutorial.previousScreen();
        assertEquals(R.drawable.ic_tutorial_step2, step(tutorial));
        assertEquals(tutorial.getString(R.string.tutorial2Text), ((TextView) tutorial.findViewById(R.id.text)).getText().toString());
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.ic_tutorial_step3, step(tutorial));

        tutorial.previousScreen();
        tutorial.previousScreen();
        assertEquals(R.drawable.ic_tutorial_step1, step(tutorial));
        // A previousScreen() call on step 1 must leave the close button invisible, and next must
        // then move to step 2.
        tutorial.previousScreen();
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.close).getVisibility());
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.ic_tutorial_step2, step(tutorial));
    }

    @Test
    public void alternativeTutorialChangesTextAndStepInPlace() {
        ActivityTutorialGrzegorz tutorial = Robolectric.buildActivity(ActivityTutorialGrzegorz.class).setup().get();
        // The text view is fetched once, and its content still changes across clicks. This shows
        // the alternative class updates the same views instead of switching layouts, and a third
        // next finishes it.
        TextView text = tutorial.findViewById(R.id.text);
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(tutorial.getString(R.string.tutorial2Text), text.getText().toString());
        assertEquals(R.drawable.ic_tutorial_step2, step(tutorial));
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(tutorial.getString(R.string.tutorial3Text), text.getText().toString());
        assertEquals(R.drawable.ic_tutorial_step3, step(tutorial));
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.next).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
