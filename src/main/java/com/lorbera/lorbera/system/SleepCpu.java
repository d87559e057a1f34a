/*
 * Keeps the device partly awake while work runs. The constructor creates a reference-counted
 * partial wake lock and a Wi-Fi lock, hold acquires them, and release drops them. Each hold adds a
 * Wi-Fi lock reference with no timeout and release removes at most one, so holds and releases go
 * in pairs.
 */
package com.lorbera.lorbera.system;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.lorbera.lorbera.time.TimeU;

public class SleepCpu
{
   PowerManager.WakeLock wakeLock;
   PowerManager.WakeLock wakeLock2;
   final WifiManager.WifiLock wifiLock;
   WifiManager wifiManager;

   /**
    * The constructor reads fullLock to decide whether wakeLock2 exists; hold and releaseFull read
    * it again, so it must keep its construction-time value.
    */
   boolean fullLock = false;
   boolean wifiFull = false;
   long sleepEndTime;

   public SleepCpu(Context context)
   {
      final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LorbeRaWakeLock" + TimeU.getCurrTimeInMillisPlus(0));
      wakeLock.setReferenceCounted(true);


      if (fullLock)
      {
         wakeLock2 = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MotoSaveWakeLock2" + TimeU.getCurrTimeInMillisPlus(0));
         wakeLock2.setReferenceCounted(true);
      }

      wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      int wifi_lock_mode;
      if (!wifiFull)
         wifi_lock_mode = WifiManager.WIFI_MODE_SCAN_ONLY;
      else
         wifi_lock_mode = WifiManager.WIFI_MODE_FULL;

      wifiLock = wifiManager.createWifiLock(wifi_lock_mode, "LorbeRaWifiLock" + TimeU.getCurrTimeInMillisPlus(0));

   }

   public static void sleep(long waitTime)
   {
      Log.d("SERVICE", "Thread wait" + waitTime);
      SystemClock.sleep(waitTime);
   }

   public void hold(int delayMillis)
   {
      // The timeout drops this reference by itself after delayMillis if release has not run first.
      wakeLock.acquire(delayMillis);
      if (fullLock)
      {
         wakeLock2.acquire(delayMillis);
      }
      wifiLock.acquire();

   }

   public void release()
   {
      releasePartial();
      releaseFull();
      releaseWifi();
   }

   private void releaseWifi()
   {
      try
      {
         // isHeld is checked first because releasing an unheld lock throws; a SecurityException is
         // swallowed so release returns normally.
         if (wifiLock.isHeld())
            wifiLock.release();
      }
      catch (SecurityException ex)
      {
      }

   }

   private void releaseFull()
   {
      if (fullLock)
      {
         try
         {
            if (wakeLock2.isHeld())
               wakeLock2.release();

         }
         catch (Throwable e)
         {
         }
      }
   }

   private void releasePartial()
   {
      try
      {
         if (wakeLock.isHeld())
            wakeLock.release();
      }
      catch (Throwable e)
      {
      }

   }

   public void sleepToEndTime()
   {
      // Blocks for sleepEndTime milliseconds, exactly as stored by setEndTimeFromCurrent; if
      // nothing was stored it is 0 and returns at once.
      sleep(sleepEndTime);
   }

   public void setEndTimeFromCurrent(long aMilliseconds)
   {
      sleepEndTime = aMilliseconds;
   }
}
