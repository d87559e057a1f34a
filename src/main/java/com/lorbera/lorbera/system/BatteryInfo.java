/*
 * Reads raw battery values from an Intent's BatteryManager extras, returning fixed values when the
 * Intent is null or lacks an extra.
 */
package com.lorbera.lorbera.system;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfo
{
   public static long getScale(Intent batteryChangedIntent)
   {
      final long BATTERY_SCALE = 100;
      if (batteryChangedIntent == null)
         return BATTERY_SCALE;
      else
      {
         // A missing extra also gives 100, the same as a null Intent.
         return batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_SCALE, (int) BATTERY_SCALE);
      }
   }

   public static long getLevel(Intent batteryChangedIntent)
   {
      // A null Intent reports 50, but an Intent without the level extra reports 100.
      if (batteryChangedIntent == null)
         return 50;
      else
      {
         return batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
      }

   }

   public static long getTemp(Intent batteryChangedIntent)
   {
      if (batteryChangedIntent == null)
         return 0;
      else
      {
         return batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
      }
   }

   public static boolean isCharging(Intent batteryChangedIntent)
   {
      if (batteryChangedIntent == null)
         return false;
      else
      {
         int status = batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
         // A full battery counts as charging too; any other status, or a missing one read as 0,
         // gives false.
         return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
      }
   }


}
