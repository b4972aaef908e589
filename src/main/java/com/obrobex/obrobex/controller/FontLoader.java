/*
 * Downloads a font on an AsyncTask and writes it into a file the caller chooses. The last path
 * segment of the URL is percent-encoded, the request carries Basic Authorization and JSON
 * content-type headers, and the body is copied to the file only when the response is HTTP 200.
 * Every failure returns ERROR_LOAD_CODE, and a file left by an I/O error after the output was
 * opened is deleted.
 */
package com.obrobex.obrobex.controller;

import android.os.AsyncTask;
import android.util.Base64;

import com.obrobex.obrobex.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class FontLoader {
  /**
   * Returned for no URL, a non-200 response or any IOException. A successful download returns
   * null.
   */
  private static final int ERROR_LOAD_CODE = -1;

  private EventBus eventBus = EventBus.getDefault();

  public void downloadFont(final File file,final String fontUrl){
    new AsyncTask<String, Void, Integer>() {
      @Override
      protected Integer doInBackground(String... params) {
        InputStream input = null;
        HttpURLConnection connection = null;
        OutputStream output = null;
        try {
          if (params.length == 0){
            return ERROR_LOAD_CODE;
          }

          String url = params[0];
          // Only the segment after the last slash is encoded. For example, ".../fonts/My Font.ttf"
          // keeps ".../fonts/" and becomes "My%20Font.ttf", because URLEncoder turns a space into
          // "+" and the replaceAll changes it to %20.
          String pathUrlApi = url.substring(url.toString().lastIndexOf("/") + 1);
          String pathContains = url.substring(0, url.toString().lastIndexOf("/") + 1);
          pathUrlApi = URLEncoder.encode(pathUrlApi, "UTF-8").replaceAll("\\+", "%20");

          url = pathContains + pathUrlApi;
          URL urlDownload = new URL(url);
          Logger.i("FONT url",url);
          connection = (HttpURLConnection)urlDownload.openConnection();
          connection.setRequestProperty("Authorization",
              "Basic " + Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
          connection.setRequestProperty("Content-Type", "application/json");
          connection.connect();

          // expect HTTP 200 OK, so we don't mistakenly save error report
          // instead of the file
          if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return ERROR_LOAD_CODE;
          }

          // download the file
          input = connection.getInputStream();
          // FileOutputStream replaces any existing content of the file.
          output = new FileOutputStream(file);

          byte data[] = new byte[1024];
          int count;
          // Copies the body in 1 KB chunks until read returns -1 at end of stream.
          while ((count = input.read(data)) > 0) {
            output.write(data, 0, count);
          }

        } catch (IOException e) {
          Logger.e("Load font error", e.getMessage());
          // A non-null output means the file was already opened and may hold a partial font, so it
          // is removed.
          if (output != null) {
            file.delete();
          }
          return ERROR_LOAD_CODE;
        }  finally {
          try {
            if (output != null)
              output.close();
            if (input != null)
              input.close();
          } catch (IOException e) {
            Logger.e("close error", e.getMessage());
          }

          // Disconnecting happens in finally, so the connection is released on success, on a
          // non-200 response and on errors.
          if (connection != null)
            connection.disconnect();
        }
        return null;
      }
    }.execute(fontUrl);
  }

}
