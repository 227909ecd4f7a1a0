/*
 * Stand-in for the app-list server at http://apps.example/, which can't be reached here: it serves
 * the files of a folder over HTTP on this machine, answering by the request's path. The app keeps
 * its URLs and reaches it through the JVM's http.proxyHost and http.proxyPort. The folder site/
 * beside this file holds a sample feed.
 *
 * Usage: java -cp target/classes feed.FeedServer <folder> <port>
 */
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {

    private FeedServer() {
    }

    /** Serves folder on 127.0.0.1:port (0 picks a free port) until the server is stopped. */
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
    }
}
