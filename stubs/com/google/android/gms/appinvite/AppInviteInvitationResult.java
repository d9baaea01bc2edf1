// Stand-in for Google Play services: the outcome of an invitation check.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class AppInviteInvitationResult implements Result
{
    private final Status m_status;

    public AppInviteInvitationResult(Status status)
    {
        m_status = status;
    }

    @Override
    public Status getStatus()
    {
        return m_status;
    }
}
