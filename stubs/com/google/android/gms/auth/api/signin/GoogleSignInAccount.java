// Stand-in for Google Play services: an account signed in on the device, with its two tokens.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public final class GoogleSignInAccount implements Serializable
{
    private final String m_serverAuthCode;
    private final String m_idToken;

    public GoogleSignInAccount(String serverAuthCode, String idToken)
    {
        m_serverAuthCode = serverAuthCode;
        m_idToken = idToken;
    }

    public String getServerAuthCode()
    {
        return m_serverAuthCode;
    }

    public String getIdToken()
    {
        return m_idToken;
    }
}
