/*
 * Performs a blocking HTTP GET through a lazily created singleton. initdate passes the URL to
 * requestText, which opens a connection, checks for status 200 and reads the body line by line
 * into one string. Every failure is printed rather than thrown, and the text requestText returns
 * goes no further than initdate.
 */
package com.lanvorio.sdk.common.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//初始化数据请求
public class InitHttpManager {
    private static InitHttpManager instance;

    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static InitHttpManager getInstance() {
        if(instance == null) {
            instance = new InitHttpManager();
        }
        return instance;
    }

    private InitHttpManager(){}

    /**
     * Runs on the calling thread and blocks until requestText returns.
     */
    public  void initdate(String url,Context context){
        requestText(url);

    }

    /**
     * Returns the body with its line breaks removed, for example "a\nb" becomes "ab". It returns
     * null for a malformed URL, a failed open, a non-200 status, an IOException while reading or
     * an empty body.
     */
    private static String requestText(String urlstr)
    {
        URL url = null;
        try {
            url = new URL(urlstr);
        } catch (MalformedURLException e)
        {
            System.out.println("url地址错误");
            e.printStackTrace();
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        // A failure here is only printed; getResponseCode below then tries to connect again, and
        // if that throws, the catch leaves result null.
        try {
            urlConnection.connect();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        String result = null;
        try {
            if(urlConnection.getResponseCode()==200)
            {
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);
                StringBuffer stringBuffer = new StringBuffer();
                String buffer;
                while ((buffer = br.readLine()) != null) {
                    stringBuffer.append(buffer);
                    // Result is assigned only inside the loop, so a 200 response with no lines
                    // still returns null rather than an empty string.
                    result = stringBuffer.toString();
                }
                br.close();
                isr.close();
                in.close();
                urlConnection.disconnect();
            }
            else
            {
                // Non-200 statuses are only logged to stderr, and result stays null.
                System.err.println("异常码"+urlConnection.getResponseCode());
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
        }
        return result;
    }
}
