package com.ZaltaBex.player;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * The game's activity. It hands each activity result to the listener registered for its request
 * code; results of other codes go on to the Unity activity.
 */
public class ZaltaBexActivity extends UnityPlayerActivity
{
    private final HashMap<Integer, ActivityResultListener> m_listeners = new HashMap<Integer, ActivityResultListener>();

    /** Keeps one listener per request code: a later one replaces the earlier. */
    public void AddActivityListener(int requestCode, ActivityResultListener listener)
    {
        m_listeners.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ActivityResultListener listener = m_listeners.get(requestCode);
        if(listener != null)
        {
            listener.handleResult(requestCode, resultCode, data);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
