/*
 * Opens gfxSurface under Robolectric and, between create and start, replaces its surface holder
 * with one whose canvases draw on Bitmaps and which counts posted frames. That lets the screen's
 * loop thread run inside a JVM test. runFrames waits for frames and then pauses the screen, which
 * stops the loop. After that a test can change fields and call Sprite.onDraw directly without
 * racing the thread. resume starts a new loop, and close ends any loop still running.
 */
package com.bellaza.fishfrenzy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Opens the game screen as the app does, with the host's parts its loop needs: a player that knows
 * the song, and a surface that is valid once the view is laid out and draws on a Bitmap.
 */
class GameScreen {

    final ActivityController<gfxSurface> controller;
    final gfxSurface activity;
    final Holder holder;

    static void knowTheSong() {
        // Gives every data source empty media info. Without it, Robolectric's player cannot
        // prepare or play the song.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    GameScreen(String music) {
        this(new Intent("com.example.hungrypuppy.gfxSurface").putExtra("keyMusicToGfx", music));
    }

    GameScreen(Intent intent) {
        knowTheSong();
        // Only create runs here: the holder and pup1 have to be set before resume starts the loop
        // thread.
        controller = Robolectric.buildActivity(gfxSurface.class, intent).create();
        activity = controller.get();
        // The powerup's random spawn is put off, so a test meets it only where it sets one up.
        activity.pup1 = Integer.MAX_VALUE;
        holder = new Holder(activity.ourSurfaceView);
        activity.ourSurfaceView.ourHolder = holder;
        controller.start().resume().visible();
    }

    /** Lets the loop draw count more frames, then pauses the screen, which joins the loop thread. */
    void runFrames(int count) throws InterruptedException {
        // Counts from the frames already posted, so a call after resume waits for new frames. The
        // 10 s deadline ends the wait even if the loop stalls, and pause follows either way.
        int target = holder.frames + count;
        long deadline = System.currentTimeMillis() + 10_000;
        while (holder.frames < target && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        controller.pause();
    }

    /** Waits for the next intent that a screen starts, also from a thread of its own. */
    static Intent nextStarted() throws InterruptedException {
        Intent started = null;
        // Polls every 5 ms for up to 5 s and returns null if nothing was started in that time.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    void resume() {
        controller.resume();
    }

    /** Stops the loop thread if it still runs. */
    void close() {
        // A screen that runFrames has already paused is not paused a second time.
        if (activity.ourSurfaceView.isRunning) {
            controller.pause();
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        final View view;
        final Surface surface;
        volatile int frames;
        volatile Canvas lastFrame;

        Holder(View view) {
            this.view = view;
            // Synchronized, as the platform's Surface.isValid and lockCanvas are: the loop reads its
            // isRunning flag between such calls.
            surface = new Surface() {
                @Override
                public synchronized boolean isValid() {
                    // The surface counts as valid only once layout has given the view a nonzero
                    // width, so the loop draws nothing before that.
                    return view.getWidth() > 0;
                }
            };
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized Canvas lockCanvas() {
            // Each frame gets a fresh Bitmap the size of the view, so the ShadowCanvas of
            // lastFrame records only that frame's drawing calls.
            lastFrame = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            return lastFrame;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Only the loop thread writes this field. Making it volatile lets the test thread see
            // each new count.
            frames++;
        }
    }
}
