/*
 * Starts MainActivity straight from onCreate and closes itself, so the splash never stays on
 * screen. onRequestPermissionsResult handles request code 1 only: a granted first permission opens
 * MainActivity the same way, and any other result shows a denial toast.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class SplashScreen extends AppCompatActivity {

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMainActivity();
                } else {
                    Toast.makeText(SplashScreen.this, "Permission denied ", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
