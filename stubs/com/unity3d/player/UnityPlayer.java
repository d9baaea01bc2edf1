// Stand-in for the Unity engine, which can't run here: only what the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
    /** The game's activity, set when it is created. */
    public static Activity currentActivity;
}
