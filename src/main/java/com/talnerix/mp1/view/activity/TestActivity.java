/*
 * Test screen with play, pause and stop buttons; only play is wired, to TestPlayClickListener,
 * which calls the static playMusic.
 */
package com.talnerix.mp1.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;

import com.talnerix.mp1.app.R;

public class TestActivity extends Activity {

    /**
     * Created with the activity and released in onDestroy; it cannot be used after release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Button playButton;
    private Button pauseButton;
    private Button stopButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        playButton = (Button) findViewById(R.id.play);
        pauseButton = (Button) findViewById(R.id.pause);
        stopButton = (Button) findViewById(R.id.stop);

        playButton.setOnClickListener(new TestPlayClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @SuppressLint("NewApi")
    public static void playMusic() {
    }

}
