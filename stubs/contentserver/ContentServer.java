// Stand-in for the app's content server, which cannot be had: a small HTTP server on 127.0.0.1
// that answers every address of conf/Sysconf.xml from its data folder and from what each request
// carries. It records what it receives in its log and in <records>/received.log.
// Run alone: java -cp target/classes contentserver.ContentServer [dataDir] [port] [recordsDir]
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    public static final int DEFAULT_PORT = 18631;

    private final File data;
    private final File records;
    private final Set<String> issuedCodes = new HashSet<String>();
    private HttpServer server;

    public ContentServer(File data, File records) {
        this.data = data;
        this.records = records;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/contentserver/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        File records = new File(args.length > 2 ? args[2] : "target");
        new ContentServer(data, records).start(port);
        System.out.println("content server on http://127.0.0.1:" + port + "/ serving " + data);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            record(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + params);
            // /app/<appname>/<what> or /res/<appname>/...
            String[] parts = path.split("/", 4);
            if (parts.length < 4) {
                send(exchange, 404, new byte[0]);
            } else if (parts[1].equals("app")) {
                answerApp(exchange, parts[2], parts[3], params);
            } else if (parts[1].equals("res")) {
                answerRes(exchange, parts[2], parts[3]);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            record("error " + e);
            send(exchange, 500, new byte[0]);
        }
    }

    private void answerApp(HttpExchange exchange, String appName, String what, Map<String, String> params) throws Exception {
        Properties app = properties("app.properties");
        String repair = "true".equals(app.getProperty("repair")) ? "-1" : "0";
        if (what.equals("version")) {
            String latest = app.getProperty("app.latest");
            boolean newer = compareVersions(latest, params.get("v")) > 0;
            json(exchange, "{\"serverStatus\":\"" + repair + "\",\"status\":\"" + (newer ? 1 : 0) + "\",\"version\":\""
                    + latest + "\",\"appName\":\"" + appName + "\",\"message\":\"\"}");
        } else if (what.equals("resversion")) {
            int current = Integer.parseInt(params.get("resv"));
            int latest = latestUpdate();
            if (latest > current) {
                byte[] zip = updateZip(latest);
                json(exchange, "{\"serverStatus\":\"" + repair + "\",\"status\":\"1\",\"fileName\":\"" + appName
                        + "/updates/" + latest + ".zip\",\"fileSize\":\"" + zip.length + "\",\"fileMd5\":\"" + md5(zip)
                        + "\",\"resv\":\"" + latest + "\",\"message\":\"\"}");
            } else {
                json(exchange, "{\"serverStatus\":\"" + repair + "\",\"status\":\"0\",\"message\":\"\"}");
            }
        } else if (what.endsWith("/news/md5")) {
            json(exchange, "{\"md5\":\"" + md5(Files.readAllBytes(file("news/list.json").toPath())) + "\"}");
        } else if (what.equals("banner")) {
            StringBuilder sb = new StringBuilder("{\"banner\":[");
            for (String line : Files.readAllLines(file("banner/banner.txt").toPath())) {
                String[] banner = line.split(" ");
                if (sb.charAt(sb.length() - 1) == '}') {
                    sb.append(',');
                }
                String image = md5(Files.readAllBytes(file("banner/images/" + banner[0]).toPath())) + ".png";
                sb.append("{\"imgUrl\":\"" + image + "\",\"href\":\"" + banner[1] + "\",\"type\":\"1\"}");
            }
            json(exchange, sb.append("]}").toString());
        } else if (what.equals("share")) {
            Properties share = properties("share/share.properties");
            json(exchange, "{\"serverstatus\":\"0\",\"content\":\"" + share.getProperty("content") + "\",\"url\":\""
                    + share.getProperty("url") + "\",\"imgurl\":\"" + share.getProperty("image") + "\"}");
        } else if (what.equals("randomcode")) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            synchronized (issuedCodes) {
                issuedCodes.add(code);
            }
            json(exchange, "{\"randomcode\":\"" + code + "\"}");
        } else if (what.equals("feedback")) {
            boolean accepted = false;
            synchronized (issuedCodes) {
                for (String code : issuedCodes) {
                    if (md5Upper(code).equals(params.get("key"))) {
                        issuedCodes.remove(code);
                        accepted = !isEmpty(params.get("feed_back_info"));
                        break;
                    }
                }
            }
            record("feedback " + (accepted ? "accepted: " : "refused: ") + params.get("feed_back_info"));
            json(exchange, "{\"result\":\"" + (accepted ? 1 : 0) + "\"}");
        } else if (what.equals("deviceinfo")) {
            json(exchange, "{\"result\":\"1\"}");
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private void answerRes(HttpExchange exchange, String appName, String path) throws Exception {
        byte[] body = null;
        String[] parts = path.split("/");
        if (path.startsWith("updates/")) {
            int version = Integer.parseInt(parts[1].replace(".zip", ""));
            if (new File(data, "updates/" + version).isDirectory()) {
                body = updateZip(version);
            }
        } else if (path.startsWith("apk/")) {
            body = read("apk/" + parts[1]);
        } else if (path.contains("/news/list/")) {
            byte[] list = Files.readAllBytes(file("news/list.json").toPath());
            if (md5(list).equals(parts[parts.length - 1])) {
                body = ascii(new String(list, StandardCharsets.UTF_8).replace("{appname}", appName)
                        .replace("{1}", parts[0])).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.contains("/banner/images/")) {
            File[] images = file("banner/images").listFiles();
            for (File image : images == null ? new File[0] : images) {
                byte[] bytes = Files.readAllBytes(image.toPath());
                if ((md5(bytes) + ".png").equals(parts[parts.length - 1])) {
                    body = bytes;
                }
            }
        } else if (parts.length == 4 && Arrays.asList("news", "banner", "share").contains(parts[1])) {
            // <version>/<news|banner|share>/<kind>/<file>
            body = read(parts[1] + "/" + parts[2] + "/" + parts[3]);
        }
        if (body == null) {
            send(exchange, 404, new byte[0]);
        } else {
            sendRange(exchange, body);
        }
    }

    /** The newest folder under updates/, named by its resource version. */
    private int latestUpdate() {
        int latest = 0;
        String[] names = file("updates").list();
        for (String name : names == null ? new String[0] : names) {
            latest = Math.max(latest, Integer.parseInt(name));
        }
        return latest;
    }

    /** The update zip for one version: every file of updates/<version>/, update.sql among them. */
    private byte[] updateZip(int version) throws IOException {
        File dir = file("updates/" + version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        addToZip(zip, dir, "");
        zip.close();
        return bytes.toByteArray();
    }

    private void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            ZipEntry entry = new ZipEntry(prefix + f.getName() + (f.isDirectory() ? "/" : ""));
            entry.setTime(0);
            zip.putNextEntry(entry);
            if (f.isDirectory()) {
                zip.closeEntry();
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    private File file(String name) {
        return new File(data, name);
    }

    private byte[] read(String name) throws IOException {
        File f = file(name);
        boolean inside = f.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator);
        return inside && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private Properties properties(String name) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file(name))) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Hex of the MD5 as the app compares it (BigInteger form). */
    static String md5(byte[] bytes) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
    }

    /** The feedback key: the random code's MD5 in upper-case hex, zero-padded. */
    static String md5Upper(String code) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(code.getBytes())));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized void record(String line) {
        System.out.println("[content server] " + line);
        records.mkdirs();
        try (FileWriter w = new FileWriter(new File(records, "received.log"), StandardCharsets.UTF_8, true)) {
            w.write(line + "\n");
        } catch (IOException e) {
            System.out.println("[content server] cannot record: " + e);
        }
    }

    private void json(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, ascii(body).getBytes(StandardCharsets.UTF_8));
    }

    /** JSON with every non-ASCII character escaped, as the app reads replies byte by byte. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** Honours "Range: bytes=N-" as the app's resumable downloader sends it; past the end is 416. */
    private void sendRange(HttpExchange exchange, byte[] body) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from > 0 && from < body.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(exchange, 206, Arrays.copyOfRange(body, from, body.length));
        } else if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(exchange, 416, new byte[0]);
        } else {
            send(exchange, 200, body);
        }
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
