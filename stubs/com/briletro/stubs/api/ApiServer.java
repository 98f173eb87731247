// API replacement (stubs/): the HTTP server (JDK com.sun.net.httpserver) on a free loopback port that
// stands in for the backends the app calls. It routes "METHOD /path" to the handlers that the ApiArea
// classes of this package register, over one in-memory ApiState seeded from stubs/data.json; it answers
// the files kept from uploads itself, at GET /uploads/<n> (ManisArea.keepUpload gives that address).
package com.briletro.stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public class ApiServer {

    public interface Handler {
        ApiResponse handle(ApiRequest request) throws Exception;
    }

    private final ApiState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<ApiRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public ApiServer() {
        this(ApiState.load());
    }

    public ApiServer(ApiState state) {
        this.state = state;
        route("GET", "/uploads/*", this::upload);
        for (ApiArea area : findAreas()) {
            area.register(this);
        }
    }

    public ApiState state() {
        return state;
    }

    /** Serves method + exact path; a path ending in "/*" serves everything below it. */
    public void route(String method, String path, Handler handler) {
        if (path.endsWith("/*")) {
            prefixRoutes.put(method + " " + path.substring(0, path.length() - 1), handler);
        } else {
            routes.put(method + " " + path, handler);
        }
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-replacement");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/", ending in a slash. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** "METHOD /path" of each call served so far, in order. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Each request served so far, in order. */
    public List<ApiRequest> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        ApiResponse response;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            ApiRequest request = new ApiRequest(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes());
            calls.add(method + " " + path);
            requests.add(request);
            Handler handler = find(method + " " + path);
            if (handler == null) {
                response = new ApiResponse(404, "{\"message\":\"Not found: " + method + " " + path + "\"}");
            } else {
                synchronized (state) {
                    response = handler.handle(request);
                }
            }
        } catch (ApiException e) {
            response = e.response;
        } catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse(500, Collections.singletonMap("message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.bytes);
        }
    }

    /** The bytes of a kept upload with the content type they were sent with. */
    private ApiResponse upload(ApiRequest request) {
        ApiState.Upload upload = state.upload(request.path.substring("/uploads/".length()));
        if (upload == null) {
            return new ApiResponse(404, "{\"message\":\"Not found: " + request.path + "\"}");
        }
        return new ApiResponse(200, upload.bytes, upload.type);
    }

    private Handler find(String key) {
        Handler handler = routes.get(key);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (key.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return handler;
    }

    /** Every ApiArea class of this package on the class path (folders and jars). */
    private static List<ApiArea> findAreas() {
        String pkg = ApiServer.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = ApiServer.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    for (String f : files == null ? new String[0] : files) {
                        names.add(f);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                            names.add(n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't list " + pkg, e);
        }
        Collections.sort(names);
        List<ApiArea> areas = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                if (ApiArea.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    areas.add((ApiArea) c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't start area " + name, e);
            }
        }
        return areas;
    }
}
