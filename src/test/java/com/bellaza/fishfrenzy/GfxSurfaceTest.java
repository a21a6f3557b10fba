/*
 * Tests gfxSurface, the game screen, under Robolectric through GameScreen. It covers the window,
 * art, sounds and music set up on create, touch dragging, the loop thread's drawing, and the rules
 * the Sprite applies each frame. Most rule tests call pausedSprite, which lets the loop build the
 * Sprite, pauses it and moves every object off the dog. The test then places one object next to
 * the dog and calls onDraw on blank 320 by 470 frames. Calling onDraw twice checks that a hit
 * counts once per pass, and stopLoop ends any loop thread a test leaves running.
 */
package com.bellaza.fishfrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GfxSurfaceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameScreen game;

    @After
    public void stopLoop() {
        if (game != null) {
            game.close();
        }
    }

    @Test
    public void opensFullScreenWithItsArtSoundsAndMusic() {
        game = new GameScreen("1");
        gfxSurface a = game.activity;

        assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (Object bitmap : new Object[] {a.bone1, a.hit_effect, a.collectable, a.collectable1, a.powerup_img, a.dog, a.chemical, a.bubble}) {
            assertNotNull(bitmap);
        }
        // The background is 320 by 470, the size that newFrame and the clamping checks assume.
        assertEquals(320, a.canvas_fill.getWidth());
        assertEquals(470, a.canvas_fill.getHeight());
        // Each of the three SoundPool load ids must be nonzero, so every sound was loaded.
        assertTrue(a.explosion != 0 && a.sp_collectable != 0 && a.bite != 0);
        assertTrue(a.ourSong.isLooping());
        assertTrue(a.ourSong.isPlaying());
    }

    @Test
    public void onlyMusicOneTurnsTheSongOn() {
        // Music is on only for exactly "1": both "0" and "on" leave setMusic at 0 and the song
        // silent.
        for (String music : new String[] {"0", "on"}) {
            game = new GameScreen(music);
            assertEquals(0, game.activity.setMusic);
            assertFalse(game.activity.ourSong.isPlaying());
            // Closing inside the loop matters, because the next iteration replaces game and @After
            // would stop only the last loop thread.
            game.close();
        }
    }

    @Test
    public void dragMovesTheDogByTheFingersMovementInsideTheScreen() {
        game = new GameScreen("1");
        gfxSurface a = game.activity;
        float startX = a.x, startY = a.y;

        // Down at (100,100) and move to (110,95): the dog moves by the finger's offset, +10 in x
        // and -5 in y, and does not jump to the finger's position.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 110, 95);
        assertEquals(startX + 10, a.x, 0.01);
        assertEquals(startY - 5, a.y, 0.01);

        // A move far outside the screen clamps the centre to half the chemical bitmap's width and
        // height inside the 320 by 470 frame.
        touch(MotionEvent.ACTION_MOVE, 2000, 2000);
        assertEquals(320 - a.chemical.getWidth() / 2, a.x, 0.01);
        assertEquals(470 - a.chemical.getHeight() / 2, a.y, 0.01);

        touch(MotionEvent.ACTION_UP, 2000, 2000);
        // Lifting and pressing again starts a new drag from (5,5). The large negative offset then
        // clamps the centre to the top-left margin.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, -3000, -3000);
        assertEquals(a.chemical.getWidth() / 2, a.x, 0.01);
        assertEquals(a.chemical.getHeight() / 2, a.y, 0.01);
    }

    @Test
    public void loopBuildsTheSpriteOnceAndDrawsFrames() throws Exception {
        game = new GameScreen("1");
        // Twenty frames are enough for the loop to build the Sprite and draw, and by then xObj8 is
        // positive.
        game.runFrames(20);
        gfxSurface.Sprite sprite = game.activity.sprite;
        assertNotNull(sprite);
        assertTrue(sprite.xObj8 > 0);

        List<String> texts = new ArrayList<>();
        ShadowCanvas frame = shadowOf(game.holder.lastFrame);
        for (int i = 0; i < frame.getTextHistoryCount(); i++) {
            texts.add(frame.getDrawnTextEvent(i).text);
        }
        // Nothing has been hit yet, so the frame shows score 0 and one life.
        assertEquals(List.of("Score: 0", "Lives: 1"), texts);
        String drawn = frame.getDescription();
        for (String[] art : new String[][] {{"background", "2"}, {"bone", "2"}, {"collectable1", "3"},
                {"collectable", "1"}, {"bubble", "5"}, {"dog", "1"}, {"powerup", "0"}}) {
            // Counts how often "drawable/<name> " appears in the frame's description. With limit
            // -1 the trailing pieces are kept, so two draws give three pieces and a count of 2.
            // The powerup is drawn 0 times because GameScreen set pup1 out of reach.
            assertEquals(art[0], Integer.parseInt(art[1]), drawn.split("drawable/" + art[0] + " ", -1).length - 1);
        }

        game.resume();
        game.runFrames(5);
        // Resuming starts a new loop thread, but it keeps the Sprite built on the first run.
        assertSame(sprite, game.activity.sprite);
    }

    @Test
    public void speedRisesEveryTenSecondsAndMoreAfterTwoHundred() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("1");
        gfxSurface a = game.activity;
        // The speed starts at -1.
        assertEquals(-1, sprite.xSpeed);

        // Backdating startTime by 10.5 s is one full ten-second step, which takes the speed from
        // -1 to -2.
        a.startTime = System.currentTimeMillis() - 10_500;
        sprite.onDraw(newFrame());
        assertEquals(-2, sprite.xSpeed);

        a.startTime = System.currentTimeMillis() - 200_000;
        sprite.onDraw(newFrame());
        assertEquals(-8, sprite.xSpeed);
    }

    @Test
    public void fishAddOneOrTwoOnceAPassWithABite() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("1");
        gfxSurface a = game.activity;
        ShadowSoundPool sounds = shadowOf(a.sp);

        // Fish xObj2 is placed 10 pixels left of and 5 above the dog. Two frames give one point, a
        // 10 ms vibration and the bite sound, and the fish stays hidden until it passes.
        sprite.xObj2 = (int) a.x - 10;
        sprite.yObj2 = (int) a.y - 5;
        sprite.onDraw(newFrame());
        sprite.onDraw(newFrame());
        assertEquals(1, a.collected);
        assertEquals(10, vibrator().getMilliseconds());
        assertTrue(sounds.wasResourcePlayed(R.raw.bite));
        assertFalse(a.showCollectable2);

        // Fish xObj5 is worth two points, bringing the count from 1 to 3.
        sprite.xObj5 = (int) a.x - 10;
        sprite.yObj5 = (int) a.y - 5;
        sprite.onDraw(newFrame());
        sprite.onDraw(newFrame());
        assertEquals(3, a.collected);

        // Once it has passed, the fish comes back and counts again.
        sprite.xObj2 = 0;
        // Setting x to 0 ends the fish's pass, so it shows again. Put back on the dog, it adds 1,
        // making 4.
        sprite.onDraw(newFrame());
        assertTrue(a.showCollectable2);
        sprite.xObj2 = (int) a.x - 10;
        sprite.yObj2 = (int) a.y - 5;
        sprite.onDraw(newFrame());
        assertEquals(4, a.collected);
    }

    @Test
    public void boneTakesALifeOnceAPassWithVibrationAndExplosion() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("1");
        gfxSurface a = game.activity;
        // With three lives, a hit leaves two and does not end the game.
        a.livesLeft = 3;

        sprite.xObj = (int) a.x - 10;
        sprite.yObj = (int) a.y - 10;
        // Bone xObj, 10 pixels up and left of the dog: two frames take only one life, vibrate for
        // 300 ms and play the explosion.
        sprite.onDraw(newFrame());
        sprite.onDraw(newFrame());
        assertEquals(2, a.livesLeft);
        assertEquals(300, vibrator().getMilliseconds());
        assertTrue(shadowOf(a.sp).wasResourcePlayed(R.raw.explosion));

        // The second bone, xObj7, takes another life, from 2 to 1.
        sprite.xObj7 = (int) a.x - 10;
        sprite.yObj7 = (int) a.y - 10;
        sprite.onDraw(newFrame());
        assertEquals(1, a.livesLeft);
    }

    @Test
    public void musicOffPlaysNoSounds() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("0");
        gfxSurface a = game.activity;
        a.livesLeft = 3;
        // A bone and a fish meet the dog in the same frame. With music off, the life and the point
        // still change, but neither sound plays.
        sprite.xObj = sprite.xObj2 = (int) a.x - 10;
        sprite.yObj = sprite.yObj2 = (int) a.y - 10;
        sprite.onDraw(newFrame());
        assertEquals(2, a.livesLeft);
        assertEquals(1, a.collected);
        assertFalse(shadowOf(a.sp).wasResourcePlayed(R.raw.explosion));
        assertFalse(shadowOf(a.sp).wasResourcePlayed(R.raw.bite));
    }

    @Test
    public void powerupAddsALifeOnceASpawnAndRespawnsOnScreen() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("1");
        gfxSurface a = game.activity;
        sprite.xObj6 = (int) a.x - 10;
        sprite.yObj6 = (int) a.y - 10;

        // The first frame after pup1 arms the powerup even when it comes late.
        a.pup1 = (int) (System.currentTimeMillis() - a.startTime) - 100;
        // pup1 lies 100 ms in the past, so the first frame is already late. Over the three frames
        // the powerup is armed and collected once, giving 1 + 1 = 2 lives.
        sprite.onDraw(newFrame());
        sprite.onDraw(newFrame());
        sprite.onDraw(newFrame());
        assertEquals(2, a.livesLeft);

        // Each new spawn is placed inside the screen, as the constructor places the first.
        for (int spawn = 0; spawn < 50; spawn++) {
            // With puptimer at 30 000 and 30 010 ms elapsed, one interval has passed. puptimer
            // advances by 30 000 to 60 000, and the powerup respawns.
            a.puptimer = 30_000;
            a.startTime = System.currentTimeMillis() - 30_010;
            sprite.onDraw(newFrame());
            assertEquals(60_000, a.puptimer);
            // The whole powerup bitmap must lie inside the 320 by 470 frame, checked over 50
            // spawns to cover the random placement.
            assertTrue(sprite.xObj6 >= 0 && sprite.xObj6 + a.powerup_img.getWidth() <= 320);
            assertTrue(sprite.yObj6 >= 0 && sprite.yObj6 + a.powerup_img.getHeight() <= 470);
        }

        // After a pause of over two intervals, the schedule catches up, one interval a frame.
        a.puptimer = 30_000;
        a.startTime = System.currentTimeMillis() - 95_000;
        for (int frame = 0; frame < 4; frame++) {
            // With 95 000 ms elapsed, puptimer steps from 30 000 to 60 000, 90 000 and then 120
            // 000. The fourth frame changes nothing, because 95 000 is below 120 000.
            sprite.onDraw(newFrame());
        }
        assertEquals(120_000, a.puptimer);
    }

    @Test
    public void noLivesLeftOpensOneGameOverWithScoreAndMusic() throws Exception {
        gfxSurface.Sprite sprite = pausedSprite("1");
        gfxSurface a = game.activity;
        // Score 3, one life, and a bone on the dog. The real loop then runs 60 frames, long enough
        // for the hit and for any repeated game-over starts.
        a.collected = 3;
        sprite.xObj = (int) a.x - 10;
        sprite.yObj = (int) a.y - 10;
        game.resume();
        game.runFrames(60);

        assertEquals(0, a.livesLeft);
        List<Intent> gameOvers = new ArrayList<>();
        // Drains every started intent and keeps only those with the GameOver action.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("com.example.hungrypuppy.GameOver".equals(i.getAction())) {
                gameOvers.add(i);
            }
        }
        // Exactly one GameOver is started, even though the loop keeps drawing after the lives
        // reach 0.
        assertEquals(1, gameOvers.size());
        Intent over = gameOvers.get(0);
        assertEquals(GameOver.class.getName(), over.resolveActivity(app.getPackageManager()).getClassName());
        // The score and music setting travel as strings: "3" and "1".
        assertEquals("3", over.getStringExtra("keyHighScoreGfxToGameOver"));
        assertEquals("1", over.getStringExtra("keyMusicGfxToGameOver"));
    }

    @Test
    public void pauseStopsTheLoopAndReleasesTheSongAndResumeRunsANewThread() throws Exception {
        game = new GameScreen("1");
        game.runFrames(3);
        gfxSurface.MyAnimationViewSurface view = game.activity.ourSurfaceView;
        Thread first = view.ourThread;
        // runFrames has paused the screen, so the first loop thread has ended and the song has
        // been released, leaving it in END state.
        assertFalse(first.isAlive());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.activity.ourSong).getState());

        game.resume();
        // Resume makes a new, running thread rather than restarting the old one, and that thread
        // posts new frames.
        assertNotEquals(first, view.ourThread);
        assertTrue(view.ourThread.isAlive());
        int frames = game.holder.frames;
        game.runFrames(3);
        assertTrue(game.holder.frames > frames);
    }

    @Test
    public void backFinishesTheGameAndOpensTheMainScreen() throws Exception {
        game = new GameScreen("1");
        game.activity.onBackPressed();
        assertTrue(game.activity.isFinishing());
        // The game screen may start MainActivity from its loop thread, so the test waits for the
        // intent.
        Intent main = GameScreen.nextStarted();
        assertEquals(MainActivity.class.getName(), main.resolveActivity(app.getPackageManager()).getClassName());
    }

    /** Opens the game, lets the loop build the Sprite, pauses it and moves the bones and fish away from the dog. */
    private gfxSurface.Sprite pausedSprite(String music) throws Exception {
        game = new GameScreen(music);
        game.runFrames(3);
        gfxSurface.Sprite sprite = game.activity.sprite;
        // All six objects are moved to x 300, y 0, away from the dog, so only what a test places
        // back can hit it.
        sprite.xObj = sprite.xObj7 = sprite.xObj2 = sprite.xObj3 = sprite.xObj4 = sprite.xObj5 = 300;
        sprite.yObj = sprite.yObj7 = sprite.yObj2 = sprite.yObj3 = sprite.yObj4 = sprite.yObj5 = 0;
        return sprite;
    }

    private Canvas newFrame() {
        // The frame is the same 320 by 470 size as the background.
        return new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching the event runs the view's own touch handling, just as a real touch would.
        game.activity.ourSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
