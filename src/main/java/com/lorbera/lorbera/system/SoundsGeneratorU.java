/*
 * Gives audible notices for protection and calibration events, either spoken through TTS or as
 * DTMF tones, as chosen by noticeType. noticeType and profileSound are static finals read from
 * Settings once, when the class is initialized, so later changes to those settings have no effect
 * here until the process restarts. With OFF, neither branch of a notice method runs.
 */
package com.lorbera.lorbera.system;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import com.lorbera.lorbera.settings.Settings;
import com.lorbera.lorbera.speech.tts.TTS;

public class SoundsGeneratorU
{
   public static final String TAG = SoundsGeneratorU.class.getSimpleName();
   private static ToneGenerator generator;
   private static final NOTICE_TYPE noticeType = Settings.NOTICE_TYPE_2;
   private static final boolean profileSound = Settings.getSOUND();

   public enum NOTICE_TYPE
   {
      TTS, SOUNDS, OFF
   }

   public static void playTone(int toneType, int length)
   {
      // profileSound set to false silences every tone, but the TTS notices still speak.
      if (!profileSound)
         return;

      // The generator is created lazily and kept; if construction fails it stays null, this tone
      // is skipped, and creation is tried again on the next call.
      if (generator == null)
      {
         try
         {
            //volume from 0 to 100
            generator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
         }
         catch (ExceptionInInitializerError | RuntimeException ex)
         {
            Log.w(TAG, "Can't initialize tone generator");
         }
      }

      if (generator != null)
         generator.startTone(toneType, length);
   }

   public static void playToneShort()
   {
      playTone(ToneGenerator.TONE_DTMF_5, 100);
   }

   public static void playToneLong()
   {
      playTone(ToneGenerator.TONE_DTMF_6, 1000);
   }

   public static void noticeBeforeCalibration(int startCountdown)
   {
      // This single space is spoken for every notice type, OFF included, before the type is
      // checked.
      TTS.speek(" ");
      if (noticeType.equals(NOTICE_TYPE.TTS))
      {
         TTS.speek(startCountdown + "");
      }
      else if (noticeType.equals(NOTICE_TYPE.SOUNDS))
         {
            playToneShort();
         }
   }

   public static void noticeSecurityEnabled(Context context)
   {
      if (noticeType.equals(NOTICE_TYPE.TTS))
      {
         TTS.speekProtectionStarted(context);
      }
      else if (noticeType.equals(NOTICE_TYPE.SOUNDS))
         {
            playToneShort();
         }
   }

   public static void noticeCalibrationStarted()
   {
      if (noticeType.equals(NOTICE_TYPE.TTS))
      {
         TTS.speek("START");
      }
      else if (noticeType.equals(NOTICE_TYPE.SOUNDS))
         {
            playToneLong();
         }
   }

   public static void noticeCalibrationStopped(Context context)
   {
      if (noticeType.equals(NOTICE_TYPE.TTS))
      {
         TTS.speekStop(context);
      }
      else if (noticeType.equals(NOTICE_TYPE.SOUNDS))
         {
            playToneLong();
         }
   }
}
