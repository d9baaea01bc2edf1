// Stand-in for Google Play services: the invite screen's intent and its answer.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.DeviceState;

public final class AppInviteInvitation
{
    /** The ids that an OK answer carries; none otherwise. */
    public static String[] getInvitationIds(int resultCode, Intent data)
    {
        String[] ids = null;
        if(resultCode == Activity.RESULT_OK && data != null)
        {
            ids = data.getStringArrayExtra(DeviceState.EXTRA_INVITATION_IDS);
        }
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder
    {
        private final Intent m_intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title)
        {
            m_intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(CharSequence message)
        {
            // Any length is accepted here. Play services limits this message to 100 characters.
            m_intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public Intent build()
        {
            return m_intent;
        }
    }
}
