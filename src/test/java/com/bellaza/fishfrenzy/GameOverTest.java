/*
 * Tests the game-over screen under Robolectric. Each test opens GameOver through open(), which
 * first stores a best score in the preferences file and then passes this game's score and the
 * music setting as intent extras, the same way the game screen does. The tests then check the
 * labels, the stored best, the confirmation dialogs and the intents the screen starts. Sign-in
 * runs against the stub client, which connects inside the call. Leaderboard results come from the
 * stub Games, which keeps the best submitted score, and leaderboard() reads that score back from
 * the intent the screen starts for a result.
 */
package com.bellaza.fishfrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /**
     * Robolectric gives each test a fresh application, so open() and stored() see the same
     * preferences only within one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens GameOver as gfxSurface does, over a stored best score. */
    private GameOver open(String best, String score, String music) {
        // A null best leaves the preferences untouched. A second open() in the same test therefore
        // still sees whatever an earlier one stored.
        if (best != null) {
            // commit() writes synchronously, so the value is in place before the screen's onCreate
            // reads it.
            app.getSharedPreferences("MySharedString", 0).edit().putString("sharedString", best).commit();
        }
        Intent intent = new Intent("com.example.hungrypuppy.GameOver")
                .putExtra("keyHighScoreGfxToGameOver", score)
                .putExtra("keyMusicGfxToGameOver", music);
        // setup() runs create, start, postCreate, resume and visible, so everything onCreate does
        // has happened by the time the screen is returned.
        return Robolectric.buildActivity(GameOver.class, intent).setup().get();
    }

    private static String text(GameOver screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean signedInButtons(GameOver screen) {
        // The client's state is judged through the buttons: signed in means sign-in is hidden and
        // sign-out is shown.
        return screen.findViewById(R.id.sign_in_button).getVisibility() == View.GONE
                && screen.findViewById(R.id.sign_out_button).getVisibility() == View.VISIBLE;
    }

    private static void click(int button) {
        // Takes the most recently shown dialog, so it must follow the click that opened it. With
        // no dialog open, the getButton call would throw on null.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // An AlertDialog button click reaches its listener and dismissal through messages posted
        // to the main looper. Idling the looper runs them before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored() {
        // The default "none" tells an unset key apart from any stored score, including "0".
        return app.getSharedPreferences("MySharedString", 0).getString("sharedString", "none");
    }

    /** The leaderboard screen the next click started, with request code 2. */
    private static Intent leaderboard(GameOver screen) {
        // Returns null when nothing was started for a result, and the requestCode read below then
        // throws.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        assertEquals(Games.Leaderboards.ACTION_SHOW, started.intent.getAction());
        assertEquals(screen.getString(R.string.lb_HighScore),
                started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        return started.intent;
    }

    @Test
    public void showsScoreStoredBestAndMusicSetting() {
        GameOver screen = open("12", "4", "1");
        assertEquals("Score : 4", text(screen, R.id.textView));
        assertEquals("High Score : 12", text(screen, R.id.TV2));
        assertEquals("On", text(screen, R.id.tvMusic));
        assertEquals("", text(screen, R.id.tvGreetings));

        // Both "0" and a missing music extra read Off, so only "1" shows On. The second call
        // passes a null best and keeps the stored 12.
        assertEquals("Off", text(open("12", "4", "0"), R.id.tvMusic));
        assertEquals("Off", text(open(null, "4", null), R.id.tvMusic));
    }

    @Test
    public void higherScoreIsStoredGreetedAndSubmittedOnceSignedIn() {
        // Score 7 beats the stored best of 5, so 7 is stored and shown, the greeting appears, and
        // the screen has already signed in by itself.
        GameOver screen = open("5", "7", "1");
        assertEquals("7", stored());
        assertEquals("High Score : 7", text(screen, R.id.TV2));
        assertEquals("New High Score!!", text(screen, R.id.tvGreetings));
        assertTrue(signedInButtons(screen));

        // The board's best is 7 without any Submit click, so the new high score reached the
        // leaderboard once the client connected.
        screen.findViewById(R.id.show_leaderboard).performClick();
        assertEquals(7L, leaderboard(screen).getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void equalScoreChangesNothing() {
        // A score equal to the best, 7 against 7, does not count as higher: nothing is stored,
        // there is no greeting, and the client stays signed out.
        GameOver screen = open("7", "7", "1");
        assertEquals("7", stored());
        assertEquals("", text(screen, R.id.tvGreetings));
        assertTrue(screen.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.sign_out_button).getVisibility() == View.GONE);
    }

    @Test
    public void resetHighScoreAsksAndOnlyYesStoresZero() {
        GameOver screen = open("9", "3", "1");
        // The reset button only opens a confirmation dialog. No keeps 9, while Yes stores "0" and
        // updates the label at once.
        screen.findViewById(R.id.button).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("9", stored());
        assertEquals("High Score : 9", text(screen, R.id.TV2));

        screen.findViewById(R.id.button).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", stored());
        assertEquals("High Score : 0", text(screen, R.id.TV2));
    }

    @Test
    public void musicButtonFlipsTheLabel() {
        GameOver screen = open("9", "3", "1");
        // Each click flips the label, so two clicks bring it back from On to On.
        screen.findViewById(R.id.button2).performClick();
        assertEquals("Off", text(screen, R.id.tvMusic));
        screen.findViewById(R.id.button2).performClick();
        assertEquals("On", text(screen, R.id.tvMusic));
    }

    @Test
    public void replayStartsTheGameWithTheFlippedMusicSetting() throws Exception {
        GameOver screen = open("9", "3", "1");
        // Music starts as "1" and is flipped once before Replay, so the game intent must carry
        // "0".
        screen.findViewById(R.id.button2).performClick();
        screen.findViewById(R.id.btReplay).performClick();
        // The screen may start the game from a thread of its own, so the test waits for the intent
        // instead of reading it at once.
        Intent replay = GameScreen.nextStarted();
        assertEquals(gfxSurface.class.getName(), replay.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("0", replay.getStringExtra("keyMusicToGfx"));
    }

    @Test
    public void exitAsksAndOnlyYesBringsTheHomeScreen() {
        GameOver screen = open("9", "3", "1");
        screen.findViewById(R.id.btExit).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Answering No keeps the screen, so no activity of any kind was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.btExit).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void signInAndSignOutSwapTheButtons() {
        GameOver screen = open("9", "3", "1");
        screen.findViewById(R.id.sign_in_button).performClick();
        assertTrue(signedInButtons(screen));
        // Besides the buttons, the client itself reports connected after the sign-in click, and
        // disconnected after the sign-out click below.
        assertTrue(screen.getApiClient().isConnected());

        screen.findViewById(R.id.sign_out_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sign_out_button).getVisibility());
        assertTrue(!screen.getApiClient().isConnected());
    }

    @Test
    public void leaderboardAsksForSignInFirstThenShowsTheBoard() {
        GameOver screen = open("9", "3", "1");
        screen.findViewById(R.id.show_leaderboard).performClick();
        // Signed out, the leaderboard button only asks, in a dialog titled "Sign-in", and starts
        // nothing.
        assertEquals("Sign-in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(signedInButtons(screen));
        screen.findViewById(R.id.show_leaderboard).performClick();
        // The board's best is 3, this game's score, and not the stored best of 9.
        assertEquals(3L, leaderboard(screen).getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void submitAsksForSignInFirstThenSubmitsTheStoredBest() {
        GameOver screen = open("9", "3", "1");
        // Submit also asks for sign-in first when signed out.
        screen.findViewById(R.id.btsub).performClick();
        assertEquals("Sign-in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        click(DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.btsub).performClick();
        // Unlike the leaderboard path above, Submit sends the stored best, 9, rather than this
        // game's score of 3.
        assertEquals(9L, leaderboard(screen).getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void bannerLoadsAnAdRequest() {
        GameOver screen = open("9", "3", "1");
        // The stub banner only records the request it was given, so a non-null request shows that
        // the screen called loadAd.
        assertNotNull(((AdView) screen.findViewById(R.id.adMob1)).getLoadedRequest());
    }

    @Test
    public void backFinishesAndOpensTheMainScreen() {
        GameOver screen = open("9", "3", "1");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        // The class is resolved through the manifest from the started intent, so the check holds
        // whichever way the intent names MainActivity.
        assertEquals(MainActivity.class.getName(), main.resolveActivity(app.getPackageManager()).getClassName());
    }
}
