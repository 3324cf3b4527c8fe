// Stand-in for the payment plugin's HTTPS server (not the real service): an in-process HttpsServer on
// 127.0.0.1:8443 with the self-signed certificate in stubs/plugin-server.p12; it checks tokens against PayServer.
package stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PluginServer {

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    private PluginServer(final PayServer payServer) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream("stubs/plugin-server.p12");
        try {
            ks.load(in, pw);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.setExecutor(executor);
        server.createContext("/pay/", e -> {
            Map<String, String> p = PayServer.parse(PayServer.read(e));
            String method = e.getRequestURI().getPath().substring("/pay/".length());
            PayServer.Order o = payServer.findByToken(p.get("token"));
            boolean known = o != null && o.agentId.equals(p.get("agentId")) && o.billNo.equals(p.get("billNo"));
            String body;
            if (!"POST".equals(e.getRequestMethod())) {
                body = answer(0, "POST only");
            } else if (method.equals("version")) {
                body = "{\"code\":1,\"message\":\"ok\",\"verbose\":false,\"debug\":false,\"info\":true,\"warn\":true,\"error\":true,\"assert\":false}";
            } else if (method.equals("verify")) {
                body = known ? answer(1, "ok") : answer(0, "unknown token");
            } else if (method.equals("submit")) {
                body = !known ? answer(0, "unknown token") : o.payParam == null ? answer(0, "no pay parameter")
                        : "{\"code\":1,\"message\":\"ok\",\"payParam\":" + PayServer.q(o.payParam) + "}";
            } else if (method.equals("query")) {
                String s = known ? o.state : "CLOSED";
                body = s.equals("SUCCESS") ? answer(1, s) : s.equals("NOTPAY") ? answer(0, s) : answer(-1, known ? s : "unknown token");
            } else if (method.equals("log")) {
                logs.add(p.get("level") + ": " + p.get("message"));
                body = answer(1, "ok");
            } else {
                PayServer.send(e, 404, answer(0, "unknown method"));
                return;
            }
            PayServer.send(e, 200, body);
        });
    }

    public static PluginServer start(PayServer payServer) throws Exception {
        PluginServer s = new PluginServer(payServer);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<String>(logs);
        }
    }

    private static String answer(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + PayServer.q(message) + "}";
    }
}
