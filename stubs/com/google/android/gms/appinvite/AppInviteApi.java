// Stand-in for Google Play services: finds the invitation that the game was launched with.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.DeviceState;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInviteApi
{
    /**
     * The client and launchDeepLink are ignored here. In Play services, launchDeepLink true also
     * opens the deep link.
     */
    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean launchDeepLink)
    {
        boolean invited = activity.getIntent().hasExtra(DeviceState.EXTRA_INVITATION_ID);
        Status status = new Status(invited ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR);
        return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult(status));
    }
}
