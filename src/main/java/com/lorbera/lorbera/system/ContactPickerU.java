/*
 * Lets an Activity pick a phone number from the contacts app and read it back.
 * pickPhoneNumberViaIntent starts the picker, and the Intent returned to the activity's result
 * callback for the same request code goes to getPhoneFromActivityResult, which returns the first
 * non-empty number it finds or an empty string.
 */
package com.lorbera.lorbera.system;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactPickerU
{
   public static void pickPhoneNumberViaIntent(Activity activity, int requestCode)
   {
      Intent i = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));

      // The phone_v2 type makes the picker list phone numbers rather than whole contacts.
      i.setType("vnd.android.cursor.dir/phone_v2");

      activity.startActivityForResult(i, requestCode);
   }

   public static String getPhoneFromActivityResult(Activity activity, Intent data)
   {
      String phoneNumber = "";

      Cursor cur = null;
      // data must be non-null, because this call sits outside the try block.
      Uri uri = data.getData();

      try
      {
         // A cursor from managedQuery is left to the activity and is not closed here.
         cur = activity.managedQuery(uri, null, null, null, null);
         if (cur.getCount() > 0)
         {
            if (cur.moveToFirst())
            {
               try
               {
                  // Columns are tried in order, number, DATA1, then DATA4, each only while
                  // phoneNumber is still empty; a missing column is logged and skipped.
                  phoneNumber = cur.getString(cur.getColumnIndexOrThrow("number"));
               }
               catch (IllegalArgumentException ex)
               {
                  ex.printStackTrace();
               }
               if (TextUtils.isEmpty(phoneNumber))
               {
                  try
                  {
                     phoneNumber = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1));
                  }
                  catch (IllegalArgumentException ex)
                  {
                     ex.printStackTrace();
                  }
               }
               if (TextUtils.isEmpty(phoneNumber))
               {
                  try
                  {
                     phoneNumber = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA4));
                  }
                  catch (IllegalArgumentException e)
                  {
                     e.printStackTrace();
                  }
               }
            }

         }
      }
      catch (Throwable ex)
      {
         // Any failure here, a null cursor included, is logged and leads on to the fallback query.
         ex.printStackTrace();
      }

      if (TextUtils.isEmpty(phoneNumber))
      {
         // fallback: query the number column directly
         String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
         Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
         if (cursor.getCount() > 0 & cursor.moveToFirst())
         {
            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            phoneNumber = cursor.getString(column);
         }
         // This cursor is opened here rather than managed, so it is closed here.
         cursor.close();
      }

      return phoneNumber;
   }
}
