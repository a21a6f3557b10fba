package com.bellaza.fishfrenzy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

public class gfxSurface extends Activity implements View.OnTouchListener {
 
MyAnimationViewSurface ourSurfaceView;

 
/**
 * x, y is the dog's centre. xt, yt is the raw touch point. The Prev fields hold the values from
 * the previous touch event.
 */
float x, y, xt, yt, xPrev, yPrev, xtprev, ytprev; //mouse and touch co-ordinates
 
Sprite sprite;
 
Bitmap dog, bone1, collectable, collectable1, powerup_img, hit_effect, bubble, chemical; //all the bitmap images required
 
Bitmap canvas_fill; //the bitmap of canvas
 
Canvas canvas;
String getMusic = "test";
int setMusic=0;
/**
 * livesLeft is the number of lives and starts at 1. collected is the displayed score.
 */
int livesLeft=1, powerup, powerup2, pupint, explosion, sp_collectable;
int bite, collected=0;
 
boolean imageTouched = false, newGesture=true;

// Set once GameOver is started, so one game over opens one GameOver screen.
boolean gameOverStarted = false;

//Whether each bone and collectable is still shown (not yet hit)
boolean showBone = true, showCollectable2 = true, showCollectable3 = true, showCollectable4 = true, showCollectable5 = true, showBone7 = true;
 
MediaPlayer ourSong;
SoundPool sp;

Random spawnRandom = new Random();
Random powerupRandom = new Random();
  //Variable used to spawn the powerups at random
  int puptimer=30000,puptimer2=30000, pup1 = spawnRandom.nextInt(puptimer-500);

/**
 * Time counts from when the activity is constructed, and it is wall-clock time. Time spent paused
 * still counts toward the speed level and the powerup schedule.
 */
long startTime = System.currentTimeMillis();
  long estimatedTime = 0;

@Override

protected void onCreate(Bundle savedInstanceState) {

    //Settings
    System.gc();

    // requestWindowFeature must run before setContentView below, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    Display display = getWindowManager().getDefaultDisplay();

    Point size = new Point();

    display.getSize(size);

    int width = size.x;

    int height = size.y;

    x = width / 2;

    y = height / 2;

    super.onCreate(savedInstanceState);

    xPrev = x;

    yPrev = y;

    ourSurfaceView = new MyAnimationViewSurface(this);

    //declaring all the bitmaps to be their actual bitmaps

    bone1 = BitmapFactory.decodeResource(getResources(), R.drawable.bone);

    hit_effect = BitmapFactory.decodeResource(getResources(), R.drawable.hit_effect);

    collectable=BitmapFactory.decodeResource(getResources(), R.drawable.collectable);

    collectable1=BitmapFactory.decodeResource(getResources(), R.drawable.collectable1);

    powerup_img=BitmapFactory.decodeResource(getResources(), R.drawable.powerup);

    dog = BitmapFactory.decodeResource(getResources(), R.drawable.dog);

    chemical = BitmapFactory.decodeResource(getResources(), R.drawable.chemical);

    bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble);

    canvas_fill = BitmapFactory.decodeResource(getResources(), R.drawable.background);

    //scaling canvas fill to proper size

    canvas_fill = Bitmap.createScaledBitmap(canvas_fill, width, height, true);

    ourSurfaceView.setOnTouchListener(this);

    setContentView(ourSurfaceView);

    //Sound when the dog collides into the bone!

    sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

    explosion = sp.load(this, R.raw.explosion, 1);

    //Sound when the dog collects a life!

    sp_collectable = sp.load(this, R.raw.collectable, 1);

    //Sound when the dog eats the fish!

    bite = sp.load(this, R.raw.bite, 1);

    //Music or no Music is sent to this activity from the previous activity

    Bundle extras = getIntent().getExtras();

    // A missing or non-numeric value leaves setMusic at 0. Integer.parseInt also throws
    // NumberFormatException for null. Only "1" turns music and sound effects on.
    getMusic = extras.getString("keyMusicToGfx");

  try

   {

    setMusic = Integer.parseInt(getMusic);

  }

  catch(NumberFormatException nfe)

  {

    System.out.println("Could not parse " + nfe);

  }

    //Setting the music for background!

    ourSong = MediaPlayer.create(this, R.raw.spinning_monkeys);

    ourSong.setLooping(true);

    if(setMusic==1)

    {

        ourSong.start();

    }

}

@Override

public boolean onTouch(View v, MotionEvent event) {

    xt=event.getX();  //coordinates of touch from finger!

  yt=event.getY();



  Display display = getWindowManager().getDefaultDisplay();

  Point size = new Point();

  display.getSize(size);

  int width = size.x;

  int height = size.y;



  int action = event.getAction();

  // Every action except ACTION_UP counts as touching, so DOWN, MOVE and CANCEL all drive the drag.
  imageTouched =  (action != MotionEvent.ACTION_UP);

  if (imageTouched == true)

  {

    // A new gesture re-anchors the touch point to where the finger is now, so the first delta is
    // zero and the dog never jumps to the finger. Dragging is relative: with the dog at (400,300),
    // a finger down at (100,100) that moves to (110,95) puts the dog at (410,295).
    if(newGesture==true)

    {

      xtprev=xt;

      ytprev=yt;

      newGesture=false;

    }

    x = xPrev+(xt-xtprev);

    y = yPrev+(yt-ytprev);

    xtprev=xt;

    ytprev=yt;

    // The dog centre is clamped so half of the chemical bitmap's size stays inside the screen.
    // Right and bottom are clamped before top and left, so the top-left limit wins when the bitmap
    // is larger than the screen.
    if(x> width-(chemical.getWidth()/2))

    {

      x=width-(chemical.getWidth()/2);

    }

    if(y> height-(chemical.getHeight()/2))

    {

      y=height-(chemical.getHeight()/2);

    }

    if(y< chemical.getHeight()/2)

    {

      y=chemical.getHeight()/2;

    }

    if(x< chemical.getWidth()/2)

    {

      x=chemical.getWidth()/2;

    }

    xPrev=x;

    yPrev=y;

  }

  else

  {

    newGesture=true;

  }

  return true;

}



public class MyAnimationViewSurface extends SurfaceView implements Runnable {

 //Making a SurfaceView

 Thread ourThread = null;

 //Creating a thread

 volatile boolean isRunning = false;

 //Initially, the surface is not running

 boolean spriteLoaded = false;

 //Initializing the bool spriteLoaded

 Bitmap dog1 = BitmapFactory.decodeResource(getResources(),

   R.drawable.dog);

 // getting the reference to the sprite of dog for the sprite class

 SurfaceHolder ourHolder = getHolder();

 // Getting the reference

 public MyAnimationViewSurface(Context context) {

 super(context);

 }

 @SuppressLint("WrongCall")

 @Override

 public void run() {

  // While the surface is not valid the loop spins without drawing.
  while(isRunning == true) {

  if(ourHolder.getSurface().isValid() == false) {

   // If the surface isn't valid yet

   continue;

  }

  // The Sprite is built once per view. spriteLoaded survives pause and resume, so object positions
  // carry over.
  if(!spriteLoaded) {

 sprite =new Sprite(this,bone1,collectable,collectable1,dog1,canvas_fill,powerup_img,hit_effect,bubble);

  spriteLoaded = true;

  }

  // Every lockCanvas is paired with unlockCanvasAndPost. The sprite layer is drawn first, so the
  // dog is drawn over it.
  canvas = ourHolder.lockCanvas();

  sprite.onDraw(canvas);

  //Making the sprite the draw itself on the canvas

  canvas.drawBitmap(dog1, x-(dog1.getWidth()/2), y-(dog1.getHeight()/2),null);

  //Drawing the dog on the canvas such that the center of the image is at point x, y

  ourHolder.unlockCanvasAndPost(canvas);

  }

 }

 /**
  * The flag is checked only at the top of the loop, so join waits for the current frame to finish.
  */
 public void pause() {

  isRunning = false;

  try{

   // Waits for the drawing thread to stop

  ourThread.join();

  } catch(InterruptedException e) {

  e.printStackTrace();

  }

 }

 public void resume() {

  // Restart the thread

  isRunning = true;

  // A Java Thread cannot be started twice, so each resume creates a new one.
  ourThread = new Thread(this);

  ourThread.start();

 }

 }

public class Sprite {

 MyAnimationViewSurface view;

 Bitmap boneBitmap, collectableBitmap, collectable1Bitmap, collectable1BitmapB, collectable1BitmapC, dogBitmap, backgroundBitmap, powerupBitmap, hitEffectBitmap, bubbleBitmap; //Bitmaps of all the required assets

 int height, width, height_collectable, width_collectable;

 //These are the height and width of the assets

 int xSpeed, ySpeed;

 //The width we found will be used to find the xSpeed

 int xObj, yObj, xObj6, yObj6, xObj8, xObj10, yObj10, xObj11, yObj11 ,xObj12 ,yObj12 ,xObj13 ,yObj13 ,xObj14 ,yObj14, xObj2, yObj2, xObj3, yObj3, xObj4, yObj4, xObj5, yObj5, xObj7, yObj7;

 //The above are used to store the value of initial location of the movable objects

 //Obj and Obj7 are the bones

 //Obj2-5 are the collectables

 //Obj6 is the powerup

 //Obj8 is the canvas background

 //Obj10-14 are the disappearing bubbles

int score, score2, score3, score4, score5, score7;

 Paint paintObj, paintObj1, paintObj2;

 //The 3 paint objects used to display the scorecard

 String scoreString, collectedText;

String score_disp, lives, livesText;

 // The string of scores and lives

 Rect src, dst, src7, dst7, src2, dst2, src3, dst3, src4, dst4, src5, dst5, src6, dst6, src8, dst8,

   src9, dst9, src10, dst10,src11, dst11,src12, dst12,src13, dst13,src14, dst14, src_hit, dst_hit;

   //The above Rect corresponds to the images on the canvas!



 public Sprite(MyAnimationViewSurface myAnimationViewSurface,Bitmap bone,Bitmap collectable,Bitmap collectable1,Bitmap dog, Bitmap canvas, Bitmap powerup_img, Bitmap hit_effect, Bitmap bubble) {

  //Constructor for the sprite class

  this.boneBitmap = bone;

  this.collectable1Bitmap=collectable1;

  this.collectable1BitmapB=collectable1;

  this.collectable1BitmapC=collectable1;

  this.collectableBitmap=collectable;

  this.dogBitmap = dog;

  this.backgroundBitmap = canvas;

  this.powerupBitmap=powerup_img;

  this.hitEffectBitmap=hit_effect;

  this.bubbleBitmap = bubble;



  this.view = myAnimationViewSurface;

  //Initializing all the parameters

  height = boneBitmap.getHeight();

  width = boneBitmap.getWidth();

  height_collectable=collectable1Bitmap.getHeight();

  width_collectable=collectable1Bitmap.getWidth();

  //Setting height and width of bitmaps

  Random random = new Random();

  // nextInt needs a positive bound, so the background must be wider (and taller, for the y calls)
  // than each bitmap. Otherwise it throws IllegalArgumentException.
  xObj = random.nextInt(backgroundBitmap.getWidth()-boneBitmap.getWidth());

  xObj2=random.nextInt(backgroundBitmap.getWidth()- collectable1Bitmap.getWidth());

  xObj3=random.nextInt(backgroundBitmap.getWidth()- collectable1Bitmap.getWidth());

  xObj4=random.nextInt(backgroundBitmap.getWidth()- collectable1Bitmap.getWidth());

  xObj5=random.nextInt(backgroundBitmap.getWidth()- collectable1Bitmap.getWidth());

  xObj6 = random.nextInt(backgroundBitmap.getWidth()-powerupBitmap.getWidth());

  yObj6 = random.nextInt(backgroundBitmap.getHeight()-powerupBitmap.getHeight());

  xObj7 = random.nextInt(backgroundBitmap.getWidth()-boneBitmap.getWidth());

  xObj8=0;

  xObj10 = random.nextInt(backgroundBitmap.getWidth()-bubbleBitmap.getWidth());

  yObj10 = random.nextInt(backgroundBitmap.getHeight()-bubbleBitmap.getHeight());

  xObj11 = random.nextInt(backgroundBitmap.getWidth()-bubbleBitmap.getWidth());

  yObj11 = random.nextInt(backgroundBitmap.getHeight()-bubbleBitmap.getHeight());

  xObj12 = random.nextInt(backgroundBitmap.getWidth()-bubbleBitmap.getWidth());

  yObj12 = random.nextInt(backgroundBitmap.getHeight()-bubbleBitmap.getHeight());

  xObj13 = random.nextInt(backgroundBitmap.getWidth()-bubbleBitmap.getWidth());

  yObj13 = random.nextInt(backgroundBitmap.getHeight()-bubbleBitmap.getHeight());

  xObj14 = random.nextInt(backgroundBitmap.getWidth()-bubbleBitmap.getWidth());

  yObj14 = random.nextInt(backgroundBitmap.getHeight()-bubbleBitmap.getHeight());

  //The above will set the value of Obj to be a random number within the screen!

  //The xspeedfloat is used to show the progression of the speed of the bone

  float xspeedfloat = backgroundBitmap.getWidth()*6/1000;

  //RoundToInt

  xSpeed = -Math.round(xspeedfloat);

  ySpeed = -5;

  //Setting the initial value of score to zero!

  score = 0;

  scoreString = Integer.toString(score);



  paintObj = new Paint();

  paintObj1 = new Paint();

  paintObj2 = new Paint();

 }

 private void update() {

  //The update function is used for moving the objects so that the game gets animated!

  if(xObj < width/2-xSpeed){

  //If the screen ends, then the view goes back to the initial place so infinite scrolling is done.

   xObj = view.getWidth();

   Random random = new Random();

   yObj = random.nextInt(view.getHeight()-boneBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

   if(score!=0)

   {

     score = 0;

     showBone=true;

   }

   //If the dog didn't collect the bone and it rolls out of the screen, then the score is zero!

  }

  // The random y lies in [0, view height - bone height) and is then raised to at least half the
  // bone height.
  if(yObj < boneBitmap.getHeight()/2){

   yObj = boneBitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  if(xObj7 < width/2-xSpeed){

//If the screen ends, then the view goes back to the initial place so infinite scrolling is done.

   xObj7 = view.getWidth();

   Random random = new Random();

   yObj7 = random.nextInt(view.getHeight()-boneBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

   if(score7!=0)

   {

     score7 = 0;

     showBone7=true;

   }

   //If the dog didn't collect the bone and it rolls out of the screen, then the score is zero!

  }

  if(yObj7 < boneBitmap.getHeight()/2){

   yObj7 = boneBitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  // Collectables use the same respawn rule with their own width. Clearing score2 and
  // showCollectable2 lets the item be shown and collected again.
  if(xObj2 < width_collectable/2-xSpeed){

   xObj2 = view.getWidth();

   Random random = new Random();

   yObj2 = random.nextInt(view.getHeight()-collectable1Bitmap.getHeight());

   //If the collectable1Bitmap moves off, then the score is made zero

   if(score2!=0)

   {

     score2=0;

     showCollectable2=true;

   }

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj2 < collectable1Bitmap.getHeight()/2){

   yObj2 = collectable1Bitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  if(xObj3 < width_collectable/2-xSpeed){

   xObj3 = view.getWidth();

   Random random = new Random();

   yObj3 = random.nextInt(view.getHeight()-collectable1Bitmap.getHeight());

   //If the collectable1Bitmap moves off, then the score is made zero

   if(score3!=0)

   {

     score3=0;

     showCollectable3=true;

   }

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj3 < collectable1Bitmap.getHeight()/2){

   yObj3 = collectable1Bitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  if(xObj4 < width_collectable/2-xSpeed){

   xObj4 = view.getWidth();

   Random random = new Random();

   yObj4 = random.nextInt(view.getHeight()-collectable1Bitmap.getHeight());

   //If the collectable1Bitmap moves off, then the score is made zero

   if(score4!=0)

   {

     score4=0;

     showCollectable4=true;

   }

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj4 < collectable1Bitmap.getHeight()/2){

   yObj4 = collectable1Bitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  if(xObj5 < width_collectable/2-xSpeed){

   xObj5 = view.getWidth();

   Random random = new Random();

   yObj5 = random.nextInt(view.getHeight()-collectable1Bitmap.getHeight());

   //If the collectableBitmap moves off, then the score is made zero

   if(score5!=0)

   {

     score5=0;

     showCollectable5=true;

   }

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj5 < collectable1Bitmap.getHeight()/2){

    yObj5 = collectable1Bitmap.getHeight()/2;

   //If the object reaches the top, then that it remains at the top!

  }

  if(xObj10 < bubbleBitmap.getWidth()/2-xSpeed){

   xObj10 = view.getWidth();

   Random random = new Random();

   yObj10 = random.nextInt(view.getHeight()-bubbleBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  // Bubbles drift up 2 px a frame. Once a bubble passes half its height from the top, it restarts
  // at the bottom edge.
  if(yObj10 < bubbleBitmap.getHeight()/2){

   // The disappearing bubbles go back to the bottom once they reach the top!

    yObj10 = view.getHeight();

  }

  if(xObj11 < bubbleBitmap.getWidth()/2-xSpeed){

   xObj11 = view.getWidth();

   Random random = new Random();

   yObj11 = random.nextInt(view.getHeight()-bubbleBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj11 < bubbleBitmap.getHeight()/2){

   yObj11 = view.getHeight();

  }

  if(xObj12 < bubbleBitmap.getWidth()/2-xSpeed){

   xObj12 = view.getWidth();

   Random random = new Random();

   yObj12 = random.nextInt(view.getHeight()-bubbleBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj12 < bubbleBitmap.getHeight()/2){

   yObj12 = view.getHeight();

  }

  if(xObj13 < bubbleBitmap.getWidth()/2-xSpeed){

   xObj13 = view.getWidth();

   Random random = new Random();

   yObj13 = random.nextInt(view.getHeight()-bubbleBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj13 < bubbleBitmap.getHeight()/2){

   yObj13 = view.getHeight();

  }

    if(xObj14 < bubbleBitmap.getWidth()/2-xSpeed){

   xObj14 = view.getWidth();

   Random random = new Random();

   yObj14 = random.nextInt(view.getHeight()-bubbleBitmap.getHeight());

   //The y co-ordinates reset to a random number so that it isn't the same all the time

  }

  if(yObj14 < bubbleBitmap.getHeight()/2){

  yObj14 = view.getHeight();

  }

  //End of Bubble code!

  if(livesLeft <= 0 && !gameOverStarted)

  {

    gameOverStarted = true;

    //If the dog has no lives left, then it moves to the Game over screen!

    Bundle basket = new Bundle();

    basket.putString("keyHighScoreGfxToGameOver", collectedText);

    basket.putString("keyMusicGfxToGameOver", getMusic);

    Intent gameOver = new Intent("com.example.hungrypuppy.GameOver");

    gameOver.putExtras(basket);

    System.gc();

    startActivity(gameOver);

  }

   xObj += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj7 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj2 += (xSpeed+1);

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj3 += (xSpeed+1);

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj4 += (xSpeed+1);

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj5 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj8 -= xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   xObj10 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   yObj10-= (2);

   xObj11 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   yObj11-= (2);

   xObj12 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   yObj12-= (2);

   xObj13 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   yObj13-= (2);

   xObj14 += xSpeed;

   //ADDING THE DISPLACEMENT TO THE CURRENT X CO-ORD

   yObj14-= (2);

   src = new Rect(0, 0, width, height);

   //It is used to crop the image

   dst = new Rect(xObj, yObj, xObj + width, yObj + height);

   src7 = new Rect(0, 0, width, height);

   //It is used to crop the image

   dst7 = new Rect(xObj7, yObj7, xObj7 + width, yObj7 + height);

   src2 = new Rect(0, 0, width_collectable, height_collectable);

   //It is used to crop the image

   dst2 = new Rect(xObj2, yObj2, xObj2 + width_collectable, yObj2 + height_collectable); //For collectable Bitmap.

   src3 = new Rect(0, 0, width_collectable, height_collectable);

   //It is used to crop the image

   dst3 = new Rect(xObj3, yObj3, xObj3 + width_collectable, yObj3 + height_collectable); //For collectable Bitmap.

   src4 = new Rect(0, 0, width_collectable, height_collectable);

   //It is used to crop the image

   dst4 = new Rect(xObj4, yObj4, xObj4 + width_collectable, yObj4 + height_collectable);

   src5 = new Rect(0, 0, width_collectable, height_collectable);

   //It is used to crop the image

   dst5 = new Rect(xObj5, yObj5, xObj5 + width_collectable, yObj5 + height_collectable);

   //Size of the powerup_img!

   src6 = new Rect(0, 0, powerupBitmap.getWidth(), powerupBitmap.getHeight());

   dst6 = new Rect(xObj6, yObj6, xObj6 + powerupBitmap.getWidth(), yObj6 + powerupBitmap.getHeight()); //For powerup Bitmap.

   //These Rects are used for the infinite scrolling of canvas image

   src8 = new Rect(0, 0, xObj8, backgroundBitmap.getHeight());

   dst8 = new Rect(backgroundBitmap.getWidth()-xObj8, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

   src9 = new Rect(xObj8, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

   dst9 = new Rect(0, 0, backgroundBitmap.getWidth()-xObj8, backgroundBitmap.getHeight());



   //The bubble is used as many times as required.

   src10 = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());

   dst10 = new Rect(xObj10, yObj10, xObj10+bubbleBitmap.getWidth(), yObj10+bubbleBitmap.getHeight());

   src11 = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());

   dst11 = new Rect(xObj11, yObj11, xObj11+bubbleBitmap.getWidth(), yObj11+bubbleBitmap.getHeight());

   src12 = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());

   dst12 = new Rect(xObj12, yObj12, xObj12+bubbleBitmap.getWidth(), yObj12+bubbleBitmap.getHeight());

   src13 = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());

   dst13 = new Rect(xObj13, yObj13, xObj13+bubbleBitmap.getWidth(), yObj13+bubbleBitmap.getHeight());

   src14 = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());

   dst14 = new Rect(xObj14, yObj14, xObj14+bubbleBitmap.getWidth(), yObj14+bubbleBitmap.getHeight());

   src_hit = new Rect(0, 0, hitEffectBitmap.getWidth(), hitEffectBitmap.getHeight());

   // The hit effect is centred on the dog at 4/3 of its bitmap size. For a 90 px bitmap it spans
   // x-60 to x+60.
   dst_hit = new Rect((int)x-(hitEffectBitmap.getWidth()*2)/3, (int)y-(hitEffectBitmap.getHeight()*2)/3, (int)x+(hitEffectBitmap.getWidth()*2)/3, (int)y+(hitEffectBitmap.getHeight()*2)/3);

  }

 public void onDraw(Canvas canvas) {

   update();

  // Collisions use overlapping boxes around the dog centre x, y. For bones the box is half the
  // dog's width across and a third of its height up and down, narrower than the half height used
  // for collectables and the powerup.
  if (Math.round(xObj + boneBitmap.getWidth()) > (x-( dogBitmap.getWidth())/2f) && (Math.round(xObj) < ((x+( dogBitmap.getWidth()/2f))))

      && (Math.round(yObj) < (y+( dogBitmap.getHeight()/3f))) && (Math.round(yObj+ boneBitmap.getHeight()) > ((y-( dogBitmap.getHeight()/3f))))){

     //If the bone hits the dog, then the phone vibrates and a life is lost

   score++;

   // score counts every frame the bone overlaps the dog, so a life is lost only on the first
   // overlapping frame of each pass.
   if(score==1)

   {

     livesLeft--;

   }

   scoreString = Integer.toString(score);

   Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

   // The vibration runs while showBone is still true, before it is cleared below, so it happens once
   // per pass. The hidden bone keeps colliding, but that only raises score.
   if(showBone == true)

   {

       v.vibrate(300);/*Vibrates for 0.3 seconds once touched*/

   }

   if(explosion != 0 && score==1){

     if(setMusic==1)

     sp.play(explosion, 0.5f, 0.5f, 0, 0, 1f);

   }

   showBone=false;

  }

  if (Math.round(xObj7 + boneBitmap.getWidth()) > (x-( dogBitmap.getWidth())/2f) && (Math.round(xObj7) < ((x+( dogBitmap.getWidth()/2f))))

        && (Math.round(yObj7) < (y+( dogBitmap.getHeight()/3f))) && (Math.round(yObj7+ boneBitmap.getHeight()) > ((y-( dogBitmap.getHeight()/3f))))){

     //If the bone hits the dog, then the phone vibrates and a life is lost

       score7++;

       if(score7==1)

       {

         livesLeft--;

       }

       scoreString = Integer.toString(score);

       Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if(showBone7 == true)

        {

            v.vibrate(300);/*Vibrates for 0.3 seconds once touched*/

        }

        if(explosion != 0 && score7==1){

          if(setMusic==1)

          sp.play(explosion, 0.5f, 0.5f, 0, 0, 1f);



        }

        showBone7=false;



    }

    //Collect the collectable!

    if (Math.round(xObj2 + collectable1Bitmap.getWidth()) > (x-(dogBitmap.getWidth()/2f)) && (Math.round(xObj2) < ((x+(dogBitmap.getWidth()/2f))))

            && (Math.round(yObj2) < (y+(dogBitmap.getHeight()/2f))) && (Math.round(yObj2+collectable1Bitmap.getHeight()) > ((y-(dogBitmap.getHeight()/2f))))){

          score2++;

          if(score2==1)

          {

            collected++;

          }

             Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

           if(showCollectable2 == true)

           {

      v.vibrate(10);

           }

    if(bite != 0 && score2==1){

      if(setMusic==1)

       sp.play(bite, 0.5f, 0.5f, 0, 0, 1f);



      }

      showCollectable2 = false;

      }

     if (Math.round(xObj3 + collectable1BitmapB.getWidth()) > (x-(dogBitmap.getWidth()/2f)) && (Math.round(xObj3) < ((x+(dogBitmap.getWidth()/2f))))

            && (Math.round(yObj3) < (y+(dogBitmap.getHeight()/2f))) && (Math.round(yObj3+collectable1BitmapB.getHeight()) > ((y-(dogBitmap.getHeight()/2f))))){

            score3++;

            if(score3==1)

            {

              collected++;

            }

             Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

           if(showCollectable3 == true)

           {

      v.vibrate(10);

           }

    if(bite != 0 && score3==1){

      if(setMusic==1)

       sp.play(bite, 0.5f, 0.5f, 0, 0, 1f);

      }

      showCollectable3 = false;



      }

     if (Math.round(xObj4 + collectable1BitmapC.getWidth()) > (x-( dogBitmap.getWidth()/2f)) && (Math.round(xObj4) < ((x+( dogBitmap.getWidth()/2f))))

            && (Math.round(yObj4) < (y+( dogBitmap.getHeight()/2f))) && (Math.round(yObj4+collectable1BitmapC.getHeight()) > ((y-( dogBitmap.getHeight()/2f))))){

            score4++;

            if(score4==1)

            {

              collected++;

            }

             Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

           if(showCollectable4 == true)

           {

      v.vibrate(10);

           }

    if(bite != 0 && score4==1){

      if(setMusic==1)

       sp.play(bite, 0.5f, 0.5f, 0, 0, 1f);

      }

      showCollectable4 = false;



      }

      //This collectable is worth two points

     if (Math.round(xObj5 + collectableBitmap.getWidth()) > (x-( dogBitmap.getWidth()/2f)) && (Math.round(xObj5) < ((x+( dogBitmap.getWidth()/2f))))

            && (Math.round(yObj5) < (y+( dogBitmap.getHeight()/2f))) && (Math.round(yObj5+collectableBitmap.getHeight()) > ((y-( dogBitmap.getHeight()/2f))))){

            score5++;

            if(score5==1)

            {

              // This collectable adds two to the score, once per pass.
              collected+=2;

            }

             Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

           if(showCollectable5 == true)

           {

      v.vibrate(10);

           }

    if(bite != 0 && score5==1){

      if(setMusic==1)

       sp.play(bite, 0.5f, 0.5f, 0, 0, 1f);

      }

      showCollectable5 = false;



      }



      estimatedTime = System.currentTimeMillis() - startTime;

        //Converting the score into string

        collectedText=Integer.toString(collected);

        //The speed increases every 10 seconds

        switch(Math.round(estimatedTime/10000))

        {

          case 1:

            {

              float xspeedfloat = backgroundBitmap.getWidth()*7/1000;

              xSpeed = -Math.round(xspeedfloat);

              ySpeed = -7;

              break;

            }

          case 2:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*9/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -9;

            break;

          }

          case 3:

          {

            // The speed is computed with int arithmetic before the float conversion, so it
            // truncates. A 1080 px width gives 11880/1000 = 11 and xSpeed = -11.
            float xspeedfloat = backgroundBitmap.getWidth()*11/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -11;

            break;

          }

          case 4:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*12/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -12;

            break;

          }

          case 5:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*13/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -13;

            break;

          }

          case 6:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*14/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -14;

            break;

          }

          case 7:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*15/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -15;

            break;

          }

          case 8:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*15/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -15; //Then the ySpeed doesn't have to be increase

            break;

          }

          case 9:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*16/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 10:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*16/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 11:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*17/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 12:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*18/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 13:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*19/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 14:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*19/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 15:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*20/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16; //Then the ySpeed doesn't have to be increase

            break;

          }

          case 16:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*21/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 17:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*22/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 18:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*23/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 19:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*23/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16;

            break;

          }

          case 20:

          {

            float xspeedfloat = backgroundBitmap.getWidth()*24/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -16; //Then the ySpeed doesn't have to be increase

            break;

          }

        }

        // From 200 s on this overrides the switch, including level 20 at exactly 200000 ms.
        if(Math.round(estimatedTime)>=200000)

        {

            //After 200 seconds, the game gets even more fast!

            float xspeedfloat = backgroundBitmap.getWidth()*27/1000;

            xSpeed = -Math.round(xspeedfloat);

            ySpeed = -25;

        }

        // The wrap happens after update() has built the slice rects, so one frame may draw with
        // xObj8 equal to the width: the first slice is then the full image and the second is
        // empty, which still fills the screen.
        if(xObj8>=backgroundBitmap.getWidth())

        {

          xObj8=0;

        }

        //Drawing the background canvas!

        canvas.drawBitmap(backgroundBitmap, src9, dst9, null);

        canvas.drawBitmap(backgroundBitmap, src8, dst8, null);

        //The powerup code is written here!

        /*Simple algorithm used:**

        Every puptimer2 milliseconds a powerup is scheduled at a random time within the next interval,

        and it stays on the screen for 5 s

        */

        //Once the time passes puptimer, each frame schedules a powerup and moves puptimer on by puptimer2,

        //until puptimer is ahead again, so a slow frame or a pause can't skip the schedule.

        if(puptimer<Math.round(estimatedTime))

        {

          pupint = pupint + 1;

        }

        else

        {

          pupint = 0;

        }

        if(pupint>=1)

        {

          //Only in this case we set pup1 to random number

          pup1 = puptimer + (powerupRandom.nextInt(puptimer2-5000));

          xObj6 = powerupRandom.nextInt(backgroundBitmap.getWidth()-powerupBitmap.getWidth());

          yObj6 = powerupRandom.nextInt(backgroundBitmap.getHeight()-powerupBitmap.getHeight());

          puptimer = puptimer+puptimer2;

        }

        // The powerup is armed by the first frame that lands within 5000 ms after pup1, and stays
        // drawable until then; a collection disarms it.
        if(Math.round(estimatedTime)>pup1 && Math.round(estimatedTime)<pup1+5000 && powerup==0)

        {

          powerup2=1;

        }

        if(Math.round(estimatedTime)>pup1 && Math.round(estimatedTime)<pup1+5000)

        {

          //The powerup will only exist for 5 seconds! After this interval.

          powerup=1;

        }

        else

        {

          powerup=0;

        }

        if(powerup==1 && powerup2==1)

        {

          canvas.drawBitmap(powerupBitmap, src6, dst6, null);

          if (Math.round(xObj6 + powerupBitmap.getWidth()) > (x-( dogBitmap.getWidth()/2f)) && (Math.round(xObj6) < ((x+( dogBitmap.getWidth()/2f))))

            && (Math.round(yObj6) < (y+( dogBitmap.getHeight()/2f))) && (Math.round(yObj6+powerupBitmap.getHeight()) > ((y-( dogBitmap.getHeight()/2f))))){

            // Clearing powerup2 hides the powerup and stops the same spawn from giving more than
            // one life.
            powerup2=0;

            //Algorithm used to make sure the dog only gets one life each time...

             livesLeft++;

             Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

             v.vibrate(10);

            if(sp_collectable != 0 && setMusic==1){

              sp.play(sp_collectable, 1f, 1f, 0, 0, 1f);

            }

          }

        }

       livesText = Integer.toString(livesLeft);

       if(showBone)

       canvas.drawBitmap(boneBitmap, src, dst, null);  //Drawing the bone on the canvas

       // The hit effect shows for the first four overlapping frames of a pass, while score is 1 to
       // 4.
       if(score>=1 && score<=4)

       {

         canvas.drawBitmap(hitEffectBitmap, src_hit, dst_hit,null); //HIT_EFFECT will be only done when the collision occurs

       }

       if(showBone7)

       {

         canvas.drawBitmap(boneBitmap, src7, dst7, null);  //Drawing the bone on the canvas

       }

       if(score7>=1 && score7 <=4)

       {

         canvas.drawBitmap(hitEffectBitmap, src_hit, dst_hit,null); //HIT_EFFECT will be only done when the collision occurs

       }

       if(showCollectable2)

       canvas.drawBitmap(collectable1Bitmap, src2, dst2, null); //Drawing the collectable on the canvas

       if(showCollectable3)

       canvas.drawBitmap(collectable1BitmapB, src3, dst3, null); //Drawing the collectable on the canvas

       if(showCollectable4)

       canvas.drawBitmap(collectable1BitmapC, src4, dst4, null); //Drawing the collectable on the canvas

       if(showCollectable5)

       canvas.drawBitmap(collectableBitmap, src5, dst5, null); //Drawing the collectable on the canvas

       //These are the disappearing bubbles!

       canvas.drawBitmap(bubbleBitmap, src10, dst10, null);

       canvas.drawBitmap(bubbleBitmap, src11, dst11, null);

       canvas.drawBitmap(bubbleBitmap, src12, dst12, null);

       canvas.drawBitmap(bubbleBitmap, src13, dst13, null);

       canvas.drawBitmap(bubbleBitmap, src14, dst14, null);

       //Paint Object Code

       paintObj1.setColor(Color.GREEN);

       // Text size and baselines follow the screen height. At 1080 px the text is 54 px, with the
       // score baseline at 54 and the lives baseline at 120.
       paintObj1.setTextSize(backgroundBitmap.getHeight()/20);

       paintObj1.setFakeBoldText(true);

       score_disp = "Score: ";

       canvas.drawText(score_disp+collectedText,0,backgroundBitmap.getHeight()/20,paintObj1); //The final score that is displayed on the screen.

       paintObj.setColor(Color.WHITE);

       paintObj.setTextSize(backgroundBitmap.getHeight()/20);

       paintObj.setFakeBoldText(true);

       lives = "Lives: ";

       canvas.drawText(lives+livesText,0,backgroundBitmap.getHeight()/9, paintObj); //The lives is then displayed right after the score

       paintObj2.setColor(Color.BLUE);

       paintObj2.setTextSize(30);

       paintObj2.setTextAlign(Paint.Align.CENTER);

 }

 }

@Override

protected void onPause() {

  // The drawing thread is stopped and joined before the song is released.
  super.onPause();

  // When the game's paused

 ourSurfaceView.pause();

 // Surface view paused

 ourSong.release();

}

@Override

protected void onResume() {

  super.onResume();

  // ourThread is set by the first resume, so here the screen was paused and its song released:
  // a new one is made, as in onCreate.
  if(ourSurfaceView.ourThread != null)

  {

    ourSong = MediaPlayer.create(this, R.raw.spinning_monkeys);

    ourSong.setLooping(true);

    if(setMusic==1)

    {

        ourSong.start();

    }

  }

 ourSurfaceView.resume();

 }

@Override

protected void onDestroy() {

  super.onDestroy();

  sp.release();

}

@Override

public void onBackPressed() {

  // super.onBackPressed finishes this activity, and the main screen is then started from a
  // separate thread.
  super.onBackPressed();

  Thread t1 = new Thread(){

  @Override

  public void run(){

   Intent GoToMainScreen = new Intent("com.example.hungrypuppy.MainActivity");

   startActivity(GoToMainScreen);

  }

 };

 t1.start();

}

}
