/*
 * Robolectric tests that drive Login through the game activity. Each test sets DeviceState, calls
 * Login as the game's scripts would, and checks what the listener was told, one string per call,
 * with assertCalls. setUp resets every piece of static state the tests touch: the device state,
 * Login's single instance and UserIcon's pending requests. This keeps one test's sign-in or
 * half-finished image load out of the next. answer takes the screen Login started last and returns
 * the user's result through the activity's onActivityResult, so the result reaches the listener
 * that Login registered for its request code.
 */
package com.ZaltaBex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.ZaltaBex.player.ZaltaBexActivity;
import com.google.android.gms.DeviceState;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    /**
     * The request codes Login is expected to start its screens with: error resolution, sign-in and
     * app invite. answer checks each started screen against one of them.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001, REQUEST_SIGN_IN = 1002, REQUEST_INVITE = 1003;
    /**
     * Carries both tokens, so a sign-in with it passes. signInSilently puts it on the device so
     * that no screen is needed.
     */
    private static final GoogleSignInAccount ACCOUNT = new GoogleSignInAccount("auth-code", "id-token");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the listener was told, a line a call, as the game's script would see it. */
    private final List<String> calls = new ArrayList<String>();
    private final LoginListener listener = new LoginListener()
    {
        public void Authenticated(boolean success) { calls.add("Authenticated " + success); }
        // A failed load gives a null player, which is printed as "null".
        public void OnUserLoaded(String userID, Player player, boolean success) { calls.add("OnUserLoaded " + userID + " " + (player == null ? null : player.getDisplayName()) + " " + success); }
        public void OnFriendsLoaded(PlayerBuffer buffer, boolean success)
        {
            List<String> names = new ArrayList<String>();
            for(int i = 0; i < buffer.getCount(); i++) names.add(buffer.get(i).getDisplayName());
            calls.add("OnFriendsLoaded " + names + " " + success);
        }
        public void OnImageLoaded(boolean success, UserIcon icon)
        {
            // Appends the buffer's length and its first two bytes in hex. toHexString drops
            // leading zeros, so the bytes 0xff, 0x00 of a magenta pixel print as "ff0". An icon
            // with no buffer adds nothing.
            String pixels = icon.Buffer == null ? "" : " " + icon.Buffer.length + " " + Integer.toHexString(icon.Buffer[0] & 0xff) + Integer.toHexString(icon.Buffer[1] & 0xff);
            calls.add("OnImageLoaded " + success + " " + icon.UserID + " " + icon.Width + "x" + icon.Height + " " + icon.Format + pixels);
        }
        public void OnInvitationLoaded(boolean success) { calls.add("OnInvitationLoaded " + success); }
        public void OnInvitationsSent(int sent, int resultCode) { calls.add("OnInvitationsSent " + sent + " " + resultCode); }
    };

    private ZaltaBexActivity activity;
    private Login login;

    @Before
    public void setUp() throws Exception
    {
        DeviceState.reset();
        // Clearing the instance makes Login.Instance below build a fresh Login, and clearing the
        // map drops image requests left over from an earlier test.
        staticField(Login.class, "instance").set(null, null);
        ((Map<?, ?>) staticField(UserIcon.class, "sm_requests").get(null)).clear();
        // The activity is built before Setup runs because Setup checks which activity is current.
        activity = Robolectric.buildActivity(ZaltaBexActivity.class).setup().get();
        login = Login.Instance();
        login.Setup(listener);
    }

    private static Field staticField(Class<?> type, String name) throws Exception
    {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Clearing after the comparison means each assertCalls sees only the calls made since the
     * previous one. An empty argument list asserts that nothing was called.
     */
    private void assertCalls(String... expected)
    {
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    /** The screen started last must be for requestCode; the user answers it. */
    private void answer(int requestCode, int resultCode, Intent data)
    {
        // This pops the screen that was started first among those not yet taken. If no screen was
        // started, the test fails here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Robolectric delivers the result with the request code stored for that intent. It
        // therefore reaches ZaltaBexActivity's map of listeners, just as a real screen's answer
        // would.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    private static Intent chosen(GoogleSignInAccount account)
    {
        // The answer of a sign-in screen on which the user picked this account.
        return new Intent().putExtra(DeviceState.EXTRA_ACCOUNT, account);
    }

    private Player player(String id, String name, int iconSize) throws Exception
    {
        // The hi-res picture is twice the icon's size, so the two image sizes can be told apart.
        return new Player(id, name, picture(id + "-icon.png", iconSize), picture(id + "-hires.png", iconSize * 2));
    }

    private Uri picture(String name, int size) throws Exception
    {
        // The height is one more than the width so the two can't be swapped unnoticed. A size of 3
        // gives a 3x4 icon and a 6x7 hi-res picture.
        Bitmap bitmap = Bitmap.createBitmap(size, size + 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA); // the same bytes whether the host orders them RGBA or BGRA
        File file = folder.newFile(name);
        try(FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * With an account already on the device, Authenticate is expected to report success at once,
     * without starting any screen.
     */
    private void signInSilently() throws Exception
    {
        DeviceState.account = ACCOUNT;
        DeviceState.player = player("me", "Me", 2);
        login.Authenticate("client-id");
        assertCalls("Authenticated true");
    }

    @Test
    public void setupRoutesItsRequestCodesOnTheGameActivityOnly()
    {
        // A cancelled invite screen with no data reports 0 invitations sent, with resultCode 0,
        // which is RESULT_CANCELED.
        login.InviteFriends("Join me", "Invite");
        answer(REQUEST_INVITE, Activity.RESULT_CANCELED, null);
        assertCalls("OnInvitationsSent 0 0");

        // Once a plain Activity is Unity's current one, Setup can't register its listeners there
        // and is expected to log a line starting "Wrong Activity".
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        login.Setup(listener);
        assertTrue(ShadowLog.getLogsForTag(Login.TAG).stream().anyMatch(log -> log.msg.startsWith("Wrong Activity")));
    }

    @Test
    public void silentSignInGivesTheAccountsTokens() throws Exception
    {
        signInSilently();
        assertTrue(login.IsLoggedIn());
        assertEquals("auth-code", login.GetAuthToken());
        assertEquals("id-token", login.GetIdToken());
    }

    @Test
    public void interactiveSignInTakesTheScreensAnswerAndNeedsBothTokens()
    {
        login.Authenticate("client-id");
        // An account with no id token counts as a failure, even though the screen answered OK.
        answer(REQUEST_SIGN_IN, Activity.RESULT_OK, chosen(new GoogleSignInAccount("auth-code", null)));
        assertCalls("Authenticated false");
        assertFalse(login.IsLoggedIn());

        // The screen's answer signed the account in on the device. Clearing it makes the next
        // Authenticate start the screen again instead of signing in silently.
        DeviceState.account = null;
        login.Authenticate("client-id");
        answer(REQUEST_SIGN_IN, Activity.RESULT_OK, chosen(ACCOUNT));
        assertCalls("Authenticated true");
        assertEquals("id-token", login.GetIdToken());
    }

    @Test
    public void cancelledSignInReportsFailure()
    {
        login.Authenticate("client-id");
        // An intent without an account is read as a cancelled sign-in status.
        answer(REQUEST_SIGN_IN, Activity.RESULT_CANCELED, new Intent());
        assertCalls("Authenticated false");
        assertFalse(login.IsLoggedIn());
    }

    @Test
    public void signInScreenWithoutDataReportsFailure()
    {
        login.Authenticate("client-id");
        // Null data gives no sign-in result at all, and Login is expected to report failure for
        // that too.
        answer(REQUEST_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertCalls("Authenticated false");
    }

    @Test
    public void unavailablePlayServicesShowsTheErrorDialogOrFailsAtOnce()
    {
        DeviceState.account = ACCOUNT;
        DeviceState.availability = ConnectionResult.SERVICE_MISSING;
        login.Authenticate("client-id");
        // SERVICE_MISSING is one of the codes (1 to 3) for which an error dialog is offered. No
        // result is reported while the dialog is showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertCalls();
        dialog.dismiss();
        // The failure is reported only after the dismissal is handled, so the main looper has to
        // run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertCalls("Authenticated false");

        // Code 9 is outside the dialog's range 1 to 3. No new dialog appears, so the latest dialog
        // is still the old one, and failure is reported immediately.
        DeviceState.availability = 9; // SERVICE_INVALID: no dialog for it
        login.Authenticate("client-id");
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertCalls("Authenticated false");
    }

    @Test
    public void resolutionsAnsweredOkConnectAgain()
    {
        DeviceState.availability = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        login.Authenticate("client-id");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertCalls("Authenticated false");

        // Play services updated; the reconnect asks for an account, and its screen is the next resolution.
        DeviceState.availability = ConnectionResult.SUCCESS;
        // With Play services available but no account on the device, the reconnect starts another
        // resolution screen and reports nothing. Only the answer given once an account is present
        // reports success.
        answer(REQUEST_RESOLVE_ERROR, Activity.RESULT_OK, null);
        assertCalls();
        DeviceState.account = ACCOUNT;
        answer(REQUEST_RESOLVE_ERROR, Activity.RESULT_OK, null);
        assertCalls("Authenticated true");
    }

    @Test
    public void logoffSignsOutAndDropsTheClient() throws Exception
    {
        signInSilently();
        // Signing out clears the device's account. After that, the tokens and the user id read as
        // empty strings.
        login.Logoff();
        assertEquals(null, DeviceState.account);
        assertFalse(login.IsLoggedIn());
        assertEquals("", login.GetAuthToken());
        assertEquals("", login.GetUserId());
        // With the client dropped, LoadInvitations is expected to report nothing at all.
        login.LoadInvitations();
        assertCalls();
    }

    @Test
    public void currentPlayerOnlyWhileGamesIsConnected() throws Exception
    {
        // Before sign-in, the id and the name are empty strings, not null.
        assertEquals("", login.GetUserId());
        assertEquals("", login.GetUserName());
        signInSilently();
        assertEquals("me", login.GetUserId());
        assertEquals("Me", login.GetUserName());
    }

    @Test
    public void loadUserGivesThePlayerOrFails() throws Exception
    {
        signInSilently();
        // LoadUser searches DeviceState.players by id. "nobody" is not in the list, so it reports
        // a null player and false.
        DeviceState.players.add(player("bob", "Bob", 2));
        login.LoadUser("bob");
        login.LoadUser("nobody");
        assertCalls("OnUserLoaded bob Bob true", "OnUserLoaded nobody null false");
    }

    @Test
    public void loadUserImageGivesThePicturesPixels() throws Exception
    {
        signInSilently();
        DeviceState.players.add(player("bob", "Bob", 3));
        login.LoadUserImage("bob", Login.IMAGE_SMALL);
        login.LoadUserImage("bob", Login.IMAGE_NORMAL);
        // IMAGE_SMALL reads the icon and IMAGE_NORMAL reads the hi-res picture. Each buffer holds
        // 4 bytes per pixel: 3x4x4 = 48 and 6x7x4 = 168. The first two bytes, ff and 00, are
        // magenta's red and green.
        assertCalls("OnImageLoaded true bob 3x4 ARGB_8888 48 ff0", "OnImageLoaded true bob 6x7 ARGB_8888 168 ff0");
    }

    @Test
    public void unreadablePictureReportsFailureAndDropsTheRequest() throws Exception
    {
        signInSilently();
        // The icon points at a file that was never written, and there is no hi-res picture.
        DeviceState.players.add(new Player("bob", "Bob", Uri.fromFile(new File(folder.getRoot(), "missing.png")), null));
        login.LoadUserImage("bob", Login.IMAGE_SMALL);
        login.LoadUserImage("bob", Login.IMAGE_NORMAL);
        // Both sizes fail with 0x0, an empty Format and no buffer. The check below shows that no
        // request is left behind in UserIcon's map.
        assertCalls("OnImageLoaded false bob 0x0 ", "OnImageLoaded false bob 0x0 ");
        assertTrue(((Map<?, ?>) staticField(UserIcon.class, "sm_requests").get(null)).isEmpty());
    }

    @Test
    public void loadFriendsGivesTheConnectedPlayers() throws Exception
    {
        signInSilently();
        // Friends are returned in the order they were added.
        DeviceState.friends.add(player("bob", "Bob", 2));
        DeviceState.friends.add(player("carol", "Carol", 2));
        login.LoadFriends();
        assertCalls("OnFriendsLoaded [Bob, Carol] true");
    }

    @Test
    public void failedFriendsLoadReportsFailure() throws Exception
    {
        signInSilently();
        // With no signed-in player, the friends load fails. The listener still gets a buffer,
        // which is empty here.
        DeviceState.player = null;
        login.LoadFriends();
        assertCalls("OnFriendsLoaded [] false");
    }

    @Test
    public void loadInvitationsTellsWhetherTheGameWasInvited() throws Exception
    {
        signInSilently();
        login.LoadInvitations();
        // A second game activity, launched with an invitation extra. The next LoadInvitations is
        // expected to report true for it.
        Robolectric.buildActivity(ZaltaBexActivity.class, new Intent().putExtra(DeviceState.EXTRA_INVITATION_ID, "inv-1")).setup();
        login.LoadInvitations();
        assertCalls("OnInvitationLoaded false", "OnInvitationLoaded true");
    }

    @Test
    public void inviteFriendsCountsTheInvitationsSent()
    {
        login.InviteFriends("Join me", "Invite");
        // An OK answer carrying two ids reports 2 sent, with resultCode -1, which is RESULT_OK.
        answer(REQUEST_INVITE, Activity.RESULT_OK, new Intent().putExtra(DeviceState.EXTRA_INVITATION_IDS, new String[] {"a", "b"}));
        assertCalls("OnInvitationsSent 2 -1");
    }

    @Test
    public void permissionNamesAreExact()
    {
        assertEquals("com.ZaltaBex.APOC.permission.C2D_MESSAGE", Manifest.permission.C2D_MESSAGE);
        assertEquals("com.ZaltaBex.APOC.permission.RECEIVE_ADM_MESSAGE", Manifest.permission.RECEIVE_ADM_MESSAGE);
    }
}
