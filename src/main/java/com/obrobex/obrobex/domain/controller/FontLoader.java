/*
 * Downloads a font over HTTP into a given local file on an AsyncTask background thread.
 * downloadFont passes the URL as the task's single argument. The task percent-encodes only the
 * last path segment, sends a basic authorization header and streams the response body into the
 * file in 1024-byte chunks. It yields null on success, and ERROR_LOAD_CODE on an empty argument
 * list, a non-200 status or an IOException. Streams and the connection are released on every path.
 */
package com.obrobex.obrobex.domain.controller;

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
    private static final int ERROR_LOAD_CODE = -1;
    private EventBus eventBus;

    public FontLoader() {
        eventBus = EventBus.getDefault();
    }

    public void downloadFont(File file, String fontUrl) {
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... url) {
                int count;
                OutputStream outputStream = null;
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {

                    if (url.length == 0) {
                        return ERROR_LOAD_CODE;
                    }

                    String url_address = url[0];
                    // Only the part after the last slash is encoded. URLEncoder writes spaces as
                    // plus signs, so they are replaced with %20, the form a path needs. For
                    // example, .../fonts/My Font.ttf becomes .../fonts/My%20Font.ttf.
                    String name = url_address.toString().substring(url_address.toString().lastIndexOf("/") + 1);
                    String NameEncoded = url_address.toString().substring(0, url_address.toString().lastIndexOf("/") + 1) + URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20");

                    URL url_link = new URL(NameEncoded);

                    Logger.i("FONT url", NameEncoded);

                    connection = (HttpURLConnection) url_link.openConnection();
                    // The header value is the Base64 form of a fixed credential string, kept on
                    // one line by NO_WRAP.
                    connection.setRequestProperty("Authorization", "Basic "
                            + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP));
                    connection.setRequestProperty("Content-Type", "application/json");

                    connection.connect();

                    // Any status other than 200 ends the task before the target file is opened, so
                    // an existing file is left untouched.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return ERROR_LOAD_CODE;
                    }

                    inputStream = connection.getInputStream();

                    // Opening the FileOutputStream without append replaces any existing content of
                    // the file.
                    outputStream = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    // Copies chunk by chunk until read signals the end of the stream.
                    while ((count = inputStream.read(data)) > 0) {
                        outputStream.write(data, 0, count);
                    }
                    return null;

                } catch (IOException e) {
                    Logger.e("Load font error", e.getMessage());
                    return ERROR_LOAD_CODE;
                } finally {
                    // This cleanup also runs after the early error returns above, closing whatever
                    // was opened before disconnecting.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        Logger.e("close error", e.getMessage());
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        }.execute(fontUrl);
    }
}
