// Stand-in for the app's server: the in-memory state, loaded from seed.json at start and changed
// by later calls (passwords, codes, tokens, balances, used pickup codes, uploads, feedback, certs).
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final LocalDateTime started = LocalDateTime.now().withNano(0);
    Map<String, Object> version;
    Map<String, Object> agentRates;
    List<Map<String, Object>> salons, beauts, users, products, subscribes, percs, orders,
            refunds, apprises, banners, messages;
    final List<Map<String, Object>> advices = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    /** telephone -> certification fields (SalonInfo names). */
    final Map<String, Map<String, Object>> certs = new HashMap<>();
    /** telephone -> last verification code sent. */
    final Map<String, String> codes = new HashMap<>();
    /** telephone -> token of the last login. */
    final Map<String, String> tokens = new HashMap<>();
    /** relative path (img/...) -> bytes, and its content type. */
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> imageTypes = new HashMap<>();
    int uploadSeq;

    @SuppressWarnings("unchecked")
    Store() throws IOException {
        Map<String, Object> seed;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found next to stub.server.StubServer");
            }
            seed = (Map<String, Object>) Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
        version = (Map<String, Object>) seed.get("version");
        agentRates = (Map<String, Object>) seed.get("agentRates");
        salons = list(seed, "salons");
        beauts = list(seed, "beauts");
        users = list(seed, "users");
        products = list(seed, "products");
        subscribes = list(seed, "subscribes");
        percs = list(seed, "percs");
        orders = list(seed, "orders");
        refunds = list(seed, "refunds");
        apprises = list(seed, "apprises");
        banners = list(seed, "banners");
        messages = list(seed, "messages");
        for (Map<String, Object> u : users) {
            u.put("pwd", md5(str(u, "password")));
        }
        for (Map<String, Object> c : list(seed, "certs")) {
            certs.put(str(c, "telephone"), c);
        }
        for (Object o : (List<Object>) seed.get("images")) {
            List<Object> pair = (List<Object>) o;
            images.put((String) pair.get(0), png(Color.decode((String) pair.get(1))));
            imageTypes.put((String) pair.get(0), "image/png");
        }
    }

    /** Reads a seed list and turns its relative times ("t", "t2") into "time"/"time2". */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(Map<String, Object> seed, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object v = seed.get(key);
        if (v == null) {
            return out;
        }
        for (Object o : (List<Object>) v) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
            if (row.get("t") != null) {
                row.put("time", at((List<Object>) row.get("t")));
            }
            if (row.get("t2") != null) {
                row.put("time2", at((List<Object>) row.get("t2")));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * [day, hour, minute] relative to the start: day 0 is today, -1 yesterday. Today's times are
     * squeezed into the part of today already gone, so "today" rows are never in the future and
     * keep their order.
     */
    private LocalDateTime at(List<Object> t) {
        int day = ((Number) t.get(0)).intValue();
        int hour = ((Number) t.get(1)).intValue();
        int minute = t.size() > 2 ? ((Number) t.get(2)).intValue() : 0;
        LocalDateTime when = started.toLocalDate().plusDays(day).atTime(hour, minute);
        if (day == 0) {
            LocalDateTime midnight = started.toLocalDate().atStartOfDay();
            long gone = ChronoUnit.SECONDS.between(midnight, started);
            when = midnight.plusSeconds(gone * (hour * 60 + minute) / 1440);
        }
        return when;
    }

    // ---- look-ups ----

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    Map<String, Object> user(String telephone) {
        return telephone == null ? null : find(users, "telephone", telephone.trim());
    }

    Map<String, Object> salon(int id) {
        return find(salons, "salonId", id);
    }

    Map<String, Object> beaut(int id) {
        return find(beauts, "beautId", id);
    }

    Map<String, Object> product(int id) {
        return find(products, "productId", id);
    }

    // ---- field helpers ----

    static String str(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static int num(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static double dbl(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    static String time(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v instanceof LocalDateTime ? TIME.format((LocalDateTime) v) : "";
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** queryType 1: today, 2: this month; anything else: no limit. */
    static boolean inWindow(Object when, String queryType) {
        if (!(when instanceof LocalDateTime)) {
            return false;
        }
        LocalDate d = ((LocalDateTime) when).toLocalDate();
        LocalDate today = LocalDate.now();
        if ("1".equals(queryType)) {
            return d.equals(today);
        }
        if ("2".equals(queryType)) {
            return d.getYear() == today.getYear() && d.getMonth() == today.getMonth();
        }
        return true;
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small solid-colour PNG with a lighter band, drawn headless. */
    private static byte[] png(Color c) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter());
        g.fillRect(0, 72, 96, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
