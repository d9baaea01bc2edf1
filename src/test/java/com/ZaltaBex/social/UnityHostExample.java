/*
 * Prints, step by step, what each Login job tells the listener, so the flow can be read end to
 * end. run fills a fresh temp folder with solid-colour pictures and signs in an account, a player
 * and two friends on the device. It then calls the jobs in order: silent sign-in first, since the
 * loads run against the signed-in client, then the loads, an invite, a logoff, and an interactive
 * sign-in answered from the picked account. Screens are answered in the order Login starts them.
 */
package com.ZaltaBex.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.ZaltaBex.player.ZaltaBexActivity;
import com.google.android.gms.DeviceState;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the Unity game's part, which can't run here: it starts the game's activity, sets the Play
 * services stand-in's device state and calls every job as the game's scripts would, printing what
 * the listener is told. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    /**
     * Set at the start of run, before any picture is written.
     */
    private File m_pictures;

    private Uri picture(String name, int size, int color) throws Exception
    {
        // Pictures are square, 32 pixels for the icon and 96 for the hi-res one, in one solid
        // colour per player.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(m_pictures, name);
        try(FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Player player(String id, String name, int color) throws Exception
    {
        return new Player(id, name, picture(id + "-icon.png", 32, color), picture(id + "-hires.png", 96, color));
    }

    /** The user answers the screen that the plug-in started last. */
    private static void answer(Activity activity, int resultCode, Intent data)
    {
        // The screen is popped before its result is delivered, so every started screen is answered
        // only once.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("  [screen " + screen.intent.getAction() + " answered " + resultCode + "]");
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    @Test
    public void run() throws Exception
    {
        m_pictures = Files.createTempDirectory("pictures").toFile();
        Activity activity = Robolectric.buildActivity(ZaltaBexActivity.class).setup().get();

        GoogleSignInAccount account = new GoogleSignInAccount("server-auth-code-123", "id-token-456");
        DeviceState.account = account;
        DeviceState.player = player("player-1", "Ada", Color.BLUE);
        DeviceState.friends.add(player("player-2", "Ben", Color.GREEN));
        DeviceState.friends.add(player("player-3", "Cleo", Color.YELLOW));
        // The lookup list holds the player and both friends. LoadUser("player-2") therefore finds
        // Ben, while "player-404" fails.
        DeviceState.players.add(DeviceState.player);
        DeviceState.players.addAll(DeviceState.friends);

        Login login = Login.Instance();
        login.Setup(new LoginListener()
        {
            public void Authenticated(boolean success)
            {
                System.out.println("Authenticated(" + success + ")");
            }

            public void OnUserLoaded(String userID, Player player, boolean success)
            {
                System.out.println("OnUserLoaded(" + userID + ", " + (player == null ? null : player.getDisplayName()) + ", " + success + ")");
            }

            public void OnFriendsLoaded(PlayerBuffer buffer, boolean success)
            {
                System.out.println("OnFriendsLoaded(" + buffer.getCount() + " players, " + success + ")");
                for(int i = 0; i < buffer.getCount(); i++)
                {
                    System.out.println("  friend " + buffer.get(i).getPlayerId() + ": " + buffer.get(i).getDisplayName());
                }
            }

            public void OnImageLoaded(boolean success, UserIcon icon)
            {
                System.out.println("OnImageLoaded(" + success + ", " + icon.UserID + " " + icon.Width + "x" + icon.Height + " "
                        + icon.Format + ", " + (icon.Buffer == null ? 0 : icon.Buffer.length) + " bytes)");
            }

            public void OnInvitationLoaded(boolean success)
            {
                System.out.println("OnInvitationLoaded(" + success + ")");
            }

            public void OnInvitationsSent(int sent, int resultCode)
            {
                System.out.println("OnInvitationsSent(" + sent + ", " + resultCode + ")");
            }
        });

        System.out.println("> Authenticate (an account is signed in on the device)");
        // An account is already on the device, so this signs in without a screen.
        login.Authenticate("client-id.apps.example");
        System.out.println("IsLoggedIn " + login.IsLoggedIn() + ", auth token " + login.GetAuthToken() + ", id token " + login.GetIdToken());
        System.out.println("GetUserId " + login.GetUserId() + ", GetUserName " + login.GetUserName());
        System.out.println("> LoadUser for a friend and for an unknown id");
        login.LoadUser("player-2");
        login.LoadUser("player-404");
        System.out.println("> LoadUserImage IMAGE_SMALL, IMAGE_NORMAL");
        login.LoadUserImage("player-3", Login.IMAGE_SMALL);
        // The small request reads player-3's 32x32 icon, and the normal request reads the 96x96
        // hi-res picture.
        login.LoadUserImage("player-3", Login.IMAGE_NORMAL);
        System.out.println("> LoadFriends");
        login.LoadFriends();
        System.out.println("> LoadInvitations");
        login.LoadInvitations();
        System.out.println("> InviteFriends");
        login.InviteFriends("Come and play with me", "Invite friends");
        // Answers the invite screen that InviteFriends just started, OK with two ids, so the
        // listener hears that 2 were sent.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(DeviceState.EXTRA_INVITATION_IDS, new String[] {"invite-1", "invite-2"}));
        System.out.println("> Logoff");
        // Signing out clears the device's account, so the next Authenticate has to show the
        // sign-in screen.
        login.Logoff();
        System.out.println("IsLoggedIn " + login.IsLoggedIn() + ", GetUserId '" + login.GetUserId() + "'");
        System.out.println("> Authenticate (nobody signed in: the user picks the account on the sign-in screen)");
        login.Authenticate("client-id.apps.example");
        // Picking the account on the screen signs it back in on the device, so the user name is
        // known again afterwards.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(DeviceState.EXTRA_ACCOUNT, account));
        System.out.println("IsLoggedIn " + login.IsLoggedIn() + ", GetUserName " + login.GetUserName());
    }
}
