// Stand-in for the publisher's more-apps web service, which can't be had here: a small server on
// this machine that serves the catalogue apps.json (beside this file) at /apps and the icons that
// it names at /icons/<file>. Run from the project folder: java stubs/server/MoreAppsServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class MoreAppsServer {
    public static void main(String[] args) throws IOException {
        Path root = Path.of("stubs", "server");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean catalogue = path.equals("/apps");
            Path file = catalogue ? root.resolve("apps.json")
                    : path.startsWith("/icons/") ? root.resolve("icons").resolve(Path.of(path).getFileName()) : null;
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", catalogue ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("more-apps stub server on http://localhost:" + port + "/apps");
    }
}
