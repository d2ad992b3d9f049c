package org.quadarix.common;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Remote configuration: a JSON object whose keys name config sections. pull fetches it on a
 * background thread; until that succeeds, getConfig gives null and callers keep their defaults.
 */
public class Communication {
  private static final String TAG = "Communication";
  private final String url;
  private volatile JSONObject config;

  public Communication(Context context, boolean test, String url) {
    this.url = url;
  }

  /**
   * A failed fetch is logged and leaves the config as it was.
   */
  public void pull() {
    new Thread(new Runnable() {
      public void run() {
        try {
          InputStream in = new URL(url).openStream();
          try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
              out.write(buf, 0, len);
            }
            config = new JSONObject(out.toString("UTF-8"));
          } finally {
            in.close();
          }
        } catch (Exception e) {
          Log.w(TAG, "Can't pull config from " + url, e);
        }
      }
    }).start();
  }

  /**
   * The section under key, or null while there is no config or no such section.
   */
  public JSONObject getConfig(String key) {
    JSONObject conf = config;
    return conf != null ? conf.optJSONObject(key) : null;
  }
}
