/*
 * Replacement for the gazette's web API, which can't be had here: a small JDK-only HTTP server that
 * serves the app's calls (remote config, press groups and types, latest editions, search, clipping
 * alerts, thumbnails, PDFs, about/support pages) from the data in stubs/server/gazette-data.json
 * (or the file named by the system property gazette.data). Tests start it in-process; main() runs it.
 */
package gazetteapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class GazetteApiServer {
    static final String APP_SEED = "ioam-app-seed-2026";
    static final String REMOTE_SEED = "ioam-remote-seed-2026";
    static final String[] PROCUREMENT = {"aviso de licitacao", "pregao eletronico", "pregao presencial"};
    static final String[] TENDER = {"edital de concurso publico"};
    static final Pattern FILE = Pattern.compile("/edicoes/(\\d+)/(capa\\.png|edicao\\.pdf|pagina/(\\d+)\\.pdf)");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Group { int id; String label; }
    static class Type { int id; String name; int download_assinado; int group_id; }
    static class Edition { int id; int press_type; int number; int days_ago; List<String> pages; transient LocalDate date; }
    static class Data { List<Group> groups; List<Type> types; List<Edition> editions; }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Data data;
    private final LocalDate today = LocalDate.now();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> clippings = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean failing;

    private GazetteApiServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("gazette.data", "stubs/server/gazette-data.json")), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        for (Edition e : data.editions)
            e.date = today.minusDays(e.days_ago);
        data.editions.sort(Comparator.comparing((Edition e) -> e.date).thenComparingInt(e -> e.id).reversed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port. */
    public static GazetteApiServer start(int port) throws IOException {
        return new GazetteApiServer(port);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Each received request as "METHOD /path?query" (+ " " + form body for POSTs), URL-decoded. */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    /** Active clipping alerts, each with the keys email, termo and tipo. */
    public List<Map<String, String>> clippings() {
        synchronized (clippings) { return new ArrayList<>(clippings); }
    }

    /** When true, every API call answers HTTP 500 {"error":true}. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString(); // as sent: URI would read "//edicoes/..." as a host
            String path = uri.replaceFirst("\\?.*", "").replaceAll("/+", "/");
            String query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null;
            String body = "POST".equals(ex.getRequestMethod()) ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + decode(query)) + (body == null ? "" : " " + decode(body)));
            Map<String, String> p = params(query);
            p.putAll(params(body));
            Matcher file = FILE.matcher(path);
            if (path.equals("/sobre.html") || path.equals("/suporte.html")) {
                send(ex, 200, "text/html; charset=utf-8", html(path.equals("/sobre.html") ? "Sobre" : "Suporte").getBytes(StandardCharsets.UTF_8));
            } else if (file.matches()) {
                file(ex, file);
            } else if (!path.matches("/[^/]+\\.json") && !Arrays.asList("/edicoes/grupos.json", "/edicoes/tipos.json", "/edicoes/latest",
                    "/edicoes/search.json", "/clipping/ativar.json", "/clipping/desativar.json").contains(path)) {
                json(ex, 404, error("not found"));
            } else if (failing) {
                json(ex, 500, Map.of("error", true));
            } else if (p.get("hash_date") == null || !sha1((path.matches("/[^/]+\\.json") ? APP_SEED : REMOTE_SEED) + p.get("hash_date")).equals(p.get("hash"))) {
                json(ex, 403, error("invalid hash"));
            } else {
                json(ex, 200, api(ex, path, p));
            }
        } catch (RuntimeException e) {
            json(ex, 400, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Object api(HttpExchange ex, String path, Map<String, String> p) {
        switch (path) {
            case "/edicoes/grupos.json":
                return ok(data.groups);
            case "/edicoes/tipos.json":
                return ok(data.types);
            case "/edicoes/latest":
                List<Map<String, Object>> editions = editions(p).stream().map(e -> map("id", e.id, "number", e.number, "date", e.date.toString()))
                        .collect(Collectors.toList());
                return ok(page(editions, integer(p, "page", 1), integer(p, "size", 10)));
            case "/edicoes/search.json":
                return ok(page(search(p), integer(p, "page", 1), 10));
            case "/clipping/ativar.json":
            case "/clipping/desativar.json":
                Map<String, String> clipping = new LinkedHashMap<>();
                for (String key : new String[] {"email", "termo", "tipo"})
                    clipping.put(key, p.get(key));
                synchronized (clippings) {
                    clippings.remove(clipping);
                    if (path.equals("/clipping/ativar.json"))
                        clippings.add(clipping);
                }
                return Map.of("error", false);
            default: // /{client}.json: the remote config, pointing at this server
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                return ok(map("base_url", base, "about_url", base + "sobre.html", "support_url", base + "suporte.html", "application_seed", REMOTE_SEED));
        }
    }

    /** Editions of the press tipo_edicao (all when absent) dated inside inicio..fim, newest first. */
    private List<Edition> editions(Map<String, String> p) {
        return data.editions.stream()
                .filter(e -> p.get("tipo_edicao") == null || e.press_type == Integer.parseInt(p.get("tipo_edicao")))
                .filter(e -> p.get("inicio") == null || !e.date.isBefore(LocalDate.parse(p.get("inicio"))))
                .filter(e -> p.get("fim") == null || !e.date.isAfter(LocalDate.parse(p.get("fim"))))
                .collect(Collectors.toList());
    }

    /** One hit per matching page. tipo: 0 text, 1 CPF, 2 CNPJ, 3 plate, 4/5 today's procurement/tender notices, 6/7 notices with the term, 8 text in edicao. */
    private List<Map<String, Object>> search(Map<String, String> p) {
        int tipo = integer(p, "tipo", 0);
        String term = p.getOrDefault("termo", "");
        String[] notices = tipo == 4 || tipo == 6 ? PROCUREMENT : tipo == 5 || tipo == 7 ? TENDER : null;
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Edition e : editions(p)) {
            if (p.get("edicao") != null && e.id != Integer.parseInt(p.get("edicao")) || (tipo == 4 || tipo == 5) && !e.date.equals(today))
                continue;
            for (int n = 0; n < e.pages.size(); n++) {
                String text = e.pages.get(n);
                List<int[]> marks = new ArrayList<>();
                for (String notice : notices == null ? new String[0] : notices)
                    marks.addAll(occurrences(text, notice, 0));
                if (notices != null && marks.isEmpty())
                    continue;
                marks.sort(Comparator.comparingInt(m -> m[0]));
                for (int i = marks.size() - 1; i > 0; i--) // headings close together belong to one notice
                    if (marks.get(i)[0] <= marks.get(i - 1)[1] + 40)
                        marks.remove(i);
                List<int[]> found = tipo == 4 || tipo == 5 ? marks : occurrences(text, term, tipo == 1 || tipo == 2 ? 1 : tipo == 3 ? 2 : 0);
                if (found.isEmpty())
                    continue;
                int[] first = found.get(0);
                List<Map<String, Object>> highlights = found.stream().limit(5).map(o -> map("text", snippet(text, o[0], o[1], 40, 40)))
                        .collect(Collectors.toList());
                hits.add(map("edition_id", e.id, "page", n + 1, "number", e.number, "day", String.format("%02d", e.date.getDayOfMonth()),
                        "month", String.format("%02d", e.date.getMonthValue()), "year", String.valueOf(e.date.getYear()),
                        "content", tipo == 4 || tipo == 5 ? snippet(text, first[0], first[0], 0, 150) : snippet(text, first[0], first[1], 60, 90),
                        "press_type", type(e.press_type), "highlights", highlights));
            }
        }
        return hits;
    }

    /** Occurrences [start, end) of term in text; mode 0 ignores case and accents, 1 compares digits only, 2 also ignores hyphens and spaces. */
    static List<int[]> occurrences(String text, String term, int mode) {
        List<int[]> found = new ArrayList<>();
        String t = fold(term, mode, new int[term.length()]);
        int[] pos = new int[text.length()];
        String v = fold(text, mode, pos);
        for (int i = t.isEmpty() ? -1 : v.indexOf(t); i >= 0; i = v.indexOf(t, i + t.length()))
            found.add(new int[] {pos[i], pos[i + t.length() - 1] + 1});
        return found;
    }

    private static String fold(String s, int mode, int[] pos) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (mode == 1 ? !Character.isDigit(c) : mode == 2 && (c == '-' || Character.isWhitespace(c)))
                continue;
            String f = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
            if (f.isEmpty())
                continue;
            pos[b.length()] = i;
            b.append(f.charAt(0));
        }
        return b.toString();
    }

    /** The text from about `before` chars ahead of start to `after` chars past end, cut at word boundaries. */
    static String snippet(String text, int start, int end, int before, int after) {
        int a = Math.max(0, start - before), b = Math.min(text.length(), end + after);
        int space = text.indexOf(' ', a);
        if (a > 0 && space >= 0 && space < start)
            a = space + 1;
        space = text.lastIndexOf(' ', b);
        if (b < text.length() && space >= end)
            b = space;
        return (a > 0 ? "…" : "") + text.substring(a, b).trim() + (b < text.length() ? "…" : "");
    }

    private void file(HttpExchange ex, Matcher m) throws IOException {
        Edition e = data.editions.stream().filter(x -> x.id == Integer.parseInt(m.group(1))).findFirst().orElse(null);
        int page = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        if (e == null || m.group(3) != null && (page < 1 || page > e.pages.size())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (m.group(2).equals("capa.png")) {
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[120 * 160];
            Arrays.fill(pixels, Color.HSBtoRGB(e.press_type / 7f, 0.6f, 0.7f));
            img.setRGB(0, 0, 120, 160, pixels, 0, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            List<List<String>> pages = new ArrayList<>();
            for (int n = 1; n <= e.pages.size(); n++) {
                if (page != 0 && n != page)
                    continue;
                List<String> lines = new ArrayList<>(List.of(type(e.press_type).name + " - Edição nº " + e.number + " - "
                        + String.format("%02d/%02d/%d", e.date.getDayOfMonth(), e.date.getMonthValue(), e.date.getYear()) + " - Página " + n, ""));
                StringBuilder line = new StringBuilder();
                for (String word : e.pages.get(n - 1).split(" ")) {
                    if (line.length() + word.length() > 85) {
                        lines.add(line.toString().trim());
                        line.setLength(0);
                    }
                    line.append(word).append(' ');
                }
                lines.add(line.toString().trim());
                pages.add(lines);
            }
            send(ex, 200, "application/pdf", pdf(pages));
        }
    }

    /** A PDF 1.4 with one A4 page per entry, each showing its lines in Helvetica. */
    static byte[] pdf(List<List<String>> pages) {
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
        StringBuilder kids = new StringBuilder();
        for (List<String> lines : pages) {
            StringBuilder content = new StringBuilder("BT /F1 11 Tf 14 TL 50 800 Td\n");
            for (String line : lines)
                content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            content.append("ET");
            kids.append(objects.size() + 1).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (objects.size() + 2) + " 0 R >>");
            objects.add("<< /Length " + content.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Type type(int id) {
        return data.types.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    private static String html(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>Imprensa Oficial do Estado do Amazonas: diários oficiais, buscas e alertas de publicações.</p>"
                + "<p>Contato: suporte@imprensaoficial.example</p></body></html>";
    }

    private static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return map("count", all.size(), "page", all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> ok(Object data) {
        return map("error", false, "data", data);
    }

    private static Map<String, Object> error(String message) {
        return map("error", true, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int integer(Map<String, String> p, String key, int fallback) {
        return p.get(key) == null ? fallback : Integer.parseInt(p.get(key));
    }

    /** Form or query fields; empty values count as absent. */
    private static Map<String, String> params(String encoded) {
        Map<String, String> p = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!value.isEmpty())
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), value);
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Runs the server on port 8765 (or args[0]) until killed. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Gazette API replacement listening on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8765"));
        Thread.currentThread().join();
    }
}
