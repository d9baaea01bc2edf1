// Stand-in for Google Play services: the entry points of app invites.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite
{
    public static final Api API = new Api();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();
}
