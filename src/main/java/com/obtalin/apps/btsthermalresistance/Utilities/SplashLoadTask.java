/*
 * Runs the splash start-up work off the UI thread. It creates the database when DatabaseHelper
 * reports none, then steps the ProgressBar from 0 to 100 with 10 ms pauses, about a second in all.
 * Progress reaches the bar through onProgressUpdate on the UI thread, and the listener fires from
 * onPostExecute once that finishes. It reads SplashActivity.context, which must be set before
 * execute.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.obtalin.apps.btsthermalresistance.SplashActivity;
import com.obtalin.apps.btsthermalresistance.keys.DataAdapter;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

public class SplashLoadTask extends AsyncTask<String, Integer, Integer> {
    private final ProgressBar progressBar;
    private final OnFinishedListener listener;

    public SplashLoadTask(ProgressBar progressBar, OnFinishedListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
    }

    /**
     * Returns true, so every run does the initialization.
     */
    private boolean shouldInitialize() {

        return true;
    }

    private void runInitialization() {
        if(!new DatabaseHelper(SplashActivity.context).databaseExists()){
            new DataAdapter(SplashActivity.context).createDatabase();
            SplashActivity.databaseCreated = true;
        }
        for (int i = 0; i <= 100; i++) {
            float perc = (float) i / 100;
            int total = (int) (perc * 100);
            publishProgress(total);

            int sleepTime = 10;
            // The last step skips the pause, so onPostExecute follows at once.
            if (i == 100) {
                sleepTime = 0;
            }
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    protected Integer doInBackground(String... values) {
        // values[0] is read only for logging, yet execute needs at least one argument or this
        // throws.
        Log.i("Tutorial", "Starting task with url: " + values[0]);

        if (shouldInitialize()) {
            runInitialization();
        }

        // onPostExecute passes this number only to super and does not otherwise use it.
        return 1234;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        listener.onFinished();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressBar.setProgress(values[0]);
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
