/*
 * Static helpers for an HTTP GET, a request with a text body and a file download, each reporting
 * through IThirdHttpListener. All network I/O runs on the thread that calls the method. A non-200
 * status becomes onError with an IOException whose message is "HTTP " plus the status code, and
 * any exception in the try block also goes to onError. The shared singleton stores a Handler built
 * from the Looper of the first thread that asks for it. Only downloadAsync uses that Handler,
 * posting its File result through ResponsePoster, while the other methods call the listener
 * directly before they return.
 */
package com.lanvorio.sdk.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvorio.sdk.common.log.Logger;
import com.lanvorio.sdk.common.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class ThirdHttpManager {

    private Logger logger = LoggerFactory.getInstance(ThirdHttpManager.class.getSimpleName());
    private static ThirdHttpManager instance;
    /**
     * Applied only as the connect timeout; no read timeout is set.
     */
    private static int timeoutMillis = 5000;
    private Handler mHandler;

    /**
     * The Looper is captured once, so whichever thread first calls getInstance fixes where
     * download results are delivered. If that thread has no Looper, mHandler stays null for good.
     */
    private ThirdHttpManager() {
        if(Looper.myLooper() != null){
            mHandler = new Handler(Looper.myLooper());
        }
    }

    /**
     * The lock makes sure only one instance is ever created.
     */
    public static ThirdHttpManager getInstance() {
        synchronized (ThirdHttpManager.class) {
            if (instance == null) {
                instance = new ThirdHttpManager();
            }
        }
        return instance;
    }

    public static void getAsync(String url, IThirdHttpListener listener) {
        getAsync(url, null, listener);
    }

    /**
     * The map supplies request headers. Each value is cast to String, so a value of any other type
     * throws ClassCastException, which ends in onError.
     */
    public static void getAsync(String url, Map map, IThirdHttpListener listener) {
        getInstance();
        try {

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    String value = (String) map.get(key);
                    // Null and empty values are skipped, so no header is set for them.
                    if(!TextUtils.isEmpty(value)){
                        connection.setRequestProperty(key, value);
                    }
                }
            }
            connection.setConnectTimeout(timeoutMillis);

            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader br = new BufferedReader(new   InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String str = null;
                while ((str = br.readLine())!= null) {
                    sb.append(str);
                }
                br.close();
                // Lines are joined with no separator between them.
                listener.onResponse(sb.toString());
            } else {
                listener.onError(new IOException("HTTP " + connection.getResponseCode()));
            }
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            // listener.onResponse is called inside the try, so an exception it throws lands here
            // too; the same listener can then receive onResponse followed by onError.
            listener.onError(e);
        }

    }

    /**
     * Unlike getAsync, every map entry is set as a header without an emptiness check.
     */
    public static void postAsync(String url, String param, Map map, final IThirdHttpListener listener) {
        getInstance();
        PrintWriter writer = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    connection.setRequestProperty(key, (String) map.get(key));
                }
            }
            connection.setConnectTimeout(timeoutMillis);
            // The body is written and flushed before getResponseCode, because the output has to be
            // sent before the response is requested. An empty or null param sends no body.
            if (!TextUtils.isEmpty(param)) {
                writer = new PrintWriter(connection.getOutputStream());
                writer.print(param);
                writer.flush();
            }

            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String str = null;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                br.close();
                listener.onResponse(sb.toString());
            } else {
                listener.onError(new IOException("HTTP " + connection.getResponseCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        } finally {
            if (writer != null)
                writer.close();
        }


    }

    /**
     * The file is named after the text that follows the last '/' in the URL, for example
     * ".../a/b.apk" saves saveDir/b.apk and ".../f.zip?x=1" saves "f.zip?x=1". A URL with no '/'
     * is used whole as the name.
     */
    public static void downloadAsync(String httpUrl, String saveDir, final IThirdHttpListener listener) {
        ThirdHttpManager manager = getInstance();
        try {

            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStream inputStream = connection.getInputStream();
                final byte[] buffer = new byte[2048];
                int len;
                int index = httpUrl.lastIndexOf("/");
                File saveFile = new File(saveDir, index < 0 ? httpUrl : httpUrl.substring(index + 1, httpUrl.length()));
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                try {
                    // Copies in chunks of up to 2048 bytes until read returns -1.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
                // deliver on the creating thread's looper when one exists
                if(manager.mHandler != null){
                    // With a Handler, the method returns before the listener runs, and the
                    // listener later runs on the Handler's thread.
                    manager.mHandler.post(new ResponsePoster(manager, listener, saveFile));
                }else {
                    // Called directly here, so an exception thrown by the listener is caught below
                    // and also reported through onError.
                    listener.onResponse(saveFile);
                }

            } else {
                listener.onError(new IOException("HTTP " + connection.getResponseCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        }

    }


}
