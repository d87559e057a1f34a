/*
 * Turns a battery broadcast Intent into a percentage level, a charging flag and a whole-degree
 * temperature, all read once in the constructor through BatteryInfo.
 */
package com.lorbera.lorbera.system;

import android.content.Intent;

public class BatteryData
{

   private static final long TEMP_SCALE = 10l;

   public BatteryData(Intent intent)
   {
      long scale = BatteryInfo.getScale(intent);
      // A zero or negative scale becomes 100, so getScaledLevel never divides by zero.
      scale = scale > 0 ? scale : 100;
      level = getScaledLevel(intent, scale);
      charging = BatteryInfo.isCharging(intent);
      // The extra is in tenths of a degree and integer division truncates, so 315 becomes 31.
      temp = BatteryInfo.getTemp(intent) / TEMP_SCALE;
   }

   private long getScaledLevel(Intent intent, long scale)
   {
      // Example: level 150 on scale 200 gives 150 * 100 / 200 = 75.
      return BatteryInfo.getLevel(intent) * 100 / scale;
   }

   private long level;
   private boolean charging;

   /**
    * степень в цельсиях
    */
   private long temp;

   public long getLevel()
   {
      return level;
   }

   public void setLevel(long level)
   {
      this.level = level;
   }

   public boolean isCharging()
   {
      return charging;
   }

   public void setCharging(boolean pCharging)
   {
      this.charging = pCharging;
   }

   public long getTemp()
   {
      return temp;
   }

   public void setTemp(long temp)
   {
      this.temp = temp;
   }
}
