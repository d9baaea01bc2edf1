// Stand-in for Google Play services: the players of DeviceState.
package com.google.android.gms.games;

import com.google.android.gms.DeviceState;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers at once from DeviceState and ignores the client, unlike Play Games, which loads players
 * asynchronously through it.
 */
public final class Players
{
    public interface LoadPlayersResult extends Result
    {
        PlayerBuffer getPlayers();
    }

    public String getCurrentPlayerId(GoogleApiClient client)
    {
        Player player = getCurrentPlayer(client);
        return player == null ? null : player.getPlayerId();
    }

    public Player getCurrentPlayer(GoogleApiClient client)
    {
        return DeviceState.player;
    }

    /** An unknown id gives an empty buffer and a failed status. */
    public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId)
    {
        List<Player> found = new ArrayList<Player>();
        for(Player player : DeviceState.players)
        {
            if(player.getPlayerId().equals(playerId))
            {
                found.add(player);
            }
        }
        return load(found, !found.isEmpty());
    }

    /** Fails with an empty buffer when no player is signed in. */
    public PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient client, boolean forceReload)
    {
        // forceReload is ignored in this stub.
        boolean signedIn = DeviceState.player != null;
        return load(signedIn ? DeviceState.friends : new ArrayList<Player>(), signedIn);
    }

    private static PendingResult<LoadPlayersResult> load(List<Player> players, boolean success)
    {
        final PlayerBuffer buffer = new PlayerBuffer(players);
        final Status status = new Status(success ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR);
        return new PendingResult<LoadPlayersResult>(new LoadPlayersResult()
        {
            @Override
            public PlayerBuffer getPlayers()
            {
                return buffer;
            }

            @Override
            public Status getStatus()
            {
                return status;
            }
        });
    }
}
