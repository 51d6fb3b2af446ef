/*
 * Stand-in for the company's server, for tests and local runs only. It is not part of the app.
 * It serves the JSON API the app posts to, the announcement files, the company logo, the privacy page and
 * the tracking socket, all on 127.0.0.1, with data read from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {

    private static final String PRIVACY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head>"
            + "<body><h1>Privacy policy</h1><p>The driver console sends the vehicle position, trip times and student "
            + "attendance to the transport company. They are used only to run and report school trips.</p></body></html>";

    private final HttpServer http;
    private final ServerSocket tracking;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final List<String> packets = Collections.synchronizedList(new ArrayList<>());
    private final Path seed;
    private volatile Api api;

    private Server(int httpPort, int socketPort, Path seed) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.seed = seed;
        tracking = new ServerSocket(socketPort, 50, loopback);
        reset();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::acceptTracking);
    }

    /**
     * Starts both listeners on 127.0.0.1; 0 picks a free port. The seed is the system property
     * stubserver.seed, else stubs/server/seed.json found from the working folder or this class.
     */
    public static Server start(int httpPort, int socketPort) {
        return start(httpPort, socketPort, findSeed());
    }

    public static Server start(int httpPort, int socketPort, Path seed) {
        try {
            return new Server(httpPort, socketPort, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return tracking.getLocalPort();
    }

    /**
     * The live data: the seed plus everything the app sent (trip_history, card_swaps,
     * fuel_expenses, photo_shares, assessment_submissions, pickup_relocations, changed users,
     * vehicle and cctv). Read it under synchronized (state()) while the app may be calling.
     */
    /**
     * Forgets everything the app sent: the data is the seed again and no packet is kept.
     */
    public void reset() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        api = new Api(data, tracking.getLocalPort());
        packets.clear();
    }

    public JsonObject state() {
        return api.db;
    }

    /**
     * Every line received on the tracking socket, in arrival order.
     */
    public List<String> packets() {
        return packets;
    }

    /**
     * Bytes of a served or uploaded file, by its path without the leading slash, or null.
     */
    public byte[] file(String path) {
        return api.files.get(path);
    }

    public void stop() {
        http.stop(0);
        try {
            tracking.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            JsonObject answer = api.call(path, readAll(ex));
            if (answer != null)
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
            if (path.equals("privacypolicy")) {
                body = PRIVACY_PAGE.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = api.files.get(path);
                type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        }
        int code = 200;
        if (body == null) {
            code = 404;
            type = "application/json; charset=utf-8";
            body = "{\"detail\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; )
            buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private void acceptTracking() {
        while (!tracking.isClosed()) {
            try {
                Socket s = tracking.accept();
                clients.add(s);
                pool.execute(() -> track(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One line per batch from SignalSenderService; the answer "ACK,N" counts its "*"-separated
     * parts the way the app counts them (String.split drops trailing empty parts).
     */
    private void track(Socket s) {
        try (Socket socket = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                packets.add(line);
                out.write("ACK," + line.split("\\*").length + "\n");
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(s);
        }
    }

    static Path findSeed() {
        String given = System.getProperty("stubserver.seed");
        if (given != null)
            return Paths.get(given);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path dir : starts) {
            for (Path d = dir; d != null; d = d.getParent()) {
                Path seed = d.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(seed))
                    return seed;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.seed=PATH");
    }

    /**
     * Arguments: [httpPort] [socketPort] [seed path]; ports default to free ones.
     */
    public static void main(String[] args) throws InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? Paths.get(args[2]) : findSeed());
        System.out.println(server.baseUrl());
        System.out.println("tracking socket 127.0.0.1:" + server.socketPort());
        Thread.currentThread().join();
    }
}
