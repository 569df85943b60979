// Stand-in for the app-list server that the home screen's "more apps" grid and the exit screen's
// list are fetched from: a small HTTP server on 127.0.0.1 (any free port) that takes the app's
// form POST (`packagename=...`) on any path and answers {"data":[...]}.
// The JSON file it is given (read again on each request) is the array of apps, for instance:
//   [{"AppName":"Some App","PkgName":"com.example.some","AppIcon":"http://127.0.0.1/icon.png"}]
// The start harness and the tests start it and set the system property "orange.applist.url" to url().
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {
    private final File file;
    private HttpServer server;
    /** The form body of the last request, e.g. "packagename=black.orange...". */
    public volatile String lastRequest;

    public AppListServer(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = ("{\"data\":" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
