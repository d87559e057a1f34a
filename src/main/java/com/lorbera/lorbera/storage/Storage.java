/*
 * Reads and writes the app's stored settings through AppPreferences, each under a fixed string
 * key: two phone numbers, the location-sending flag, the protection listen time, the second-SIM
 * flag and the SMS prefix. Each setter and its getter use the same key literal, so a renamed key
 * must change in both places or the getter no longer sees what the setter wrote.
 */
package com.lorbera.lorbera.storage;

import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.settings.Settings;

public class Storage
{
   public static String getPhone()
   {
      return AppPreferences.getString("PHONE_NUMBER");
   }


   public static String getPhone2()
   {
      return AppPreferences.getString("PHONE_NUMBER_2");
   }

   public static boolean isLocationTracked()
   {
      return AppPreferences.getBoolean("SEND_LOCATION_ALLOWED");
   }

   public static void setLocationTrackEnabled()
   {
      AppPreferences.applyBoolean("SEND_LOCATION_ALLOWED", true);
   }

   public static void setLocationTrackDisabled()
   {
      AppPreferences.applyBoolean("SEND_LOCATION_ALLOWED", false);
   }

   public static Long getProtectionTime()
   {
      // Passes Settings.PROTECTION_DEFAULT_LISTEN_TIME as the default alongside the key.
      return AppPreferences
            .getLong("PROTECTION_LISTEN_TIME", Settings.PROTECTION_DEFAULT_LISTEN_TIME);
   }

   public static void setProtectionTime(long time)
   {
      AppPreferences.applyLong("PROTECTION_LISTEN_TIME", time);
   }


   public static void setPhone(String value)
   {
      AppPreferences.applyString("PHONE_NUMBER", value);
   }

   public static void setPhone2(String value)
   {
      AppPreferences.applyString("PHONE_NUMBER_2", value);
   }

   public static void setSecondSimInUsage()
   {
      AppPreferences.applyBoolean("SECOND_SIM", true);
   }

   public static void setSecondSimNotUsage()
   {
      AppPreferences.applyBoolean("SECOND_SIM", false);
   }

   public static boolean isSecondSimInUsage()
   {
      return AppPreferences.getBoolean("SECOND_SIM");
   }

   public static String getSmsPrefix()
   {
      return AppPreferences.getString("SMS_PREFIX");
   }

   public static void setSmsPrefix(String value)
   {
      AppPreferences.applyString("SMS_PREFIX", value);
   }
}
