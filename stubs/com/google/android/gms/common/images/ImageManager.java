// Stand-in for Google Play services: loads an image through the ContentResolver and BitmapFactory.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ImageManager
{
    public interface OnImageLoadedListener
    {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context m_context;

    private ImageManager(Context context)
    {
        m_context = context;
    }

    public static ImageManager create(Context context)
    {
        return new ImageManager(context);
    }

    /** Calls back with a null drawable, not the requested one, when the image can't be read. */
    public void loadImage(OnImageLoadedListener listener, Uri uri)
    {
        Bitmap bitmap = null;
        try(InputStream in = m_context.getContentResolver().openInputStream(uri))
        {
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch(IOException e)
        {
            // Unreadable: the bitmap stays null.
        }
        Drawable drawable = bitmap == null ? null : new BitmapDrawable(m_context.getResources(), bitmap);
        listener.onImageLoaded(uri, drawable, drawable != null);
    }
}
