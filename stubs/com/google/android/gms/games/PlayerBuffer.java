// Stand-in for Google Play services: loaded players, empty once released.
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from a list here, unlike Play Games.
 */
public final class PlayerBuffer
{
    private final ArrayList<Player> m_players;

    public PlayerBuffer(List<Player> players)
    {
        m_players = new ArrayList<Player>(players);
    }

    public int getCount()
    {
        return m_players.size();
    }

    public Player get(int position)
    {
        return m_players.get(position);
    }

    public void release()
    {
        m_players.clear();
    }
}
