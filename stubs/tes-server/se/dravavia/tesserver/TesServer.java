// Stand-in for the TES/DM80 server the app talks to: a small HTTPS server on 127.0.0.1 for the tests.
package se.dravavia.tesserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The TES/DM80 server on 127.0.0.1 and an ephemeral port. Its state lives in memory, seeded from
 * tes-server.json beside this class; each endpoint answers from that state and the request.
 * The key store comes from the system properties tes.server.keystore and
 * tes.server.keystore.password.
 * <p>
 * An area of the API is one {@link Endpoints} class listed in {@link #ENDPOINTS}; it registers
 * its routes with {@link #get} and {@link #post}. Unknown routes answer 404, as the real servers do.
 */
public final class TesServer implements AutoCloseable {

    /** A route's handler: returns what goes back as JSON (null for an empty body) or throws {@link HttpError}. */
    public interface Endpoint {
        Object handle(Request request);
    }

    /** The endpoints of one area of the API. */
    public interface Endpoints {
        void register(TesServer server);
    }

    static final List<Endpoints> ENDPOINTS = Arrays.asList(
            new SessionEndpoints(),
            new PingEndpoints(),
            new PersonEndpoints(),
            new VisitEndpoints(),
            new WorkEndpoints(),
            new CareEndpoints(),
            new AlarmEndpoints(),
            new ColleagueEndpoints(),
            new AccountEndpoints(),
            new LockEndpoints(),
            new CameraEndpoints(),
            new ExternalLoginEndpoints());

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "tes-server");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Route> routes = new ArrayList<>();

    private TesServer(State state) throws IOException, GeneralSecurityException {
        this.state = state;
        state.dm80Uuid = UUID.randomUUID().toString();
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server seeded from tes-server.json. */
    public static TesServer start() throws IOException, GeneralSecurityException {
        try (InputStream seed = TesServer.class.getResourceAsStream("tes-server.json")) {
            return new TesServer(GSON.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), State.class));
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void get(String path, Endpoint endpoint) {
        routes.add(new Route("GET", path, endpoint));
    }

    public void post(String path, Endpoint endpoint) {
        routes.add(new Route("POST", path, endpoint));
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("tes.server.keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("tes.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = dispatch(exchange);
        } catch (HttpError error) {
            status = error.status;
            answer = error.body();
        } catch (RuntimeException error) {
            status = 500;
            answer = new HttpError(500, "InternalError", String.valueOf(error)).body();
        }
        boolean page = answer instanceof ExternalLoginEndpoints.Page;
        String text = page ? ((ExternalLoginEndpoints.Page) answer).html : GSON.toJson(answer);
        byte[] body = answer == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        synchronized (state) {
            state.requests.add(method + " /" + path);
            if (!state.available) {
                throw new HttpError(503, "ServiceUnavailable", "The server is down for maintenance");
            }
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (route.method.equals(method) && matcher.matches()) {
                    Map<String, String> params = new LinkedHashMap<>();
                    for (int i = 0; i < route.names.size(); i++) {
                        params.put(route.names.get(i), matcher.group(i + 1));
                    }
                    return route.endpoint.handle(new Request(state, exchange, params, new String(body, StandardCharsets.UTF_8)));
                }
            }
        }
        throw new HttpError(404, "NotFound", "No such resource: " + method + " /" + path);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Endpoint endpoint;

        Route(String method, String path, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
            path = path.replaceFirst("^/+", "");
            Matcher names = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (names.find()) {
                regex.append(Pattern.quote(path.substring(last, names.start()))).append("([^/]+)");
                this.names.add(names.group(1));
                last = names.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());

        }
    }
}
