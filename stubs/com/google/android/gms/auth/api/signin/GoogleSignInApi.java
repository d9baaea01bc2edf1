// Stand-in for Google Play services: sign-in against the account of DeviceState.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.DeviceState;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi
{
    /** The status of a sign-in that the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client)
    {
        GoogleSignInAccount account = DeviceState.account;
        int code = account != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED;
        return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(account, new Status(code)));
    }

    /** The sign-in screen. */
    public Intent getSignInIntent(GoogleApiClient client)
    {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The account that the screen's answer carries is signed in from then on. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data)
    {
        if(data == null)
        {
            return null;
        }
        GoogleSignInAccount account = (GoogleSignInAccount) data.getSerializableExtra(DeviceState.EXTRA_ACCOUNT);
        if(account == null)
        {
            // With no account in the data, this gives a status that defaults to cancelled. Play
            // services returns null when the intent carries neither an account nor a status.
            return new GoogleSignInResult(null, new Status(data.getIntExtra(DeviceState.EXTRA_STATUS, SIGN_IN_CANCELLED)));
        }
        DeviceState.account = account;
        return new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client)
    {
        DeviceState.account = null;
        return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
    }
}
