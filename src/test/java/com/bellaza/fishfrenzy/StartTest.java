/*
 * Runs the app's start the way the launcher does. It reads the package's launch intent from the
 * manifest, builds that activity by its class name and clicks Play. It then opens the started
 * intent through GameScreen and checks that setMusic is 1 and the song plays. The printed line
 * records the chain that ran.
 */
package com.bellaza.fishfrenzy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the launcher runs it: its launch intent, then Play. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherScreenPlayStartsTheGameWithMusicOn() throws Exception {
        GameScreen.knowTheSong();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.bellaza.fishfrenzy");
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        main.findViewById(R.id.btPlay).performClick();

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(gfxSurface.class.getName(), play.resolveActivity(app.getPackageManager()).getClassName());
        GameScreen game = new GameScreen(play);
        assertEquals(1, game.activity.setMusic);
        assertEquals(true, game.activity.ourSong.isPlaying());
        System.out.println(launch.getComponent().getShortClassName() + ": Play started "
                + game.activity.getLocalClassName() + " with keyMusicToGfx=" + play.getStringExtra("keyMusicToGfx"));
        // This class has no @After hook, so the test closes the game itself to stop its loop
        // thread.
        game.close();
    }
}
