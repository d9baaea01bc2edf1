// Stand-in for Google Play services: a client that connects at once, as DeviceState allows.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.DeviceState;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;

/**
 * Connects synchronously and calls the listener or callbacks inside connect(), unlike Play
 * services, which connects asynchronously and reports later.
 */
public class GoogleApiClient
{
    public static final int SIGN_IN_MODE_REQUIRED = 1;
    public static final int SIGN_IN_MODE_OPTIONAL = 2;

    public interface ConnectionCallbacks
    {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder
    {
        private final HashSet<Api> m_apis = new HashSet<Api>();
        private ConnectionCallbacks m_callbacks;
        private OnConnectionFailedListener m_failedListener;

        public Builder(Context context)
        {
        }

        public Builder addApi(Api api)
        {
            m_apis.add(api);
            return this;
        }

        public Builder addApi(Api api, Object options)
        {
            return addApi(api);
        }

        public Builder setViewForPopups(View view)
        {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            // Replaces any earlier callbacks in this stub, unlike Play services, which keeps each
            // one added.
            m_callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            m_failedListener = listener;
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient(this);
        }
    }

    private final Builder m_builder;
    private boolean m_connected = false;

    private GoogleApiClient(Builder builder)
    {
        m_builder = builder;
    }

    public void connect()
    {
        connect(SIGN_IN_MODE_REQUIRED);
    }

    /**
     * Fails with the availability code while Play services is unavailable, and with SIGN_IN_REQUIRED,
     * the sign-in screen as resolution, when the mode requires an account and none is signed in.
     */
    public void connect(int signInMode)
    {
        int code = DeviceState.availability;
        Intent resolution = null;
        if(code == ConnectionResult.SUCCESS && signInMode == SIGN_IN_MODE_REQUIRED && DeviceState.account == null)
        {
            code = ConnectionResult.SIGN_IN_REQUIRED;
            resolution = Auth.GoogleSignInApi.getSignInIntent(this);
        }
        if(code != ConnectionResult.SUCCESS)
        {
            m_builder.m_failedListener.onConnectionFailed(new ConnectionResult(code, resolution));
            return;
        }
        m_connected = true;
        m_builder.m_callbacks.onConnected(null);
    }

    public boolean isConnected()
    {
        return m_connected;
    }

    public boolean isConnecting()
    {
        // Always false in this stub, unlike Play services, where it is true while a connection is
        // under way.
        return false;
    }

    public boolean hasConnectedApi(Api api)
    {
        return m_connected && m_builder.m_apis.contains(api) && DeviceState.account != null;
    }

    public void disconnect()
    {
        m_connected = false;
    }
}
