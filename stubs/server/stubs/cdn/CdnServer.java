/*
 * Stand-in for the app's content CDN (the root that DownloadController.setCDNRoot takes): a plain
 * static HTTP server on the loopback address that serves a folder, by default stubs/server/cdn
 * (data.txt.zip, data/<id>.art, thumb/, thumb_colored/, pack/<day>.zip, avatar/, events/).
 * Files carry Last-Modified, and a request whose If-Modified-Since is not older than the file gets
 * 304. Start: CdnServer.start(port, root) in tests (port 0 picks a free one), or
 * main([port] [root]) from the command line; the app's CDN root is then getRoot().
 */
package stubs.cdn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

public final class CdnServer {
    public static final String DEFAULT_ROOT = "stubs/server/cdn";

    private final HttpServer server;
    private final Path root;

    private CdnServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static CdnServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CdnServer cdn = new CdnServer(server, root.toPath().toAbsolutePath().normalize());
        server.createContext("/", cdn::handle);
        server.start();
        return cdn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The CDN root to hand to DownloadController.setCDNRoot, with its trailing '/'. */
    public String getRoot() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        // Every method but GET gets 404 here, HEAD included, whereas HTTP has a general-purpose
        // server answer HEAD like GET without the body.
        if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Instant modified = Files.getLastModifiedTime(file).toInstant().truncatedTo(ChronoUnit.SECONDS);
        exchange.getResponseHeaders().set("Last-Modified",
                DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(modified, ZoneOffset.UTC)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && !modified.isAfter(parseDate(since))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".zip") ? "application/zip" : "application/octet-stream");
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Instant parseDate(String date) {
        try {
            return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
        } catch (DateTimeParseException e) {
            return Instant.MIN;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        CdnServer cdn = start(port, new File(args.length > 1 ? args[1] : DEFAULT_ROOT));
        System.out.println("CDN stand-in serving " + cdn.root + " at " + cdn.getRoot());
    }
}
