// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * The app's server on 127.0.0.1: every RetrofitService endpoint (see /work/shared/API.md), state in
 * memory. Answers are always HTTP 200 with {"status": int, "data": ...}, status 1 = success.
 * Uploaded files are served back by GET at the relative path the API returned, here and on the
 * extra ports opened with {@link #serveFilesOn(int)}.
 */
public final class ApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: answers the data of a successful call or throws the refusing status. */
    interface Handler {
        Object handle(Params p) throws ApiError;
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final AccountApi accounts;
    private final HttpServer server;
    private final List<HttpServer> fileServers = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        Views views = new Views(store);
        accounts = new AccountApi(store, views);
        accounts.register(routes);
        new SpeechApi(store, views).register(routes);
        new GroupApi(store, views).register(routes);
        new CircleApi(store, views).register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handleApi);
        server.start();
        store.baseUrl = baseUrl();
    }

    /** Starts the server; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        for (HttpServer s : fileServers) {
            s.stop(0);
        }
        server.stop(0);
    }

    /** The last phone code generated for the phone (what the SMS would have carried), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return accounts.lastCode(phone);
        }
    }

    /** Puts a release into the server; app/updage.cl offers it when versionCode is above the app's 19. */
    public void setRelease(int versionCode, String versionName, String description, String downLoadUrl) {
        synchronized (store) {
            accounts.setRelease(versionCode, versionName, description, downLoadUrl);
        }
    }

    /** Serves the stored files by path on another port too (the app's file hosts imply port 80). */
    public void serveFilesOn(int port) {
        serveFilesOn(port, null);
    }

    /** The same over TLS with the given context, when there is one (the app's https hosts imply port 443). */
    public void serveFilesOn(int port, SSLContext tls) {
        try {
            HttpServer files;
            if (tls == null) {
                files = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } else {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                files = https;
            }
            files.createContext("/", exchange -> {
                try {
                    if (!serveFile(exchange)) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                } finally {
                    exchange.close();
                }
            });
            files.start();
            fileServers.add(files);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            Handler handler = routes.get(path);
            if (handler == null) {
                if (!serveFile(exchange)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Params params = Params.read(exchange);
            Map<String, Object> envelope = new LinkedHashMap<>();
            synchronized (store) {
                try {
                    Object data = handler.handle(params);
                    envelope.put("status", 1);
                    envelope.put("data", data);
                } catch (ApiError e) {
                    envelope.put("status", e.status);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Paths are served at the host root; leading and doubled slashes do not matter. */
    private static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    private boolean serveFile(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            return false;
        }
        Store.StoredFile file;
        synchronized (store) {
            file = store.files.get(normalize(exchange.getRequestURI().getPath()));
        }
        if (file == null) {
            return false;
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Type", file.contentType);
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, file.contentType, file.data);
        }
        return true;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Port from args[0] (default 8080); -Dfiles.port=N also serves the files on port N. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on " + server.baseUrl());
        String filesPort = System.getProperty("files.port");
        if (filesPort != null && !filesPort.trim().isEmpty()) {
            server.serveFilesOn(Integer.parseInt(filesPort.trim()));
            System.out.println("files also served on 127.0.0.1:" + filesPort.trim());
        }
        Thread.currentThread().join();
    }
}
