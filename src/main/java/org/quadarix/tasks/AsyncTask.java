package org.quadarix.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * doInBackground runs on a new thread; its result goes to onPostExecute on the main looper.
 */
public abstract class AsyncTask<Params, Progress, Result> {
  protected abstract Result doInBackground(Params... params);

  protected void onPostExecute(Result result) {
  }

  public final void execute(final Params... params) {
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      public void run() {
        final Result result = doInBackground(params);
        handler.post(new Runnable() {
          public void run() {
            onPostExecute(result);
          }
        });
      }
    }).start();
  }
}
