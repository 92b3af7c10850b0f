// Stand-in for the two outside servers that the app reads and that can't be reached here: the
// central bank's daily rates file (https://www.tcmb.gov.tr/kurlar/today.xml) and the store's
// details page (https://play.google.com/store/apps/details?id=<package>). It serves HTTPS on
// 127.0.0.1:443 with stubs/standin.p12; the app's JVM reaches it through -Djdk.net.hosts.file=stubs/hosts
// and trusts it through -Djavax.net.ssl.trustStore=stubs/standin.p12.
//
//   java stubs/StandinServer.java [data folder, default stubs]
//
// Each request reads the data folder anew: today.xml is the rates file, served as it stands;
// versions.properties maps a package to the version that the store publishes for it. A missing
// file or an unknown package answers 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandinServer {
    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/standin.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/kurlar/today.xml", exchange -> {
            Path rates = data.resolve("today.xml");
            if (Files.isRegularFile(rates)) {
                send(exchange, 200, "text/xml; charset=UTF-8", Files.readAllBytes(rates));
            } else {
                send(exchange, 404, "text/plain", "no rates file".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/store/apps/details", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String id = query.getOrDefault("id", "");
            Properties versions = new Properties();
            Path file = data.resolve("versions.properties");
            if (Files.isRegularFile(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    versions.load(in);
                }
            }
            String version = versions.getProperty(id);
            if (version == null) {
                send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The details sit in rows of div.hAyfc, each a label span and a value span; the version is
            // the fourth child of the list, where the app's selector looks for it.
            String page = "<html><body><div><h1>" + id + "</h1>"
                    + row("Package", id) + row("Language", query.getOrDefault("hl", "")) + row("Current Version", version)
                    + "</div></body></html>";
            send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("listening on 127.0.0.1:443, data in " + data);
    }

    private static String row(String label, String value) {
        return "<div class=\"hAyfc\"><span>" + label + "</span><span><div><span>" + value + "</span></div></span></div>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
