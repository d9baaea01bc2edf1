/*
 * Fetches a profile image through ImageManager, turns it into raw pixel bytes plus width, height
 * and config name, and passes itself to LoginListener.OnImageLoaded. The constructor records the
 * instance in a static map keyed by user ID, which keeps it reachable while the asynchronous load
 * is pending. Notify removes the entry once the listener has been called. The calls run in the
 * order constructor, Load, then onImageLoaded or an immediate failure, then Notify.
 */
package com.ZaltaBex.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.images.ImageManager;
import com.unity3d.player.UnityPlayer;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class UserIcon implements ImageManager.OnImageLoadedListener
{
    private static final String TAG = "GP.Social.login";

    /**
     * Pixels copied as they are from the bitmap, laid out as given by Format. The size is the
     * bitmap's byte count: for example, a 96×96 ARGB_8888 image gives 96*96*4 = 36864 bytes. It
     * stays null after a failed load.
     */
    public byte[] Buffer;
    public int Height = 0;
    public int Width = 0;
    public String Format = "";
    public String UserID = "";

    private LoginListener m_listener = null;
    /**
     * Keyed by user ID, so a second request for the same user replaces the first entry; each
     * request removes the entry only while it is still its own.
     */
    private static HashMap<String, UserIcon> sm_requests = new HashMap<String, UserIcon>();

    public UserIcon(String id)
    {
        UserID = id;
        // Registering here, before Load, means the entry exists even when Load fails at once with
        // a null URI. Notify then removes it.
        sm_requests.put(UserID, this);
    }

    public void Load(Uri profileImageUri, LoginListener listener)
    {
        m_listener = listener;
        if(profileImageUri == null)
        {
            Log.e(TAG, "No Uri for LoadUserImage");
            Notify(false);
        }
        else
        {
            Log.i(TAG, "Loading user image from ImageManager: " + profileImageUri.toString());
            // ImageManager delivers the result later through onImageLoaded on this instance.
            ImageManager.create(UnityPlayer.currentActivity.getApplicationContext()).loadImage(this, profileImageUri);
        }
    }

    @Override
    public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable)
    {
        Log.i(TAG, "onImageLoaded");
        // ImageManager hands in a null drawable when the image can't be loaded.
        Bitmap result = drawable == null ? null : drawableToBitmap(drawable);
        if(result == null)
        {
            Log.e(TAG, "Bitmap is null");
            Notify(false);
        }
        else
        {
            Width = result.getWidth();
            Height = result.getHeight();
            Format = result.getConfig().toString();
            ByteBuffer bb = ByteBuffer.allocate(result.getByteCount());
            result.copyPixelsToBuffer(bb);
            Buffer = bb.array();
            Notify(true);
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying. Any other drawable is drawn into a
     * new ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap result = null;
        if(drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            result = bitmapDrawable.getBitmap();
            if(result != null)
            {
                Log.i(TAG, "UserIcon is a BitmapDrawable");
                return result;
            }
        }

        //Not a bitmap: draw the drawable into a new bitmap, 1*1 when it has no intrinsic size
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
        {
            Log.i(TAG, "Creating Bitmap from Drawable");
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        else
        {
            Log.i(TAG, "Creating single-color Bitmap");
            // Covers drawables with no intrinsic size, such as a plain colour, which report -1.
            // That colour fills one pixel, giving Width and Height of 1.
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return result;
    }

    /**
     * Calls the listener before removing the map entry, so this instance stays registered while
     * the listener reads Buffer.
     */
    private void Notify(boolean success)
    {
        if(m_listener != null)
        {
            m_listener.OnImageLoaded(success, this);
        }
        if(sm_requests.get(UserID) == this)
        {
            sm_requests.remove(UserID);
        }
    }
}
