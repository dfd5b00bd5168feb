package paramserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the param server at api.example, on this machine's port 443 with the JVM's key
 * store: GET /param/get?key=K answers {"paramValue": V} from the given table, {} for other keys.
 */
public class ParamServer {

    public static HttpsServer start(Map<String, String> values) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/param/get", exchange -> {
            String value = values.get(exchange.getRequestURI().getQuery().replaceFirst("^key=", ""));
            byte[] body = new JSONObject(value == null ? Map.of() : Map.of("paramValue", value))
                    .toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
