// Stand-in for Google Play services: availability as DeviceState gives it, and a plain error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.DeviceState;

public class GoogleApiAvailability
{
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance()
    {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context)
    {
        return DeviceState.availability;
    }

    /** Null unless the user can resolve the code; the dialog's button starts the fix for requestCode. */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode)
    {
        if(errorCode < ConnectionResult.SERVICE_MISSING || errorCode > ConnectionResult.SERVICE_DISABLED)
        {
            return null;
        }
        final Intent fix = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is unavailable (" + errorCode + ")")
                .setPositiveButton("Fix", (dialog, which) -> activity.startActivityForResult(fix, requestCode))
                .create();
    }
}
