/*
 * The API server's working replacement for this project (stubs/server), for runs and tests under Robolectric.
 * It serves the app's calls (RetrofitManager.BASE_URL, "http://127.0.0.1:<port>/api/") on 127.0.0.1 from its
 * in-memory Store, which starts from the seed file stubs/server/seed.json (read by file path, relative to the
 * working directory, the project root), and serves the placeholder pictures it draws (/pic/<name>.png) and the
 * uploaded files (/upload/<id>).
 * Start it with main(port [, seed path]), or in a test: new ApiServer(0).start(), then baseUrl().
 */
package com.daltavik.bhjk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class ApiServer extends NanoHTTPD {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private final Store mStore;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> mPictures = new HashMap<>();

    /** A server on 127.0.0.1 at port (0: a free one) with the default seed file. */
    public ApiServer(int port) throws IOException {
        this(port, DEFAULT_SEED);
    }

    public ApiServer(int port, String seedPath) throws IOException {
        super("127.0.0.1", port);
        mStore = new Store(Paths.get(seedPath).toFile());
    }

    /** Starts serving (daemon threads, one per connection) and returns once the port is bound. */
    @Override
    public void start() throws IOException {
        super.start(SOCKET_READ_TIMEOUT, true);
        mStore.setHost("http://127.0.0.1:" + getListeningPort());
    }

    /** The app's base address for this server, e.g. "http://127.0.0.1:8080/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/api/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/api/")) {
                return api(session, uri.substring(5));
            }
            if (uri.startsWith("/pic/") && uri.endsWith(".png")) {
                return bytes("image/png", picture(uri.substring(5, uri.length() - 4)));
            }
            if (uri.startsWith("/upload/")) {
                byte[] data = mStore.upload(uri.substring(8));
                if (data != null) {
                    return bytes(data.length > 1 && data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
                }
            }
            return json(Response.Status.NOT_FOUND, Store.fail("Not found: " + uri));
        } catch (Exception e) {
            return json(Response.Status.INTERNAL_ERROR, Store.fail("Server error: " + e));
        }
    }

    private Response api(IHTTPSession session, String route) throws IOException, ResponseException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = session.getHeaders().get("content-type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (session.getMethod() == Method.POST && type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")
                && boundary.find()) {
            // Read here: NanoHTTPD 2.3.1 renames the second and later file parts (image_2 comes as "image_21").
            String length = session.getHeaders().get("content-length");
            if (length == null) {
                return json(Response.Status.OK, Store.fail("A multipart body needs its length"));
            }
            byte[] body = new byte[Integer.parseInt(length.trim())];
            new DataInputStream(session.getInputStream()).readFully(body);
            readMultipart(body, boundary.group(1), params, files);
        } else if (session.getMethod() == Method.POST) {
            session.parseBody(new HashMap<String, String>());
        }
        for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
            if (!entry.getValue().isEmpty() && !params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        Map<String, Object> answer = mStore.call(route, params, files);
        if (answer == null) {
            return json(Response.Status.NOT_FOUND, Store.fail("No such call: " + route));
        }
        return json(Response.Status.OK, answer);
    }

    /** Splits a multipart/form-data body into its text fields (UTF-8) and its files, by part name. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int dataStart = indexOf(body, headerEnd, start);
            if (next < 0 || dataStart < 0 || dataStart > next) {
                break;
            }
            String headers = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, dataStart + 4, Math.max(dataStart + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            if (name.find()) {
                if (headers.toLowerCase(Locale.ROOT).contains("filename=")) {
                    files.put(name.group(1), data);
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Response json(Response.Status status, Map<String, Object> answer) {
        return newFixedLengthResponse(status, JSON, mGson.toJson(answer));
    }

    private static Response bytes(String mimeType, byte[] data) {
        return newFixedLengthResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(data), data.length);
    }

    /** A placeholder PNG for name, drawn once: a solid shape on a plain ground, colours from the name. */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] png = mPictures.get(name);
        if (png == null) {
            boolean avatar = name.startsWith("avatar");
            int w = avatar ? Store.AVATAR_SIZE : Store.PIC_W;
            int h = avatar ? Store.AVATAR_SIZE : Store.PIC_H;
            int hash = name.hashCode();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.3f, 0.95f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.7f));
            if (avatar) {
                g.fillOval(w / 3, h / 6, w / 3, h / 3);
                g.fillOval(w / 6, h * 9 / 16, w * 2 / 3, h * 2 / 3);
            } else if ((hash >>> 16) % 3 == 0) {
                g.fillOval(w / 4, h / 6, h * 2 / 3, h * 2 / 3);
            } else if ((hash >>> 16) % 3 == 1) {
                g.fillRect(w / 4, h / 4, w / 2, h / 2);
            } else {
                g.fillPolygon(new int[]{w / 2, w / 4, w * 3 / 4}, new int[]{h / 6, h * 5 / 6, h * 5 / 6}, 3);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            mPictures.put(name, png);
        }
        return png;
    }

    /** Starts the server on the port given (default 8080), with the seed file given (default DEFAULT_SEED), and blocks. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : DEFAULT_SEED);
        server.start();
        System.out.println("API server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
