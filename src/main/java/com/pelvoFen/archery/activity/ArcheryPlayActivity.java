package com.pelvoFen.archery.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoFen.archery.playManager.PlayView;

/**
 * Play screen. Shows the game surface for one round, then opens the score screen.
 */
public class ArcheryPlayActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(new PlayView(this));
    }

    /** Invoked from the game thread when the round is over */
    public void showScore(int score) {
        Intent intent = new Intent(this, ArcheryScoreActivity.class);
        intent.putExtra("com.pelvoFen.archery.SCORE", score);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // the menu finished itself when it opened this screen
        startActivity(new Intent(this, ArcheryStartActivity.class));
        finish();
    }
}
