/*
 * Shows the single-video-wallpaper layout and does nothing more; it reads no extras and sets no
 * listeners.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SingleVideoWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_wallpaper);
    }


}
