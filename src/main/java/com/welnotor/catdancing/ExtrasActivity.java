package com.welnotor.catdancing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;

public class ExtrasActivity extends Activity {

    private Handler handler = new Handler();
    private AnimationDrawable myanimation;
    private AnimationDrawable myanimation2;
    private AnimationDrawable myanimation3;
    private AnimationDrawable myanimation4;
    private AnimationDrawable myanimation5;
    private AnimationDrawable myanimation6;
    private AnimationDrawable myanimation7;
    private AnimationDrawable myanimation8;
    private MediaPlayer mPlayer;
    /**
     * Dance step counter, starting at 1 and raised once per tick, so step n is reached about (n-1)
     * × 500 ms after onStart. For example, step 3 comes at about 1 s and step 109 at about 54 s.
     */
    private int step = 1;

    private Handler animationHandler = new Handler();
    private int animationState = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // mPlayer is assigned in onStart, which runs before the back key or a pause can reach this
        // activity.
        if( mPlayer.isPlaying() ){
            mPlayer.stop();
        }
        finish();
    }

    public void initPlayer() {
        // onStart creates a new player on every call, so each start plays the song from the
        // beginning.
        mPlayer = MediaPlayer.create(ExtrasActivity.this, R.drawable.catdance);
        try {
            mPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AdView mAdView = findViewById(R.id.adViewExtras);
        AdRequest mAdRequest = new AdRequest();
        mAdView.loadAd(mAdRequest);

        EasyTracker.getInstance(this).activityStart(this);
        initPlayer();
        mPlayer.start();
        // This call starts the only tick chain. Calling ProgressUpdater again would start a second
        // chain and advance step twice as fast.
        ProgressUpdater();
    }

    @Override
    public void onPause(){
        super.onPause();
        if( mPlayer.isPlaying() ){
            mPlayer.stop();
        }
        // Finishing here means the activity never resumes from the background. A later visit gets
        // a new instance, with step back at 1 and the song restarted.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        // Ends the tick chain and frees the player, which onStart creates anew.
        handler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }


    // Advances the dance step counter every half second and updates the animation.
    public void ProgressUpdater() {
        // The first call runs immediately with step = 1, which no switch matches. Later calls run
        // after each increment.
        putimages();
        Runnable tick = new Runnable() {
            public void run() {
                step++;
                ProgressUpdater();
            }
        };
        // Each tick posts the next one, so ticks continue every 500 ms for as long as this handler
        // holds the runnable.
        handler.postDelayed(tick, 500);
    }

    // Switches the cat animation at fixed steps of the song.
    public void putimages() {
        // Each switch compares step for equality. Every listed value fires exactly once, and steps
        // that share a drawable simply load it again.
        if (step == 3) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.dosixth_animation);
            myanimation7 = (AnimationDrawable) try12.getBackground();
            // Stopping first makes start play the new background from its first frame instead of
            // leaving the drawable idle.
            myanimation7.stop();
            myanimation7.start();
        }
        if (step == 7) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.donext_animation);
            myanimation = (AnimationDrawable) try12.getBackground();
            myanimation.stop();
            myanimation.start();
        }
        if (step == 24) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.myfifth_animation);
            myanimation2 = (AnimationDrawable) try12.getBackground();
            myanimation2.stop();
            myanimation2.start();
        }
        if (step == 26) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.do_animation);
            myanimation3 = (AnimationDrawable) try12.getBackground();
            myanimation3.stop();
            myanimation3.start();
        }
        if (step == 32) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.doseventh_animation);
            myanimation8 = (AnimationDrawable) try12.getBackground();
            myanimation8.stop();
            myanimation8.start();
        }
        if (step == 39) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.dothird_animation);
            myanimation5 = (AnimationDrawable) try12.getBackground();
            myanimation5.stop();
            myanimation5.start();
        }
        if (step == 41) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.donext_animation);
            myanimation6 = (AnimationDrawable) try12.getBackground();
            myanimation6.stop();
            myanimation6.start();
        }
        if (step == 58) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.dosixth_animation);
            myanimation7 = (AnimationDrawable) try12.getBackground();
            myanimation7.stop();
            myanimation7.start();
        }
        if (step == 63) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.dosixth_animation);
            myanimation7 = (AnimationDrawable) try12.getBackground();
            myanimation7.stop();
            myanimation7.start();
        }
        if (step == 80) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.doseventh_animation);
            myanimation8 = (AnimationDrawable) try12.getBackground();
            myanimation8.stop();
            myanimation8.start();
        }
        if (step == 83) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.myfifth_animation);
            myanimation2 = (AnimationDrawable) try12.getBackground();
            myanimation2.stop();
            myanimation2.start();
        }
        if (step == 84) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.do_animation);
            myanimation3 = (AnimationDrawable) try12.getBackground();
            myanimation3.stop();
            myanimation3.start();
        }
        if (step == 90) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.donext_animation);
            myanimation4 = (AnimationDrawable) try12.getBackground();
            myanimation4.stop();
            myanimation4.start();
        }
        if (step == 96) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.dothird_animation);
            myanimation5 = (AnimationDrawable) try12.getBackground();
            myanimation5.stop();
            myanimation5.start();
        }
        if (step == 98) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.donext_animation);
            myanimation4 = (AnimationDrawable) try12.getBackground();
            myanimation4.stop();
            myanimation4.start();
        }
        // The last switch loads the drawable but leaves it stopped, so the cat holds still until
        // the song ends.
        if (step == 101) {
            ImageView try12 = findViewById(R.id.try12);
            try12.setBackgroundResource(R.drawable.donext_animation);
            myanimation4 = (AnimationDrawable) try12.getBackground();
            myanimation4.stop();
        }
        // At about 54 s the song stops. step keeps rising after this, but no higher value matches
        // any switch.
        if (step == 109) {
            if ( mPlayer.isPlaying() ){
                mPlayer.stop();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.extras, menu);
        return true;
    }

}
