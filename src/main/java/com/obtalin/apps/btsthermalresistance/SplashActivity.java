/*
 * Shows the splash layout and runs SplashLoadTask with the progress view and the database name.
 * When the task reports back through onFinished, MainActivity is started and the splash activity
 * is finished.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.SplashLoadTask;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

/**
 * The launcher: makes the database from its asset on the first run while the bar fills, then opens
 * MainActivity.
 */
public class SplashActivity extends AppCompatActivity implements SplashLoadTask.OnFinishedListener {
    /**
     * Static and set in onCreate, so code outside the activity can reach this context.
     */
    public static Context context;
    public static boolean databaseCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        context = this;
        new SplashLoadTask(findViewById(R.id.progress), this).execute(DatabaseHelper.DATABASE_NAME);
    }

    @Override
    public void onFinished() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after the start keeps the splash out of the back stack, so going back from
        // MainActivity does not return to it.
        finish();
    }
}
