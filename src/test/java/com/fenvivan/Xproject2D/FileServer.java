/*
 * Serves the download tests' files from an HTTP server in the JDK, on a free loopback port. Each
 * request path is recorded and answered from the files map, keyed by the path after its first
 * segment. Names in slow wait on the single release latch, which only close opens, so a held
 * request stays open for up to 20 seconds or until the test ends.
 */
package com.fenvivan.Xproject2D;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Serves files on loopback; a file listed in slow is held until release. */
final class FileServer implements AutoCloseable {
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Concurrent collections, because handler threads write them while the test thread reads.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> slow = new CopyOnWriteArrayList<>();
    final CountDownLatch release = new CountDownLatch(1);
    private final HttpServer server;

    FileServer() throws IOException {
        // Port 0 takes any free port; url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so a held request does not block the
        // others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // Drops the first segment: /res/sub/b.bin gives sub/b.bin, so one entry answers under
            // both /res/ and /trends/.
            String name = path.substring(path.indexOf('/', 1) + 1);
            if (slow.contains(name)) {
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = files.get(name);
            // A length of -1 sends no body, so a missing name becomes an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL of folder, ending in '/'. */
    String url(String folder) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + folder + "/";
    }

    @Override
    public void close() {
        // Opens the latch first so held handlers can answer; stop(0) does not wait for open
        // exchanges.
        release.countDown();
        server.stop(0);
    }
}
