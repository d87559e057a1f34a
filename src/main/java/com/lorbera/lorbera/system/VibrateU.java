/*
 * Drives the vibrator with fixed durations and patterns; each pattern starts with a delay, then
 * alternates on and off times in milliseconds, and -1 plays it once.
 */
package com.lorbera.lorbera.system;

import android.content.Context;
import android.os.Vibrator;

public class VibrateU
{

   public static void vibrateOnce(Context context)
   {
      Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(400);
   }

   public static void vibrateOnceQuick(Context context)
   {
      Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(300);
   }

   public static void vibrateThree(Context context)
   {
      Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      // This pattern runs 1200 ms in total.
      long[] pattern = {0, 150, 50, 75, 50, 75, 50, 150, 50, 75, 50, 75, 50, 300};
      v.vibrate(pattern, -1);
   }

   public static void vibrateThreeSos(Context context)
   {
      Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      long[] pattern = {0, 250, 200, 250, 150, 150, 75, 150, 75, 150};
      v.vibrate(pattern, -1);
   }

   public static void threeVibrationAndSleep(Context context)
   {
      // vibrate returns at once, so the 3000 ms sleep spaces out the three 1450 ms SOS patterns;
      // the loop blocks the calling thread for about nine seconds.
      for (int i = 0; i < 3; i++)
      {
         vibrateThreeSos(context);
         SleepCpu.sleep(3000);
      }
   }
}
