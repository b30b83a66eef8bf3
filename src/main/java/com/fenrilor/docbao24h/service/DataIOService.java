/*
 * Downloads the body at the constructor's URL with an HTTP GET on a background thread, hands the
 * text to ParseData.parseAppData together with the stored Context, and then writes an empty string
 * under a fixed key through DataIOBase. The strings passed to execute are ignored. Any exception
 * during download or parsing makes the task return an empty string and skips the write.
 */
package com.fenrilor.docbao24h.service;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrilor.docbao24h.data.DataIOBase;
import com.fenrilor.docbao24h.parse.ParseData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataIOService extends AsyncTask<String, Integer, String> {
    private Context context;
    private String url;

    public DataIOService(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... strings) {
        InputStream stream;
        String result = "";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Both timeouts are in milliseconds, so a connect or read that stalls for 7 seconds
            // throws and ends in the catch.
            connection.setReadTimeout(7000);
            connection.setConnectTimeout(7000);
            connection.connect();
            stream = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(stream);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;

            // readLine strips line terminators, so the lines are joined with nothing between them:
            // "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            br.close();
            isr.close();
            result = sb.toString();

            ParseData.parseAppData(context, result);
            // Reached only when both the download and ParseData.parseAppData finish without
            // throwing.
            DataIOBase.setString(context, "data_app_key54", "");
        } catch (Exception e) {
            return "";
        } finally {
            // connection is still null when new URL or openConnection throws, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

}
