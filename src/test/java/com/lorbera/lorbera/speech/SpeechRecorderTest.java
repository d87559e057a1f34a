/*
 * Tests SpeechRecorder's listening loop on a shadow SpeechRecognizer, and the text-to-speech start
 * announcement. Every new listening session shows up as a new last recognizer intent, so the tests
 * compare intent identity. A different intent means listening restarted; the same intent means it
 * did not.
 */
package com.lorbera.lorbera.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.speech.tts.TTS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

public class SpeechRecorderTest extends AppTest {

    @Test
    public void listensAgainAfterEachResult() throws InterruptedException {
        ComponentName recognition = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // Registers a service that answers RecognitionService.SERVICE_INTERFACE, so a speech
        // recognizer can be created and the latest one read back.
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(recognition);
        shadowOf(app().getPackageManager()).addIntentFilterForService(recognition, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        SpeechRecorder.init(app());
        SpeechRecorder recorder = SpeechRecorder.getInstance();
        recorder.startListen();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent first = shadowOf(recognizer).getLastRecognizerIntent();
        // Each request asks for at most 2 results using the free-form language model.
        assertEquals(2, first.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, first.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        SpeechRecorder.init(app());
        // A second init keeps the existing instance.
        assertSame(recorder, SpeechRecorder.getInstance());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("help")));
        shadowOf(recognizer).triggerOnResults(results);
        // A result starts a new session, so the last intent is no longer the first one.
        assertNotSame(first, shadowOf(recognizer).getLastRecognizerIntent());

        // A session stopped, or ended by an error not to retry, before anyone spoke stays ended.
        for (boolean stopped : new boolean[]{true, false}) {
            recorder.startListen();
            Intent last = shadowOf(recognizer).getLastRecognizerIntent();
            shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
            if (stopped) {
                recorder.stopListen();
            } else {
                shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_CLIENT);
            }
            SpeechRecorder.init(app());
            // Waits 1.5 s for any delayed restart and then runs the main looper; the intent must
            // still be the one from this session.
            Thread.sleep(1500);
            idle();
            assertSame(last, shadowOf(recognizer).getLastRecognizerIntent());
        }

        assertEquals("Network error", SpeechRecorder.diagnoseErrorCode(SpeechRecognizer.ERROR_NETWORK));
        // A code without its own message, here -1, falls back to the please-try-again text.
        assertEquals("Didn't understand, please try again.", SpeechRecorder.diagnoseErrorCode(-1));
    }

    @Test
    public void startAnnouncementSaysStart() {
        // Declares the default locale available to the shadow text-to-speech engine before
        // initialisation.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        TextToSpeech engine = new TextToSpeech(app(), null);
        TTS.onInitTTS(app(), engine, TextToSpeech.SUCCESS);
        // After initialisation with SUCCESS, speekStart speaks the app's start string on this
        // engine.
        TTS.speekStart(app());
        assertEquals(app().getString(R.string.start), shadowOf(engine).getLastSpokenText());
    }
}
