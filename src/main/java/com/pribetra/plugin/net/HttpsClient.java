/*
 * Posts forms over HTTPS to the plugin server and returns the reply body as UTF-8 text. post
 * checks connectivity through NetworkHelper before anything else, builds the form body, sets a TLS
 * context with SystemX509TrustManager and a SystemHostnameVerifier on the connection, then writes,
 * reads and disconnects.
 */
package com.pribetra.plugin.net;

import android.content.Context;

import com.pribetra.plugin.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/*
 * 以 HTTPS POST 表单访问插件服务器;
 */
public final class HttpsClient {
    private static final String CONNECT_ERROR = "连接服务器出错";

    private final Context context;

    public HttpsClient(Context context) {
        this.context = context;
    }

    /**
     * Posts the fields url-encoded (UTF-8) and answers the body; any failure is an IOException
     * whose message is 连接服务器出错.
     */
    public String post(String url, Map<String, String> fields) throws IOException {
        // With no network no body is built and no connection is opened.
        if (!new NetworkHelper(context).isNetworkConnected()) {
            throw new IOException(CONNECT_ERROR);
        }
        try {
            StringBuilder body = new StringBuilder();
            // An & goes only between pairs, so one field gives a=b and two give a=b&c=d, in the
            // map's iteration order.
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are both encoded, so a space becomes + and an & inside a value
                // cannot split the pair.
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {new SystemX509TrustManager(this)}, null);
            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            try {
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(new SystemHostnameVerifier(this));
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                // Closing the stream ends the request body before getInputStream waits for the
                // reply.
                out.close();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a status of
                // 400 or more makes getInputStream throw IOException instead.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                in.close();
                return answer.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException | GeneralSecurityException e) {
            // Security setup errors are rewrapped too, so callers catch only IOException.
            throw new IOException(CONNECT_ERROR, e);
        }
    }
}
