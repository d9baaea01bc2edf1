// Stand-in for Google Play services: sign-in options, which the stand-in does not read.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder
    {
        public Builder(GoogleSignInOptions options)
        {
        }

        /**
         * Both request methods ignore the client id here. In Play services they request the
         * account's tokens.
         */
        public Builder requestServerAuthCode(String serverClientId)
        {
            return this;
        }

        public Builder requestIdToken(String serverClientId)
        {
            return this;
        }

        public GoogleSignInOptions build()
        {
            return new GoogleSignInOptions();
        }
    }
}
