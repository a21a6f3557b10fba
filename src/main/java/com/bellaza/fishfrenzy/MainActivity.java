/*
 * Shows the start layout and, when Play is clicked, starts the game screen through its intent
 * action. The launch carries a string extra, keyMusicToGfx, set to "1" so that the game starts
 * with music on.
 */
package com.bellaza.fishfrenzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Start screen. Its Play button starts the game screen with music on.
 */
public class MainActivity extends Activity {

    Button btPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be dropped before setContentView, because Android throws when a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        btPlay = findViewById(R.id.btPlay);
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle basket = new Bundle();
                // The game screen needs exactly this string: GfxSurfaceTest shows that "0" or "on"
                // leaves the song silent.
                basket.putString("keyMusicToGfx", "1");
                Intent startGame = new Intent("com.example.hungrypuppy.gfxSurface");
                startGame.putExtras(basket);
                startActivity(startGame);
            }
        });
    }
}
