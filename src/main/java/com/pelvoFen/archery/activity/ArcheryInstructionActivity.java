package com.pelvoFen.archery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoFen.archery.R;

/**
 * Instruction screen. Tells how to play.
 */
public class ArcheryInstructionActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.instruction_screen);
    }

    @Override
    public void onBackPressed() {
        // the menu finished itself when it opened this screen
        startActivity(new Intent(this, ArcheryStartActivity.class));
        finish();
    }
}
