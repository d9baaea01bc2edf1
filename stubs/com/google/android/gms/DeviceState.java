// Stand-in for Google Play services: the state of the device that the stand-in answers from. The
// example or a test sets it; the screens' answers carry the extras named here.
package com.google.android.gms;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;

public final class DeviceState
{
    /** The sign-in screen's answer: the chosen GoogleSignInAccount, or the failure's status code. */
    public static final String EXTRA_ACCOUNT = "gms.account";
    public static final String EXTRA_STATUS = "gms.status";
    /** On the game's launch intent: the invitation it was opened with. */
    public static final String EXTRA_INVITATION_ID = "gms.invitation_id";
    /** The invite screen's answer: a String[] of the invitations sent. */
    public static final String EXTRA_INVITATION_IDS = "gms.invitation_ids";

    /** A ConnectionResult code: SUCCESS when Play services is available. */
    public static int availability;
    /** The account signed in on the device, or null. */
    public static GoogleSignInAccount account;
    /** The signed-in player, or null. */
    public static Player player;
    /** The players that Games can load, and the signed-in player's connected players. */
    public static List<Player> players;
    public static List<Player> friends;

    static
    {
        reset();
    }

    public static void reset()
    {
        availability = ConnectionResult.SUCCESS;
        account = null;
        player = null;
        players = new ArrayList<Player>();
        friends = new ArrayList<Player>();
    }
}
