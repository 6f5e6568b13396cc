// Stands in for the app's backend (the server behind NewURL_RequestCode): a plain HTTP server on
// loopback that answers the calls the app makes, from a small in-memory store seeded from
// backend-data.json.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubs.backend.routes.HomeRoutes;
import stubs.backend.routes.LoginRoutes;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Calls with a _tag_ parameter (query, form or JSON body) are routed by the tag and answered with
 * the envelope {"Code":"200","Message":"","Result":answer}; other calls are routed by path and
 * answered with the handler's answer as it is. An unknown call gets HTTP 404.
 */
public class BackendServer {

    /** The port of the app's default base address (backend_base_url). */
    public static final int DEFAULT_PORT = 8089;

    /** Every module's routes; a module adds its class here. */
    private static final List<Routes> ROUTES = Arrays.<Routes>asList(
            new LoginRoutes(),
            new stubs.backend.routes.BotRoutes(),
            new HomeRoutes(),
            new stubs.backend.routes.H5Routes(),
            new stubs.backend.routes.AmapRoutes(),
            new stubs.backend.routes.ReimburseRoutes(),
            new stubs.backend.routes.PlaneRoutes(),
            new stubs.backend.routes.TrainRoutes(),
            new stubs.backend.routes.HotelRoutes(),
            new stubs.backend.routes.InterRoutes(),
            new stubs.backend.routes.PayRoutes(),
            new stubs.backend.routes.CarRoutes(),
            new stubs.backend.routes.ShuttleRoutes(),
            new stubs.backend.routes.CommonRoutes(),
            new stubs.backend.routes.FlightStatusRoutes(),
            new stubs.backend.routes.NoticeRoutes(),
            new stubs.backend.routes.ApprovalRoutes());

    private static BackendServer shared;

    private final Router router = new Router();
    private final Store store;
    private HttpServer server;

    public BackendServer() {
        this(Store.load());
    }

    public BackendServer(Store store) {
        this.store = store;
        for (Routes routes : ROUTES) {
            routes.register(router);
        }
    }

    /** Starts one server on the default port for the whole JVM, if none runs yet. */
    public static synchronized BackendServer startOnce() throws IOException {
        if (shared == null) {
            BackendServer started = new BackendServer();
            started.start(DEFAULT_PORT);
            shared = started;
        }
        return shared;
    }

    public void start() throws IOException {
        start(DEFAULT_PORT);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        // calls are answered side by side (the store is locked per call), each on a connection of its own
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (BackendServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** The port it listens on (useful after start(0)). */
    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Request request = Request.read(exchange);
            String tag = request.param("_tag_");
            Object result;
            synchronized (store) {
                result = tag.length() > 0 ? router.answerTag(tag, request, store)
                        : router.answerPath(request.path(), request, store);
            }
            if (result == null) {
                status = 404;
                body = "";
            } else if (tag.length() > 0 && !router.isRaw(tag)) {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("Code", "200");
                envelope.addProperty("Message", "");
                envelope.add("Result", new Gson().toJsonTree(result));
                body = envelope.toString();
            } else {
                body = result instanceof String ? (String) result : new Gson().toJson(result);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<!DOCTYPE html") ? "text/html" : "application/json") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the server alone: java stubs.backend.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
