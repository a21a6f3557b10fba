/*
 * Shows the end-of-round screen. It reads the round's score and music flag from the launching
 * intent and compares the score with a best score kept as a string in shared preferences, saving
 * the new score when it is higher. A new best starts sign-in and connects the Google API client,
 * and onConnected then submits the round's score to the leaderboard. The buttons reset the stored
 * best after a confirm dialog, relaunch the game with the music flag (which can be toggled on this
 * screen), go to the home screen, show the leaderboard, submit the stored best, or sign in and
 * out. The client built in onCreate is shared by every callback and disconnected in onDestroy.
 */
package com.bellaza.fishfrenzy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Sign-in state comes from BaseGameActivity callbacks, and connection state comes from the
 * separate mGoogleApiClient field. Scores are submitted through the field, while leaderboard
 * intents are built from getApiClient() of the base class.
 */
public class GameOver extends BaseGameActivity implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds the raw score string from the intent extra. onCreate replaces it before it is shown,
     * and it is the exact text saved as the new best.
     */
    String finalScoreText = "finalscore";
    /**
     * Music flag as a string, where "1" means on and anything else means off. The music button
     * rewrites it to "0" or "1", and the replay button passes it to the next round.
     */
    String getMusic = "test";
    /**
     * Integer mirror of the music flag: 1 for on, 0 for off.
     */
    int varMusic = 0;
    private GoogleApiClient mGoogleApiClient;
    Button btReplay,btExit,btReset,btMusic;
    String scorestr;
    /**
     * myM is a field, so the music button's last parsed value carries over between taps. highscore
     * is the stored best and finalScore is this round's score.
     */
    int highscore, finalScore, myM = 0;
    TextView tvHighScore, tvFinalScore,tvGreetings, tvMusic;

    SharedPreferences someData;
    /**
     * Name of the preferences file whose "sharedString" key holds the best score.
     */
    public static String filename="MySharedString";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        scorestr = "0";
        System.gc();
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Create the Google Api Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();

        setContentView(R.layout.gameover);


        AdView mAdView = findViewById(R.id.adMob1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.show_leaderboard).setOnClickListener(this);
        findViewById(R.id.btsub).setOnClickListener(this);

        tvHighScore = findViewById(R.id.TV2);
        tvFinalScore = findViewById(R.id.textView);
        tvGreetings = findViewById(R.id.tvGreetings);
        tvMusic = findViewById(R.id.tvMusic);

        // getString returns null for a missing key. A null score then shows as "Score : null", and
        // both parses below treat null as unparseable.
        Bundle gotBasket = getIntent().getExtras();
        finalScoreText = gotBasket.getString("keyHighScoreGfxToGameOver");
        getMusic = gotBasket.getString("keyMusicGfxToGameOver");
        tvFinalScore.setText("Score : " + finalScoreText);

        int myN = 0;

        // connect has not been called yet at this point, so the sign-in button is shown and the
        // sign-out button hidden.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        }

        try{
            // For example, "1" gives myN 1 and the label On, while "0", null or "abc" leave myN at
            // 0 and the label Off.
            myN = Integer.parseInt(getMusic);
        }
        catch(NumberFormatException nfe)
        {
            System.out.println("Could not parse " + nfe);
        }

        if (myN == 1){
            tvMusic.setText("On");
            varMusic = 1;
        }
        else{
            tvMusic.setText("Off");
            varMusic = 0;
        }

        finalScore = 0;
        highscore = 0;
        someData = getSharedPreferences(filename, MODE_PRIVATE);
        // With nothing saved, the default "0" makes highscore 0 on a first run.
        scorestr = someData.getString("sharedString", "0");

        try{
            highscore = Integer.parseInt(scorestr);
        }
        catch(NumberFormatException nfe)
        {
            System.out.println("Could not parse " + nfe);
        }

        someData = getSharedPreferences(filename, MODE_PRIVATE);

        try{
            // If the incoming score is null or can't be parsed, finalScore stays 0 and can't beat a
            // non-negative best.
            finalScore = Integer.parseInt(finalScoreText);
        }catch(NumberFormatException nfe)
        {
            System.out.println("Could not parse " + nfe);
        }

        // The comparison is strict. If the best is 120, a score of 150 writes "150" and shows the
        // greeting, while a score of 120 writes nothing and leaves the greeting as the layout set
        // it.
        if (finalScore > highscore) {

            SharedPreferences.Editor editor = someData.edit();
            editor.putString("sharedString", finalScoreText);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the read just below sees the new value.
            editor.apply();
            tvGreetings.setText("New High Score!!");

            // Connecting here leads to onConnected, which submits finalScore for this round.
            beginUserInitiatedSignIn();
            mGoogleApiClient.connect();
        }

        someData = getSharedPreferences(filename, MODE_PRIVATE);
        // Reading again after the possible update makes the label show this round's score when it
        // set a new best.
        scorestr = someData.getString("sharedString", "0");
        tvHighScore.setText("High Score : " + scorestr);

        // One builder serves every reset tap, and each tap creates a fresh dialog from it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Reset High Score");
        builder.setMessage("Are you sure you want to reset the high score?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
            public void onClick(final DialogInterface dialog, int which){
                someData = getSharedPreferences(filename, MODE_PRIVATE);
                SharedPreferences.Editor editor = someData.edit();
                // Only the stored string is reset. The highscore field keeps the value parsed in
                // onCreate, so the submit button still sends the old best until the activity is
                // created again.
                editor.putString("sharedString","0");
                editor.apply();
                someData = getSharedPreferences(filename, MODE_PRIVATE);
                scorestr = someData.getString("sharedString", "0");
                tvHighScore.setText("High Score : " + scorestr);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        btReset = findViewById(R.id.button);
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

        btReplay = findViewById(R.id.btReplay);
        btReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new round is launched from a separate thread with the current getMusic, so a
                // toggle made on this screen carries into the next game. This activity is not
                // finished here.
                Thread timer = new Thread() {
                    public void run(){
                        Bundle basket = new Bundle();
                        basket.putString("keyMusicToGfx", getMusic);
                        // The intent is implicit and is resolved by its action name alone, so the
                        // target activity must declare this action in an intent filter.
                        Intent restartGame = new Intent("com.example.hungrypuppy.gfxSurface");
                        restartGame.putExtras(basket);
                        startActivity(restartGame);
                        System.gc();
                    }
                };
                timer.start();

            }
        });

        btExit = findViewById(R.id.btExit);

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(GameOver.this);

                builder2.setTitle("Exit");
                builder2.setMessage("Are you sure you want to exit the game?");

                builder2.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, int which){
                        dialog.dismiss();
                        // Starting the home intent puts the app in the background instead of
                        // finishing its activities.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog alert2 = builder2.create();
                alert2.show();

            }
        });

        btMusic = findViewById(R.id.button2);

        btMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){

                    // Each tap parses the current flag and flips it. With getMusic "1", myM
                    // becomes 1, varMusic 0, the label Off and getMusic "0", and the next tap
                    // flips it back. If getMusic does not parse, myM keeps its previous value (0
                    // at first), so the first tap turns music on. The setting is never stored and
                    // only reaches the replay intent.
                    try {
                        myM = Integer.parseInt(getMusic);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                    }

                    if (myM == 1) {
                        varMusic = 0;
                        tvMusic.setText("Off");
                    } else if (myM == 0) {
                        varMusic = 1;
                        tvMusic.setText("On");
                    }

                    // Keeps the string flag in step with varMusic so the next tap and the replay
                    // both read the new state.
                    if (varMusic == 0) {
                        getMusic = "0";
                    } else if (varMusic == 1) {
                        getMusic = "1";
                    }


            }
        });


    }



    @Override
    public void onBackPressed() {
         // super.onBackPressed finishes this screen, and the main screen is then started by its
         // action name.
         super.onBackPressed();
         Intent GoToMainScreen = new Intent("com.example.hungrypuppy.MainActivity");
         startActivity(GoToMainScreen);
    }

    @Override
    protected void onDestroy() {
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Connection failures change nothing here. The sign-in buttons are switched only by the
     * sign-in callbacks and the click handler.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onSignInFailed() {

        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);

    }

    @Override
    public void onSignInSucceeded() {
        // Connecting the separate client after the base class signs in fires onConnected, which
        // submits finalScore.
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        mGoogleApiClient.connect();

    }

    @Override
    public void onClick(View view) {
        // connect works asynchronously, so isConnected is usually still false just after it. In
        // that case onSignInSucceeded switches the buttons later.
        if (view.getId() == R.id.sign_in_button) {
            mGoogleApiClient.connect();
            beginUserInitiatedSignIn();

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
                findViewById(R.id.sign_in_button).setVisibility(View.GONE);
                findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.sign_out_button) {
            // sign out.
            signOut();

            // show sign-in button, hide the sign-out button
            mGoogleApiClient.disconnect();

            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        } else if (view.getId() == R.id.show_leaderboard) { // show leaderboard

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

                // The leaderboard opens only while the client is connected. Otherwise a dialog
                // offers to sign in.
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                        getString(R.string.lb_HighScore)), 2);

            }
            else{
                AlertDialog.Builder Subbuilder = new AlertDialog.Builder(this);

                Subbuilder.setTitle("Sign-in");
                Subbuilder.setMessage("You are not currently signed in");

                Subbuilder.setPositiveButton("Sign-in",new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, int which){

                        // Starts sign-in and connects the client, and the resulting onConnected
                        // submits this round's score.
                        beginUserInitiatedSignIn();

                        if ((mGoogleApiClient==null) && (!mGoogleApiClient.isConnected()))
                        {
                            beginUserInitiatedSignIn();
                        }
                        mGoogleApiClient.connect();
                        if ((mGoogleApiClient==null) && (!mGoogleApiClient.isConnected()))
                        {
                            mGoogleApiClient.connect();
                        }

                        dialog.dismiss();
                    }
                });
                Subbuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog alert1 = Subbuilder.create();
                alert1.show();
            }

        } else if (view.getId() == R.id.btsub) {

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // This submits highscore, the stored best as parsed in onCreate, not this round's
                // finalScore. The leaderboard is then opened with request code 2, the same code the
                // leaderboard button uses.
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.lb_HighScore), highscore);
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                        getString(R.string.lb_HighScore)), 2);

            } else {
                AlertDialog.Builder Subbuilder2 = new AlertDialog.Builder(this);

                Subbuilder2.setTitle("Sign-in");
                Subbuilder2.setMessage("You are not currently signed in");

                Subbuilder2.setPositiveButton("Sign-in",new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, int which){

                        // Same path as the leaderboard prompt, with connect called before sign-in.
                        // After signing in, the user has to tap submit again to send the stored
                        // best.
                        mGoogleApiClient.connect();
                        if ((mGoogleApiClient==null) && (!mGoogleApiClient.isConnected()))
                        {
                            mGoogleApiClient.connect();
                        }

                        beginUserInitiatedSignIn();

                        if ((mGoogleApiClient==null) && (!mGoogleApiClient.isConnected()))
                        {
                            beginUserInitiatedSignIn();
                        }

                        dialog.dismiss();
                    }
                });
                Subbuilder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog alert2 = Subbuilder2.create();
                alert2.show();
            }
        } // btsub

    } // onClick



    @Override
    public void onConnected(Bundle bundle) {
        // On every connection, this round's score finalScore is submitted, even when it is not a new
        // best.
        Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.lb_HighScore), finalScore);

        // Sign-in is requested again after every connection, so this runs on each reconnect as
        // well.
        beginUserInitiatedSignIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension, the client reconnects, which runs onConnected again and resubmits
        // finalScore.
        mGoogleApiClient.connect();
    }

} // GameOver
