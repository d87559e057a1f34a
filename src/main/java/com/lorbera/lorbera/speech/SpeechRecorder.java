/*
 * Runs continuous speech recognition through the platform SpeechRecognizer, held in a lazily
 * created singleton. init must run first: it stores the context and builds the shared recognition
 * intent, and getInstance returns null until then. startListen registers this object as the
 * listener and starts a session. onReadyForSpeech arms a one-second timer; unless
 * onBeginningOfSpeech cancels it, the timer reports a speech timeout through onError, which posts
 * to a main-thread handler that cancels and restarts. onResults logs the candidates and calls
 * startListen again. A separate static path opens the system recognition screen and logs its
 * result in onActivityResult.
 */
package com.lorbera.lorbera.speech;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SpeechRecorder implements RecognitionListener{

    private boolean mIslistening;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Shared by every session and built once in init: free-form model, device language, up to two
     * results, and two seconds of silence to count input as possibly or fully complete.
     */
    private static Intent mSpeechRecognizerIntent;
    /**
     * Set by the constructor; when false the recognizer and audio manager were never created, so
     * the methods that use them check this first.
     */
    private static boolean mAvailable;
    private static SpeechRecorder mInstance;
    public static final int REQ_CODE_SPEECH_ACTIVITY_MAIN = 110;
    /**
     * Must be set through init before getInstance, which returns null while it is null.
     */
    private static Context ctx;

    /**
     * Armed by onReadyForSpeech; cancelled when speech begins or ends, on error, on stop and on
     * destroy.
     */
    private Timer speechTimeout;

    AudioManager amanager;

    /**
     * Creates the recognizer and audio manager only if the platform reports recognition available;
     * otherwise both stay null.
     */
    private SpeechRecorder() {
        mAvailable = SpeechRecognizer.isRecognitionAvailable(ctx);
        if (mAvailable) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
            amanager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Must run before the first getInstance, since the constructor reads ctx. Calling it again
     * replaces the intent, but an existing instance keeps the recognizer it built from the earlier
     * context.
     */
    public static void init(Context initContext) {
        ctx = initContext;
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().getLanguage());
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 2);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 2000);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000);
    }

    public static SpeechRecorder getInstance() {
        if(ctx == null){
            Log.w("SpeechRecording", "No initialized context");
            return null;
        }
        if (mInstance == null) {
            mInstance = new SpeechRecorder();
        }
        return mInstance;
    }

    /**
     * Independent of the singleton: launches the system recognition screen for one result, asking
     * for at least two seconds of input and ten seconds of silence to finish; if no activity
     * handles the intent it shows a toast instead of throwing.
     */
    public static void promptSpeechInput(Activity activity, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().getLanguage());
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 2000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
            Toast.makeText(activity, "Spreech not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only REQ_CODE_SPEECH_ACTIVITY_MAIN is handled, and only a successful result that carries
     * data; the candidates are logged, not returned.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_SPEECH_ACTIVITY_MAIN: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result == null) {
                        Log.d("SpeechRecording", "No words after speech");
                        return;
                    }
                    for (String word : result)
                        Log.d("SpeechRecording", "word: " + word);
                }
                break;
            }
        }
    }

    /**
     * Reuses the same recognizer and intent each time, re-registering this object as listener,
     * after clearing mute on the alarm, music and system streams.
     */
    public void startListen() {
        Log.d("SpeechRecording", "startListen startChatActivity");
        if (!mIslistening) {
            if (mInstance != null) {
                if (mAvailable) {
                    Log.d("SpeechRecording", "startListen run")
                    ;
                    amanager.setStreamMute(AudioManager.STREAM_ALARM, false);
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                    mSpeechRecognizer.setRecognitionListener(this);
                    mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                }
            }
        }
    }

    public void stopListen() {
        // Cancelled first so a pending timeout cannot trigger a restart after the stop.
        if (speechTimeout != null) speechTimeout.cancel();
        if (mInstance != null) {
            if (mAvailable) {
                mSpeechRecognizer.stopListening();
                mSpeechRecognizer.cancel();
                mIslistening = false;
                Log.d("SpeechRecording", "stopListen stop");
            }
        }
        Log.d("SpeechRecording", "stopListen stop");
    }

    /**
     * Releases the recognizer and clears mute on the same three streams that startListen unmutes.
     */
    public void onDestroy() {
        if (speechTimeout != null) speechTimeout.cancel();
        if (mInstance != null) {
            if (mAvailable) {
                mInstance.mSpeechRecognizer.destroy();
                amanager.setStreamMute(AudioManager.STREAM_ALARM, false);
                amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                Log.d("SpeechRecording", "onDestroy");
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.d("SpeechRecording", "onReadyForSpeech: ");
        // A new Timer, with its own thread, is created per session; if speech does not begin
        // within 1000 ms, SilenceTimer reports ERROR_SPEECH_TIMEOUT, which leads to a restart.
        speechTimeout = new Timer();
        speechTimeout.schedule(new SilenceTimer(), 1000);
    }

    // Restarts recognition on the main thread
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Cancelling before starting ends any session still running, so the new one begins
            // from a clean state.
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        }
    };

    /**
     * Runs on the Timer's thread, so it only calls onError, whose restart is posted to the
     * main-thread handler instead of touching the recognizer here.
     */
    public class SilenceTimer extends TimerTask {

        @Override
        public void run() {
            SpeechRecorder.this.onError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        }
    }


    @Override
    public void onBeginningOfSpeech() {
        Log.d("SpeechRecording", "onBeginningOfSpeech: ");
        // Speech arrived in time, so the pending timeout must not fire.
        speechTimeout.cancel();
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
        Log.d("SpeechRecording", "onBufferReceived: ");
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("SpeechRecording", "onEndOfSpeech: ");
        speechTimeout.cancel();
        // Ends audio capture for this session; the recognizer then reports through onResults or
        // onError.
        mInstance.mSpeechRecognizer.stopListening();
        mInstance.mIslistening = false;
    }

    @Override
    public void onError(int error) {
        // Whatever the error, the silence timer of this session must not fire later.
        if (speechTimeout != null) speechTimeout.cancel();
        boolean restart = false;
        // Client and permission errors are not retried
        switch (error) {
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
            case SpeechRecognizer.ERROR_CLIENT: {
                restart = false;
            }
            break;
            default: {
                restart = true;
            }
            break;
        }

        // Example: ERROR_NETWORK sets restart, and the handler cancels and starts again on the
        // main thread; ERROR_CLIENT leaves restart false and listening stops. The handler does not
        // read the message code.
        if(restart){
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onResults(Bundle bundle) {
        // Candidates come in the recognizer's order, at most the two the intent allows, and are
        // only logged.
        ArrayList<String> userResponse = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (userResponse == null) {
            Log.d("SpeechRecording", "No words after speech suggestedWords");
            return;
        }

        for (String word : userResponse)
            Log.d("SpeechRecording", "suggestedWords: " + word);
        // Starts the next session at once, which keeps listening continuous; a null list returns
        // early above and does not restart.
        getInstance().startListen();
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Log.d("SpeechRecording", "partialResults: ");
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Log.d("SpeechRecording", "onEvent: ");
    }

    /**
     * Maps a recognizer error code to a short text for display or logging; any code not listed
     * gets the generic retry message.
     */
    public static String diagnoseErrorCode(int code) {
        String reason = "";

        switch (code) {
            case SpeechRecognizer.ERROR_AUDIO:
                reason = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                reason = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                reason = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                reason = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                reason = "Network error";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                reason = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                reason = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                reason = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                reason = "No speech input";
                break;
            default:
                reason = "Didn't understand, please try again.";

        }

        return reason;
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
