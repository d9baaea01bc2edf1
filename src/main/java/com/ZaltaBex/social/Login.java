/*
 * Wraps one GoogleApiClient that carries Google Sign-In, App Invite and Games, and reports every
 * outcome to a single LoginListener for the Unity side. Setup registers this object for three
 * activity request codes, and Authenticate builds and connects the client. onConnected then runs
 * getValidationToken, which tries a silent sign-in or starts the interactive sign-in activity. The
 * result of that activity comes back through handleResult to handleSignInResult, which stores the
 * server auth code and ID token and calls Authenticated. Connection failures go through a
 * resolution activity or an error dialog, and m_resolvingError holds off reconnects meanwhile. The
 * player queries need a Games connection and answer asynchronously through the listener.
 */
package com.ZaltaBex.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ZaltaBex.player.ActivityResultListener;
import com.ZaltaBex.player.ZaltaBexActivity;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.unity3d.player.UnityPlayer;

public class Login implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
                               ActivityResultListener
{
    /**
     * Size codes for LoadUserImage: 0 selects the icon URI and 1 the hi-res URI. Any other value
     * leaves the URI null, so UserIcon reports a failed load.
     */
    public static final int IMAGE_SMALL = 0;
    public static final int IMAGE_NORMAL = 1;

    static final String TAG = "GP.Social.Login";

    /**
     * These request codes must differ from each other, because handleResult dispatches on them.
     * Setup registers exactly these three with the activity.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final int REQUEST_SIGN_IN = 1002;
    private static final int REQUEST_INVITE = 1003;

    /**
     * Created on the first call to Instance(); every later call returns the same object, so all
     * state below is shared by every caller.
     */
    private static Login instance = null;
    protected Login()
    {
    }

    public static Login Instance()
    {
        Log.i(TAG, "Login Instance");
        if(instance == null)
        {
            instance = new Login();
        }
        return instance;
    }

    private GoogleApiClient m_GoogleApiClient = null;
    /**
     * True while a resolution activity started by onConnectionFailed is open. It stops
     * Authenticate from connecting and stops further resolution attempts until onErrorHandled or a
     * failed launch clears it.
     */
    private boolean m_resolvingError = false;
    /**
     * Set by requireSignIn and cleared by handleSignInResult. While it is set, a failed sign-in
     * result is reported as a failure instead of starting the interactive sign-in again.
     */
    private boolean m_waitingForSignIn = false;
    /**
     * Empty strings mean "not signed in". SetAuthTokens may store null here if the account lacks a
     * token, which is why the checks test for both null and empty.
     */
    private String m_authToken = "";
    private String m_idToken = "";
    /**
     * handleSignInResult calls this without a null check, so Setup must have been given a listener
     * before Authenticate is called.
     */
    private LoginListener m_listener = null;


    /**
     * Must run before Authenticate or InviteFriends, or the activity never forwards their results
     * here. It registers only when the current Unity activity is a ZaltaBexActivity.
     */
    public void Setup(LoginListener listener)
    {
        m_listener = listener;

        if(UnityPlayer.currentActivity instanceof ZaltaBexActivity)
        {
            ZaltaBexActivity activity = (ZaltaBexActivity)UnityPlayer.currentActivity;
            activity.AddActivityListener(REQUEST_RESOLVE_ERROR, this);
            activity.AddActivityListener(REQUEST_SIGN_IN, this);
            activity.AddActivityListener(REQUEST_INVITE, this);

        }
        else
        {
            Log.e(TAG, "Wrong Activity to set up Handle Activity Result");
        }
    }

    /**
     * Builds the client only when none exists, so clientID is used for both the server auth code
     * and the ID token request only on that call. A different clientID has no effect until Logoff
     * drops the client.
     */
    public void Authenticate(String clientID)
    {
        Log.i(TAG, "Authenticate");

        if(m_GoogleApiClient == null)
        {
            Log.i(TAG, "Creating GoogleApiClient");

            //Build a GoogleApiClient with access to GoogleSignIn.API, AppInvite and the Games API
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(UnityPlayer.currentActivity);
            // Starts from the default Games sign-in options, then adds the server auth code and ID
            // token requests for the same client ID.
            GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

            signInBuilder.requestServerAuthCode(clientID);
            signInBuilder.requestIdToken(clientID);
            builder.addApi(Auth.GOOGLE_SIGN_IN_API, signInBuilder.build());
            builder.addApi(AppInvite.API);
            builder.addApi(Games.API);

            // Games popups are anchored to the current activity's content view.
            builder.setViewForPopups(UnityPlayer.currentActivity.findViewById(android.R.id.content));

            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            m_GoogleApiClient = builder.build();
        }

        // While a resolution is pending nothing is started here; handleResult reconnects once the
        // resolution returns RESULT_OK.
        if(!m_resolvingError)
        {
            Log.i(TAG, "GoogleApiClient connect");
            if (!m_GoogleApiClient.isConnected()) {
                // In optional sign-in mode the connection can succeed without Games being signed
                // in. getValidationToken therefore checks hasConnectedApi(Games.API).
                m_GoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
            } else if (!m_GoogleApiClient.isConnecting()) {
                //Already connected, so continue as if the connection had just been made
                onConnected(null);
            }
        }
        else
        {
            Log.i(TAG, "Resolving Error TRUE");
        }
    }

    /**
     * Signs out of Games, when that API is connected, and then of Google Sign-In. Each await()
     * blocks the calling thread until that sign-out finishes. The client is then disconnected and
     * dropped, so the next Authenticate builds a fresh one.
     */
    public void Logoff()
    {
        Log.i(TAG, "Logoff");
        if(m_GoogleApiClient != null)
        {
            if(m_GoogleApiClient.isConnected())
            {
                Log.i(TAG, "Sign out of Games Client");
                if(m_GoogleApiClient.hasConnectedApi(Games.API))
                {
                    Status status = Games.signOut(m_GoogleApiClient).await();
                    if(status.isSuccess())
                    {
                        Log.i(TAG, "Successful signOut of Games");
                    }
                    else
                    {
                        LogError("Error during signOut of Games", status);
                    }
                }

                Log.i(TAG, "Sign out with GoogleSignInApi");
                Status status = Auth.GoogleSignInApi.signOut(m_GoogleApiClient).await();
                if(status.isSuccess())
                {
                    Log.i(TAG, "Successful signOut of Google");
                }
                else
                {
                    LogError("Error during signOut of Google", status);
                }
            }
            // Disconnect runs even if the client never finished connecting, so a pending connect
            // is dropped too.
            m_GoogleApiClient.disconnect();
            m_GoogleApiClient = null;
        }
        // The tokens are cleared even when no client existed, so IsLoggedIn is false after any
        // Logoff.
        SetAuthTokens(null);
    }

    /**
     * A null account resets both tokens to empty strings. Otherwise both values are copied from
     * the account as they are, possibly null.
     */
    private void SetAuthTokens(GoogleSignInAccount account)
    {
        if(account != null)
        {
            m_authToken = account.getServerAuthCode();
            m_idToken = account.getIdToken();
        }
        else
        {
            m_authToken = "";
            m_idToken = "";
        }
    }

    /**
     * For example, after a sign-in that returned a server auth code but no ID token, this returns
     * false.
     */
    public boolean IsLoggedIn()
    {
        //Both the server auth code and the id token are required.
        return m_authToken != null && !m_authToken.isEmpty() && m_idToken != null && !m_idToken.isEmpty();
    }

    /**
     * Guard for the player queries. When it is false, GetUserId and GetUserName return "", and the
     * Load methods do nothing, so the listener is never called.
     */
    private boolean isConnectedToGames()
    {
        return m_GoogleApiClient != null && m_GoogleApiClient.isConnected() && m_GoogleApiClient.hasConnectedApi(Games.API);
    }

    public String GetUserId()
    {
        if(isConnectedToGames())
        {
            return Games.Players.getCurrentPlayerId(m_GoogleApiClient);
        }
        return "";
    }

    public String GetUserName()
    {
        if(isConnectedToGames())
        {
            Player player = Games.Players.getCurrentPlayer(m_GoogleApiClient);
            if(player != null)
            {
                return player.getDisplayName();
            }
        }
        return "";
    }

    /**
     * Returns the server auth code, not an access token. It can be "" or null when sign-in did not
     * produce one.
     */
    public String GetAuthToken()
    {
        return m_authToken;
    }

    public String GetIdToken()
    {
        return m_idToken;
    }

    /**
     * Looks up the player by ID, then picks the icon or hi-res URI from imageSize and hands it to
     * a new UserIcon. UserIcon fetches the image and calls OnImageLoaded. If the lookup fails or
     * finds no player, the URI stays null and UserIcon reports failure at once. Without a
     * listener, no image is fetched.
     */
    public void LoadUserImage(final String userID, final int imageSize)
    {
        Log.i(TAG, "LoadUserImage");
        if(isConnectedToGames())
        {
            PendingResult<Players.LoadPlayersResult> result = Games.Players.loadPlayer(m_GoogleApiClient, userID);
            result.setResultCallback(new ResultCallback<Players.LoadPlayersResult>()
            {
                @Override
                public void onResult(Players.LoadPlayersResult loadPlayersResult)
                {
                    PlayerBuffer buffer = loadPlayersResult.getPlayers();
                    Uri uri = null;
                    Status status = loadPlayersResult.getStatus();
                    if(status.isSuccess())
                    {
                        Log.i(TAG, "LoadUserImage success");
                        if(buffer.getCount() > 0)
                        {
                            Player player = buffer.get(0);
                            if(player != null)
                            {
                                if(imageSize == IMAGE_SMALL)
                                {
                                    uri = player.getIconImageUri();
                                }
                                else if(imageSize == IMAGE_NORMAL)
                                {
                                    uri = player.getHiResImageUri();
                                }
                            }
                        }
                    }
                    else
                    {
                        LogError("Failed to LoadUserImage", status);
                    }

                    if(m_listener != null)
                    {
                        UserIcon profile = new UserIcon(userID);
                        profile.Load(uri, m_listener);
                    }

                    // Players taken from the buffer are not usable after release, so only the URI
                    // is kept past this point.
                    buffer.release();
                }
            });
        }
    }

    /**
     * The listener gets the first player in the result, or null when the lookup failed or found
     * nobody. success can be true even when the player is null, if the buffer is empty.
     */
    public void LoadUser(final String userID)
    {
        Log.i(TAG, "LoadUser");
        if(isConnectedToGames())
        {
            PendingResult<Players.LoadPlayersResult> result = Games.Players.loadPlayer(m_GoogleApiClient, userID);
            result.setResultCallback(new ResultCallback<Players.LoadPlayersResult>()
            {
                @Override
                public void onResult(Players.LoadPlayersResult loadPlayersResult)
                {
                    PlayerBuffer buffer = loadPlayersResult.getPlayers();
                    Player player = null;
                    Status status = loadPlayersResult.getStatus();
                    boolean success = status.isSuccess();
                    if(success)
                    {
                        Log.i(TAG, "LoadUser success");
                        if(buffer.getCount() > 0)
                        {
                            player = buffer.get(0);
                        }
                    }
                    else
                    {
                        LogError("Failed to LoadUser " + userID, status);
                    }

                    if(m_listener != null)
                    {
                        // player lives in the buffer that is released right after this call, so
                        // the listener must copy what it needs before returning.
                        m_listener.OnUserLoaded(userID, player, success);
                    }
                    buffer.release();
                }
            });
        }
    }

    public void LoadFriends()
    {
        Log.i(TAG, "LoadFriends");
        if(isConnectedToGames())
        {
            // forceReload is false, so the library may answer from cached connected-player data.
            PendingResult<Players.LoadPlayersResult> result = Games.Players.loadConnectedPlayers(m_GoogleApiClient, false);
            result.setResultCallback(new ResultCallback<Players.LoadPlayersResult>()
            {
                @Override
                public void onResult(Players.LoadPlayersResult loadPlayersResult)
                {
                    PlayerBuffer buffer = loadPlayersResult.getPlayers();
                    Status status = loadPlayersResult.getStatus();
                    if(status.isSuccess())
                    {
                        Log.i(TAG, "LoadFriends success");
                    }
                    else
                    {
                        LogError("Failed to LoadFriends", status);
                    }

                    if(m_listener != null)
                    {
                        // The buffer is passed even on failure, and it is released as soon as the
                        // listener returns.
                        m_listener.OnFriendsLoaded(buffer, status.isSuccess());
                    }
                    buffer.release();
                }
            });
        }
    }

    /**
     * Needs only a built client, not a Games connection. With autoLaunchDeepLink false, no deep
     * link is opened, and the listener receives only the success flag.
     */
    public void LoadInvitations()
    {
        Log.i(TAG, "LoadInvitations");
        if(m_GoogleApiClient != null)
        {
            PendingResult<AppInviteInvitationResult> result = AppInvite.AppInviteApi.getInvitation(m_GoogleApiClient, UnityPlayer.currentActivity, false);
            result.setResultCallback(new ResultCallback<AppInviteInvitationResult>()
            {
                @Override
                public void onResult(AppInviteInvitationResult appInviteInvitationResult)
                {
                    Status status = appInviteInvitationResult.getStatus();
                    boolean success = status.isSuccess();
                    if(success)
                    {
                        Log.i(TAG, "LoadInvitations success");
                    }
                    else
                    {
                        LogError("Failed to LoadInvitations", status);
                    }

                    if(m_listener != null)
                    {
                        m_listener.OnInvitationLoaded(success);
                    }
                }
            });
        }
    }

    /**
     * Does not use the client. The result returns through handleResult under REQUEST_INVITE, so it
     * reaches the listener only if Setup registered this object.
     */
    public void InviteFriends(String message, String title)
    {
        Log.i(TAG, "InviteFriends");
        Intent intent = new AppInviteInvitation.IntentBuilder(title)
                .setMessage(message)
                .build();
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_INVITE);
    }


    /**
     * Also called directly by Authenticate, with a null bundle, when the client is already
     * connected.
     */
    @Override
    public void onConnected(Bundle bundle)
    {
        Log.i(TAG, "onConnected");
        //Fetch the sign-in tokens once connected.
        getValidationToken();
    }

    /**
     * Only logs the cause. Nothing here reconnects or notifies the listener.
     */
    @Override
    public void onConnectionSuspended(int loss)
    {
        if (loss == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST)
        {
            Log.w(TAG, "onConnectionSuspended: Network Lost (" + loss + ")");
        }
        else if(loss == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED)
        {
            Log.w(TAG, "onConnectionSuspended: Service Disconnected (" + loss + ")");
        }
        else
        {
            Log.w(TAG, "onConnectionSuspended: Unknown Cause (" + loss + ")");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.i(TAG, "onConnectionFailed");

        //If we are already in the process of resolving an error dont attempt to resolve it again.
        if (m_resolvingError)
        {
            Log.i(TAG, "already resolving error, skipping");
        }
        else if (result.hasResolution())
        {
            try
            {
                //Attempt to launch the resolution for the error and reconnect to Google Api when the user returns
                Log.i(TAG, "attempting resolution for " + result.getErrorCode());
                // Set before launching so that a second failure arriving during the resolution is
                // ignored. onErrorHandled clears it, as does a failed launch below.
                m_resolvingError = true;
                result.startResolutionForResult(UnityPlayer.currentActivity, REQUEST_RESOLVE_ERROR);
            }
            catch (IntentSender.SendIntentException e)
            {
                // There was an error with the resolution intent. Try again.
                Log.i(TAG, "resolution exception occurred");
                m_resolvingError = false;
                // The retry uses connect() without the optional sign-in mode that Authenticate
                // passes.
                m_GoogleApiClient.connect();
            }
        }
        else
        {
            Log.i(TAG, "no resolution available");
            // With no resolution, the dialog's dismissal (or a missing dialog) reports
            // Authenticated(false) through onErrorHandled.
            showErrorDialog(result.getErrorCode());
        }
    }

    /** Handles the activity results of the error resolution, sign-in and invite requests. */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "handleResult");

        if(requestCode == REQUEST_RESOLVE_ERROR)
        {
            Log.i(TAG, "REQUEST_RESOLVE_ERROR");
            if (resultCode == Activity.RESULT_OK)
            {
                Log.i(TAG, "Result = OK");
                // Passing false clears the flag without notifying the listener, because the
                // reconnect below will produce the real outcome.
                onErrorHandled(false);

                //The error was resolved, so re-attempt the connection here.
                if(m_GoogleApiClient != null && !m_GoogleApiClient.isConnecting() && !m_GoogleApiClient.isConnected())
                {
                    Log.i(TAG, "Retry connect");
                    m_GoogleApiClient.connect();
                }
            }
            else
            {
                Log.e(TAG, "Result = " + resultCode);
                // After a failed or cancelled resolution, the dialog shown is for the current Play
                // services availability code. If that code has no dialog, showErrorDialog reports
                // Authenticated(false) directly.
                int e = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(UnityPlayer.currentActivity);
                showErrorDialog(e);
            }
        }
        else if(requestCode == REQUEST_SIGN_IN)
        {
            Log.i(TAG, "REQUEST_SIGN_IN");
            if(data == null)
            {
                Log.e(TAG, "Null data in sign-in activity result");
            }
            // The result is still parsed when data is null; handleSignInResult treats a null
            // result as a failed sign-in.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        else if(requestCode == REQUEST_INVITE)
        {
            Log.i(TAG, "REQUEST_INVITE");
            // sent stays 0 for a cancel or any other result code. The listener also receives the
            // raw resultCode so it can tell these cases apart.
            int sent = 0;
            if(resultCode == Activity.RESULT_OK)
            {
                // Check how many invitations were sent and log.
                Log.i(TAG, "Invite Result = OK");
                // For example, if the user invited three contacts, three invitation IDs come back
                // and sent is 3.
                sent = AppInviteInvitation.getInvitationIds(resultCode, data).length;
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                Log.i(TAG, "Invite Result = Canceled");
            }

            if(m_listener != null)
            {
                m_listener.OnInvitationsSent(sent, resultCode);
            }
        }
    }

    /**
     * Always clears the resolving flag. The listener is told Authenticated(false) only when the
     * argument is true, which only the error-dialog paths pass.
     */
    private void onErrorHandled(boolean connectedToGoogle)
    {
        m_resolvingError = false;
        if(connectedToGoogle && m_listener != null)
        {
            //We can assume we were not connected to google before, and weren't authenticated.
            m_listener.Authenticated(false);
        }
    }

    /**
     * The dialog uses REQUEST_RESOLVE_ERROR, so any activity it launches reports back into the
     * first branch of handleResult. With no dialog, or once the dialog is dismissed, the listener
     * gets Authenticated(false).
     */
    private void showErrorDialog(int error)
    {
        Log.i(TAG, "showErrorDialog for error=" + error);
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog d = apiAvailability.getErrorDialog(UnityPlayer.currentActivity, error, REQUEST_RESOLVE_ERROR);
        if(d == null)
        {
            Log.e(TAG, "No error dialog available");
            onErrorHandled(true);
        }
        else
        {
            d.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    onErrorHandled(true);
                }
            });
            d.show();
        }
    }

    /**
     * Reached only from onConnected, so m_GoogleApiClient is set here. Without a Games connection,
     * it goes straight to interactive sign-in instead of trying a silent one.
     */
    private void getValidationToken()
    {
        // First check the connection to google
        if(!m_GoogleApiClient.hasConnectedApi(Games.API))
        {
            Log.e(TAG, "Not connected to Games");
            requireSignIn();
        }
        else
        {
            // Silent sign-in is started on the UI thread, and its result is handled either
            // immediately or in the callback.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
                public void run() {

                    OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(m_GoogleApiClient);
                    // isDone is true when a cached sign-in can be returned without a network round
                    // trip.
                    if (result.isDone())
                    {
                        // There's immediate result available.
                        GoogleSignInResult signInResult = result.get();
                        handleSignInResult(signInResult);
                    }
                    else
                    {
                        // There's no immediate result ready, wait for the async callback.
                        result.setResultCallback(new ResultCallback<GoogleSignInResult>()
                        {
                            @Override
                            public void onResult(GoogleSignInResult googleSignInResult)
                            {
                                handleSignInResult(googleSignInResult);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The one place that stores tokens and reports Authenticated. It covers five cases: a null
     * result, success with both tokens, success missing a token, a first failure that needs
     * interaction (which starts the interactive flow), and any other failure.
     */
    private void handleSignInResult(GoogleSignInResult result)
    {
        if(result == null)
        {
            Log.e(TAG, "Null result from sign-in activity");
            SetAuthTokens(null);
            m_waitingForSignIn = false;
            m_listener.Authenticated(false);
        }
        else if(result.isSuccess())
        {
            SetAuthTokens(result.getSignInAccount());

            // A successful result alone is not enough: both tokens are checked. On a missing token
            // the stored values are kept, but IsLoggedIn stays false because one of them is empty.
            if (m_authToken == null || m_authToken.isEmpty())
            {
                Log.e(TAG, "Failed to getServerAuthCode!");
                m_listener.Authenticated(false);
            }
            else if (m_idToken == null || m_idToken.isEmpty())
            {
                Log.e(TAG, "Failed to getIdToken!");
                m_listener.Authenticated(false);
            }
            else
            {
                Log.i(TAG, "Successful sign-in");
                m_listener.Authenticated(true);
            }
            m_waitingForSignIn = false;
        }
        else
        {
            Status status = result.getStatus();
            // Interactive sign-in is tried at most once per attempt. For example, silent sign-in
            // returns SIGN_IN_REQUIRED while the flag is false, so requireSignIn sets it. If the
            // user then cancels, the failed result arrives with the flag true and ends in
            // Authenticated(false) instead of looping.
            if(!m_waitingForSignIn && (status.hasResolution() || status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED))
            {
                //Try to go through interactive sign-in flow
                Log.i(TAG, "Sign-in required");
                requireSignIn();
            }
            else
            {
                LogError("Failed to sign-in with error", status);
                SetAuthTokens(null);
                //A canceled sign-in (12501) fails like any other error.
                m_listener.Authenticated(false);
                m_waitingForSignIn = false;
            }
        }
    }

    /**
     * Its result returns through handleResult under REQUEST_SIGN_IN, which passes it back to
     * handleSignInResult.
     */
    private void requireSignIn()
    {

        Log.i(TAG, "Starting sign-in activity");
        m_waitingForSignIn = true;
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(m_GoogleApiClient);
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    /**
     * Logs "<task>: (<code>) <code name>", followed by "[<status message>]" only when the status
     * carries a message.
     */
    private void LogError(String task, Status status)
    {
        int code = status.getStatusCode();
        String error = "(" + code + ") " + CommonStatusCodes.getStatusCodeString(code);
        String message = status.getStatusMessage();
        if(message != null)
        {
            error += "[" + message + "]";
        }
        Log.e(TAG, task + ": " + error);
    }
}
