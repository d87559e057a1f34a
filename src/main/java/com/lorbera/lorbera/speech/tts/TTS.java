/*
 * Configures a TextToSpeech engine handed in from its init callback and speaks fixed app phrases,
 * all through static state. onInitTTS tries the device locale when its language code contains an
 * entry of a short list and the engine reports it available, then falls back through English, US,
 * UK and root. setLocale returns early once initialized is set, so the chain stops at the first
 * language that takes, and each attempt records SPEECH_ENABLED in preferences. speek flushes the
 * queue and, on a runtime error, resets to English. The speek helpers choose localized or default
 * string resources by languageSupported.
 */
package com.lorbera.lorbera.speech.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTS {
	public static final String TAG = TTS.class.getSimpleName();
    /**
     * Set only by setLocale on a successful language change and cleared on failure; speek does
     * nothing while it is false.
     */
    private static boolean initialized = false;
    /**
     * True only when the device language matched the list and was applied; it makes the speek
     * helpers pick localized strings over default ones.
     */
    private static boolean languageSupported = false;
    private static TextToSpeech speechTTS = null;
    private static List<String> supportedLanguages;
    private static Context mCtx;

    /**
     * Matching uses a substring test on the device language code, so "pl" matches the "pl" entry
     * while "fr" matches none.
     */
    private static List<String> getSupportedLanguages() {
        List<String> supportedLanguages = new ArrayList<String>();
        supportedLanguages.add("pol");
        supportedLanguages.add("pl");
        supportedLanguages.add("en");
        supportedLanguages.add("de");
        return supportedLanguages;
    }

    /**
     * Example: with a German default locale the engine reports as available, "de" contains "de",
     * so German is set and languageSupported becomes true; with French, the fallbacks apply and
     * the first of English, US, UK or root that the engine accepts wins.
     */
    public static void onInitTTS(Context ctx, TextToSpeech ttsModule, int status) {
        mCtx = ctx;
        speechTTS = ttsModule;
        if (status == TextToSpeech.SUCCESS && speechTTS != null) {
            supportedLanguages = getSupportedLanguages();
            Locale currentLocale = Locale.getDefault();
            if (currentLocale != null && currentLocale.getLanguage() != null) {
                String defaultLocaleLanguage = currentLocale.getLanguage().toLowerCase();
                Log.d("TTS", "Default locale lowercase: " +  defaultLocaleLanguage);

                boolean isLanguageAvailable = false;
                int result = speechTTS.isLanguageAvailable(currentLocale);
                Log.d("TTS", "Local Language status " +  result);

                if (result >= TextToSpeech.LANG_AVAILABLE) {
                    isLanguageAvailable = true;
                }

                for (String language : supportedLanguages) {
                    if (defaultLocaleLanguage.contains(language)) {
                        if (isLanguageAvailable) {
                            setLocale(speechTTS, currentLocale);
                            languageSupported = true;
                            break;
                        }
                    }
                }
                if (languageSupported) {
                    Log.d("TTS", "Local Language supported " +  defaultLocaleLanguage);
                } else {
                    Log.d("TTS", "Local Language not supported " +  defaultLocaleLanguage);
                }
                if (!initialized) {
                    setLocale(speechTTS, Locale.ENGLISH);
                    setLocale(speechTTS, Locale.US);
                    setLocale(speechTTS, Locale.UK);
                    setLocale(speechTTS, Locale.ROOT);
                }
            } else {
                return;
            }
        } else {
            AppPreferences.applyBoolean("SPEECH_ENABLED", false);
            initialized = false;
            Log.e("TTS", "Initilization Failed!");
        }
        // A rate below 1.0 slows speech; it is applied only once some language took effect.
        if(initialized){
        	speechTTS.setSpeechRate(0.8f);
        }
        
    }

    /**
     * The guard turns later calls in a chain into no-ops after the first success; callers that
     * want to switch language must clear initialized first, as setDefaultLocale does.
     */
    private static void setLocale(TextToSpeech ttsModule, Locale newLocale) {
        if (initialized) return;
        int result = ttsModule.setLanguage(newLocale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supportedLanguages");
            AppPreferences.applyBoolean("SPEECH_ENABLED", false);
            initialized = false;
        } else {
            speechTTS = ttsModule;
            initialized = true;
            AppPreferences.applyBoolean("SPEECH_ENABLED", true);
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued or speaking, so each call replaces the previous
     * phrase.
     */
    public static void speek(String textToSpeech)  {
    	if (!initialized || speechTTS == null) {
    		Log.i("TTS", "TTS not initialized");
            return;
        }
    	try{
    		speechTTS.speak(textToSpeech, TextToSpeech.QUEUE_FLUSH, null);
    	}catch(RuntimeException e){
    		if(e.getLocalizedMessage() != null){
    			Log.e(TAG, e.getLocalizedMessage());
    		}else{
    			Log.e(TAG, "TTS speek RuntimeError");
    		}
    		// A runtime failure resets the engine to English; the failed text is not spoken again.
    		setDefaultLocale();    		
    	}catch (Throwable e) {
    		Log.e(TAG, "TTS speek Throwable");
		}
    }
    
    /**
     * Falls back to English after a speech error.
     */
    private static void setDefaultLocale(){
    	// Both fields are set only by onInitTTS, so this does nothing before that call.
    	if(mCtx != null && speechTTS != null){
    		initialized = false;
    		setLocale(speechTTS, Locale.ENGLISH);
    	}
    }
    
    public static void speekProtectionStarted(Context ctx){
    	speek(languageSupported ? ctx.getString(R.string.notification_service_working_title) : ctx.getString(R.string.notification_service_working_title_default));
    }    
    
    public static void speekNotMoveFirstSpeek(Context ctx){
    	speek(languageSupported ? ctx.getString(R.string.step2_sms_not_move_first_speek) : ctx.getString(R.string.step2_sms_not_move_first_speek_deafult));
    }
    
    public static void speekStart(Context ctx){
    	speek(languageSupported ? ctx.getString(R.string.start) : ctx.getString(R.string.start_default));
    }
    
	public static void speekStop(Context ctx){
		speek(languageSupported ? ctx.getString(R.string.stop) : ctx.getString(R.string.stop_default));
	}
}
