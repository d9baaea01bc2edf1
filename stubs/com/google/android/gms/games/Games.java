// Stand-in for Google Play services: the entry points of Play Games.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-out completes at once in this stub, unlike Play Games.
 */
public final class Games
{
    public static final Api API = new Api();
    public static final Players Players = new Players();

    public static PendingResult<Status> signOut(GoogleApiClient client)
    {
        return new PendingResult<Status>(new Status(client.isConnected() ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR));
    }
}
