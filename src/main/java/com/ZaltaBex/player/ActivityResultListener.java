package com.ZaltaBex.player;

import android.content.Intent;

/**
 * Receives the activity results that ZaltaBexActivity routes to it by request code.
 */
public interface ActivityResultListener
{
    void handleResult(int requestCode, int resultCode, Intent data);
}
