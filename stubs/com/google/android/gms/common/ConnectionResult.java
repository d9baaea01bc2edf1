// Stand-in for Google Play services: the outcome of a failed connection.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult
{
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int m_errorCode;
    private final Intent m_resolution;

    public ConnectionResult(int errorCode, Intent resolution)
    {
        m_errorCode = errorCode;
        m_resolution = resolution;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    public boolean hasResolution()
    {
        return m_resolution != null;
    }

    /**
     * Starts the resolution as a plain activity intent. Play services sends a PendingIntent
     * through startIntentSenderForResult.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        activity.startActivityForResult(m_resolution, requestCode);
    }
}
