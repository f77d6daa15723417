package com.quatetor.mcat.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the CDN that serves the short videos' media, the addresses on https://cdn.example/ that the seed's
 * "videos" name: an HTTPS server on this machine's port 443, which stubs/hosts names cdn.example, with the
 * certificate cdn/cdn.p12 beside it (surefire's argLine gives the JVM that file as its trust store). Each address
 * a seed video names answers the placeholder clip cdn/clip.mp4 (a purple picture, 20 seconds), in whole or the
 * byte range asked; any other is not found. Where the port is taken (the stand-in of another test JVM on this
 * machine, which serves the same), this one serves nothing.
 */
final class CdnServer {

    private static final String HOST = "https://cdn.example";
    private static final String PASSWORD = "mcatcdn";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpsServer server;
    private final Set<String> paths = new HashSet<>();
    private final byte[] clip;

    private CdnServer(HttpsServer server, JsonObject seed, byte[] clip) {
        this.server = server;
        this.clip = clip;
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            for (Map.Entry<String, JsonElement> field : video.getAsJsonObject().entrySet()) {
                String value = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "";
                if (value.startsWith(HOST + "/")) {
                    paths.add(value.substring(HOST.length()));
                }
            }
        }
    }

    /** Serves the seed's video addresses from the files in dir; null when the port is taken. */
    static CdnServer start(Path dir, JsonObject seed) throws IOException {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException taken) {
            System.out.println("CdnServer: port 443 is taken; the CDN that holds it answers");
            return null;
        }
        try (InputStream in = Files.newInputStream(dir.resolve("cdn.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (Exception e) {
            server.stop(0);
            throw new IOException("the CDN's certificate", e);
        }
        CdnServer cdn = new CdnServer(server, seed, Files.readAllBytes(dir.resolve("clip.mp4")));
        server.createContext("/", cdn::handle);
        server.start();
        return cdn;
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!paths.contains(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = clip.length - 1;
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        boolean partial = range.matches() && Integer.parseInt(range.group(1)) < clip.length;
        if (partial) {
            from = Integer.parseInt(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + clip.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(clip, from, to - from + 1);
        }
    }
}
