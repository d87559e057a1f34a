package com.lorbera.lorbera.permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityCompat.requestPermissions
import android.support.v4.content.ContextCompat

import com.lorbera.lorbera.R
import com.lorbera.lorbera.dialog.DialogBase

/**
 * Wraps runtime permission checks and requests for one Activity. Results arrive asynchronously in
 * that Activity's onRequestPermissionsResult and are told apart only by the request codes below.
 */
class Permission(val context: Activity)
{

    /**
     * Runtime permissions exist from API 23 onward, so this is true only above LOLLIPOP_MR1 (API
     * 22).
     */
    fun shouldAskPermission() :Boolean{
        return     (Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP_MR1)
    }

    fun isGranted(permissionName:String):Boolean {
        val shouldAskPermission = shouldAskPermission()
        // Below API 23 permissions are granted at install time, so every check passes here without
        // asking the system.
        if (!shouldAskPermission) {
            return true
        } else {
            if (ContextCompat.checkSelfPermission(context, permissionName)
                == PackageManager.PERMISSION_GRANTED)
            {
                return true
            }
        }
        return false
    }

    /**
     * Contacts and phone state are not part of this check. Callers need hasContactGranted and
     * hasPhoneStateGranted for those.
     */
    fun hasAllGranted():Boolean {
        val hasFine =   isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarse =  isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasSms =  isGranted(Manifest.permission.SEND_SMS)

        return hasFine&&hasCoarse&&hasSms
    }
    /**
     * True only when both fine and coarse location are granted.
     */
    fun hasGpsGranted():Boolean {
        val hasFine =   isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarse =  isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

        return hasFine&&hasCoarse
    }
    fun hasSmsGranted():Boolean {
        return isGranted(Manifest.permission.SEND_SMS)
    }
    fun hasContactGranted():Boolean {
        return isGranted(Manifest.permission.READ_CONTACTS)
    }

    fun requestAll() {
        // The rationale flag is true after the user has denied once without blocking further
        // prompts. In that case an explanation dialog goes first, and the system prompt fires only
        // when OK is pressed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_permissions_sms_and_gps)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI
                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                            GPS_REQUEST_CODE
                        )
                    })
            // If this dialog is dismissed instead of confirmed, no request is sent and no result
            // callback follows.
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(context, arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                GPS_REQUEST_CODE
            )
        }
    }
    /**
     * This checks the rationale for ACCESS_FINE_LOCATION rather than SEND_SMS. It requests the
     * same four permissions under GPS_REQUEST_CODE as requestAll, and only the dialog message
     * differs.
     */
    fun requestSms() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_permissions_sms)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI
                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                            GPS_REQUEST_CODE
                        )
                    })
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(context, arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                GPS_REQUEST_CODE
            )
        }
    }

    /**
     * This sends the same request as requestAll and requestSms. The result handler therefore sees
     * GPS_REQUEST_CODE for all three and cannot tell which one was called.
     */
    fun requestGps() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_permissions_gps)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI
                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                            GPS_REQUEST_CODE
                        )
                    })
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(context, arrayOf(Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.SEND_SMS),
                GPS_REQUEST_CODE
            )
        }
    }

    /**
     * Asks for READ_CONTACTS alone, under CONTACT_REQUEST_CODE.
     */
    fun requestContact() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_CONTACTS)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_permissions_contact)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI
                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            CONTACT_REQUEST_CODE
                        )
                    })
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS),
                CONTACT_REQUEST_CODE
            )
        }
    }
    /**
     * This is identical to requestContact except for CONTACT2_REQUEST_CODE. That code lets the
     * result handler tell the two callers apart.
     */
    fun requestContact2() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_CONTACTS)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_permissions_contact)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()

                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            CONTACT2_REQUEST_CODE
                        )
                    })
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {

            requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS),
                CONTACT2_REQUEST_CODE
            )
        }
    }



    fun hasPhoneStateGranted():Boolean {
        return isGranted(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Asks for READ_PHONE_STATE alone, under PHONE_STATE_REQUEST_CODE, with the same
     * rationale-dialog flow as the other requests.
     */
    fun requestPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE)) {
            // here we will build a message for the pop up
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.app_name)
            alertDialogBuilder
                .setMessage(R.string.request_phone_state)
                .setPositiveButton(
                    R.string.ok,
                    DialogInterface.OnClickListener
                    { dialog, id ->
                        // if this button is clicked, close
                        dialog.cancel()
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI
                        requestPermissions(
                            context,
                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                            PHONE_STATE_REQUEST_CODE
                        )
                    })
            DialogBase.showCancelable(alertDialogBuilder)
        }
        else
        {
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            requestPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE),
                PHONE_STATE_REQUEST_CODE
            )
        }
    }



    /**
     * These codes must stay distinct from each other and from any other request codes the Activity
     * handles. onRequestPermissionsResult dispatches only on this number. The private setters keep
     * them read-only outside this class.
     */
    companion object {


        var GPS_REQUEST_CODE = 100
            private set
        var CONTACT_REQUEST_CODE = 300
            private set
        var CONTACT2_REQUEST_CODE = 400
            private set
        var PHONE_STATE_REQUEST_CODE = 500
            private set

    }
}
