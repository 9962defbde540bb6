// Stand-in for the content servers that the app names (www.content-server.example,
// mirror-server.example, frames-host.example, images-host.example), which can't be had here.
// A static-file server (JDK only): GET or POST of /PATH on host HOST answers the file
// DIR/HOST/PATH, else DIR/PATH, else 404. Plain HTTP on 127.0.0.1:80 and TLS on 127.0.0.1:443
// with the self-signed key store stubs/content-server.p12. The JVM's hosts file (stubs/hosts)
// points the app's host names at this machine.
// Run on its own: java stubs/server/stubserver/ContentServer.java DIR
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer implements HttpHandler {
    public static final String KEY_STORE = "stubs/content-server.p12";
    public static final char[] PASSWORD = "changeit".toCharArray();

    private final File root;
    private final HttpServer http;
    private final HttpsServer https;
    /** "HOST/PATH" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ContentServer(File root, File keyStore) throws Exception {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.createContext("/", this);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = exchange.getRequestURI().getPath();
        requests.add(host + path);
        exchange.getRequestBody().readAllBytes();
        File file = new File(new File(root, host), path);
        if (!file.isFile()) {
            file = new File(root, path);
        }
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        new ContentServer(new File(args[0]), new File(KEY_STORE));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:80 and :443");
    }
}
