/*
 * Opens the system location settings screen; no FLAG_ACTIVITY_NEW_TASK is set, so context should
 * be an Activity.
 */
package com.lorbera.lorbera.system;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SystemPreferencesOpener
{
   public static void openLocation(Context context)
   {
      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      context.startActivity(intent);
   }

}
