package com.ZaltaBex.social;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;

/**
 * Implemented by the game's scripts and handed to Login.Setup; Login and UserIcon report every
 * outcome through it.
 */
public interface LoginListener
{
    void Authenticated(boolean success);

    /** player is null on failure; it and the buffer below are released once the call returns. */
    void OnUserLoaded(String userID, Player player, boolean success);

    void OnFriendsLoaded(PlayerBuffer buffer, boolean success);

    void OnImageLoaded(boolean success, UserIcon icon);

    void OnInvitationLoaded(boolean success);

    void OnInvitationsSent(int sent, int resultCode);
}
