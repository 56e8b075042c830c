// Stand-in for the app's server: one handler per MyRequest method. Every answer is computed from
// the Store and the request's parameters; field names and JSON types follow the app's beans
// (String -> JSON string, int -> JSON integer, double -> JSON number with a decimal point).
package stub.server;

import static stub.server.Store.dbl;
import static stub.server.Store.money;
import static stub.server.Store.num;
import static stub.server.Store.str;
import static stub.server.Store.time;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class Api {
    /** Certification kinds; listImgs imgType 3..8 and the SalonInfo "xxxUrls" fields follow this order. */
    private static final String[] CERT_KINDS = {"cert", "busi", "gcyy", "gcxk", "gcws", "cpjc"};
    private final Store db;
    /** This server's own address, before the image paths ("http://127.0.0.1:port/"). */
    private final String imageHost;
    private final SecureRandom random = new SecureRandom();

    Api(Store db, String imageHost) {
        this.db = db;
        this.imageHost = imageHost;
    }

    /** Answers one form call; p holds the form fields. */
    synchronized Map<String, Object> call(String method, Map<String, String> p) {
        String token = p.get("token");
        if (token != null) {
            String tel = param(p, "telephone");
            if (!(tel.isEmpty() ? db.tokens.containsValue(token) : token.equals(db.tokens.get(tel)))) {
                return fail("登录已过期，请重新登录");
            }
        }
        switch (method) {
            case "user/checkTelephone": return checkTelephone(p);
            case "common/getValidCode": return validCode(p);
            case "user/login": return login(p);
            case "user/getPasswd": return resetPassword(p);
            case "user/chgPasswd": return changePassword(p);
            case "user/userInfo": return userInfo(p);
            case "user/queryVersion": return version();
            case "getStartSalon": return homeOfSalon(p);
            case "getStartBeaut": return homeOfBeaut(p);
            case "getPlayImgs": return banners(p);
            case "user/listMessages": return messages(p);
            case "subscribe/listSubscribe": return subscribes(p);
            case "listPercs": return percs(p);
            case "user/queryCountSales": return countSales(p);
            case "user/querySalePros": return saleProducts(p);
            case "listSalonBeauts": return salonBeauts(p);
            case "otherSalons": return otherSalons(p);
            case "user/saleMtSalon": return salonSales(p);
            case "user/listAgents": return agents(p);
            case "order/listOrdersOfSalon": return salonOrders(p);
            case "order/detailOrder": return orderDetail(p);
            case "order/listMaintains": return refund(p);
            case "apprise/appriseList": return apprises(p);
            case "validCheckCode": return checkCode(p);
            case "user/canWithdraw": return balance(p);
            case "user/withdraw": return withdraw(p);
            case "user/postAdvice": return advice(p);
            case "user/salonAuth": return salonAuth(p);
            case "salonAuthInfo": return salonAuthInfo(p);
            case "listImgs": return images(p);
            case "common/uploadimg": return upload(p, null);
            default: return fail("接口不存在：" + method);
        }
    }

    // ---- answers and small helpers ----

    /** An ordered map from key/value pairs. */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object res) {
        return row("ok", Boolean.TRUE, "message", message, "res", res);
    }

    static Map<String, Object> fail(String message) {
        return row("ok", Boolean.FALSE, "message", message);
    }

    /** A list answer: numbers the rows (orderNum), cuts page pageNum of pageSize, sets totalPage. */
    private static Map<String, Object> page(Map<String, String> p, List<Map<String, Object>> rows) {
        int size = Math.max(1, intParam(p, "pageSize", 30));
        int from = Math.min(rows.size(), (Math.max(1, intParam(p, "pageNum", 1)) - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).containsKey("orderNum")) {
                rows.get(i).put("orderNum", i + 1);
            }
        }
        Map<String, Object> m = ok("查询成功", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        m.put("totalPage", Math.max(1, (rows.size() + size - 1) / size));
        return m;
    }

    private static int intParam(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static Comparator<Map<String, Object>> newest(String key) {
        return (a, b) -> str(b, key).compareTo(str(a, key));
    }

    // ---- who is asked about ----

    /** The salon asked about: salonId, else userId, else the caller's own. */
    private Map<String, Object> callerSalon(Map<String, String> p) {
        return db.salon(intParam(p, "salonId", intParam(p, "userId", num(db.user(p.get("telephone")), "salonId"))));
    }

    /** Salon or beautician: by the caller's user type, else getType (shopType is a shop's value there). */
    private boolean asksForSalon(Map<String, String> p, String shopType) {
        int type = num(db.user(p.get("telephone")), "userType");
        return type > 1 ? type == 2 : shopType.equals(param(p, "getType"));
    }

    /** The salon or beautician row asked about (userId, else the caller's own). */
    private Map<String, Object> account(Map<String, String> p, String shopType) {
        Map<String, Object> u = db.user(p.get("telephone"));
        return asksForSalon(p, shopType) ? db.salon(intParam(p, "userId", num(u, "salonId")))
                : db.beaut(intParam(p, "userId", num(u, "beautId")));
    }

    // ---- derived figures ----

    /** Orders that count as sales: paid and not cancelled. */
    private static boolean isSale(Map<String, Object> o) {
        return num(o, "paymentSt") == 1 && num(o, "processSt") != 3;
    }

    private static List<?> items(Map<String, Object> o) {
        return (List<?>) o.get("items");
    }

    private static int item(Object it, int i) {
        return ((Number) ((List<?>) it).get(i)).intValue();
    }

    private double orderTotal(Map<String, Object> o) {
        double sum = 0;
        for (Object it : items(o)) {
            sum += dbl(db.product(item(it, 0)), "price") * item(it, 1);
        }
        return money(sum);
    }

    private double salonSales(int salonId, String queryType) {
        double sum = 0;
        for (Map<String, Object> o : db.orders) {
            if (num(o, "salonId") == salonId && isSale(o) && Store.inWindow(o.get("time"), queryType)) {
                sum += orderTotal(o) - dbl(o, "totalCoupon");
            }
        }
        return money(sum);
    }

    private List<Map<String, Object>> subsOf(String key, int id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : db.subscribes) {
            if (num(s, key) == id) {
                out.add(s);
            }
        }
        return out;
    }

    private static double doneAmount(List<Map<String, Object>> subs) {
        double sum = 0;
        for (Map<String, Object> s : subs) {
            sum += num(s, "processSt") == 5 ? dbl(s, "amount") : 0;
        }
        return money(sum);
    }

    private Map<String, Object> subscribe(Map<String, Object> perc) {
        return Store.find(db.subscribes, "subsId", perc.get("subsId"));
    }

    /** Commission rows whose appointment has key (salonId / beautId) = id, within queryType. */
    private List<Map<String, Object>> percsOf(String key, int id, String queryType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.percs) {
            if (num(subscribe(c), key) == id && Store.inWindow(c.get("time"), queryType)) {
                out.add(c);
            }
        }
        return out;
    }

    private double percSum(List<Map<String, Object>> rows) {
        double sum = 0;
        for (Map<String, Object> c : rows) {
            sum += money(dbl(subscribe(c), "amount") * dbl(c, "percentage"));
        }
        return money(sum);
    }

    // ---- account ----

    private Map<String, Object> checkTelephone(Map<String, String> p) {
        String tel = param(p, "telephone");
        return tel.isEmpty() ? fail("请输入手机号") : db.user(tel) != null ? fail("该手机号已注册") : ok("该手机号可以注册", tel);
    }

    private Map<String, Object> validCode(Map<String, String> p) {
        String tel = param(p, "telephone");
        if (!tel.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        db.codes.put(tel, code);
        return ok("验证码已发送", code);
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> u = db.user(p.get("userNo"));
        String error = u == null ? "该用户不存在" : !str(u, "pwd").equalsIgnoreCase(param(p, "userPwd")) ? "密码错误" : null;
        if (error != null) {
            return fail(error);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(str(u, "telephone"), token);
        u.put("updated", LocalDateTime.now().withNano(0));
        Map<String, Object> bean = loginBean(u);
        bean.put("token", token);
        return ok("登录成功", bean);
    }

    /** LoginBean: the user with the fields of its salon (shop) or beautician. */
    private Map<String, Object> loginBean(Map<String, Object> u) {
        int type = num(u, "userType");
        Map<String, Object> beaut = type == 3 ? db.beaut(num(u, "beautId")) : null;
        Map<String, Object> salon = db.salon(beaut != null ? num(beaut, "salonId") : num(u, "salonId"));
        Map<String, Object> self = beaut != null ? beaut : type == 2 ? salon : u;
        return row("imtoken", str(u, "telephone"), "createTime", time(u, "time"), "telephone", str(u, "telephone"),
                "updateTime", u.get("updated") != null ? time(u, "updated") : time(u, "time"),
                "userNo", str(u, "telephone"), "beautNo", str(beaut, "beautNo"),
                "nickName", str(beaut != null ? beaut : u, "nickName"), "headerImg", str(self, "headerImg"),
                "salonNo", str(salon, "salonNo"), "salonName", str(salon, "salonName"), "referrer", str(u, "referrer"),
                "sex", num(u, "sex"), "userType", type, "userId", num(u, "userId"), "salonId", num(salon, "salonId"),
                "beautId", num(beaut, "beautId"), "balance", money(dbl(self, "balance")));
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String tel = param(p, "telephone");
        Map<String, Object> u = db.user(tel);
        String code = p.containsKey("validCode") ? param(p, "validCode") : p.containsKey("code") ? param(p, "code") : null;
        String error = u == null ? "该手机号未注册" : code != null && !code.equals(db.codes.get(tel)) ? "验证码错误"
                : param(p, "newPasswd").isEmpty() ? "请输入新密码" : null;
        if (error != null) {
            return fail(error);
        }
        u.put("pwd", param(p, "newPasswd").toLowerCase());
        db.codes.remove(tel);
        return ok("密码重置成功", null);
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        Map<String, Object> u = db.user(p.get("telephone"));
        String error = u == null ? "该用户不存在" : !str(u, "pwd").equalsIgnoreCase(param(p, "oldPasswd")) ? "原密码错误"
                : param(p, "newPasswd").isEmpty() ? "请输入新密码" : null;
        if (error != null) {
            return fail(error);
        }
        u.put("pwd", param(p, "newPasswd").toLowerCase());
        return ok("密码修改成功", null);
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        Map<String, Object> u = db.user(p.get("userNo"));
        return u == null ? fail("该用户不存在") : ok("查询成功", loginBean(u));
    }

    /** VersionBean is read from the top level: versionNo, downUrl (and res, the release note). */
    private Map<String, Object> version() {
        Map<String, Object> m = ok("查询成功", str(db.version, "note"));
        m.putAll(row("versionNo", str(db.version, "versionNo"), "versionName", str(db.version, "versionName"),
                "downUrl", str(db.version, "downUrl")));
        return m;
    }

    // ---- home ----

    private Map<String, Object> homeOfSalon(Map<String, String> p) {
        Map<String, Object> s = db.salon(intParam(p, "userId", num(db.user(p.get("telephone")), "salonId")));
        if (s == null) {
            return fail("门店不存在");
        }
        int id = num(s, "salonId");
        return ok("查询成功", home(s, s, salonSales(id, null), subsOf("salonId", id), percsOf("salonId", id, null)));
    }

    private Map<String, Object> homeOfBeaut(Map<String, String> p) {
        Map<String, Object> b = db.beaut(intParam(p, "userId", num(db.user(p.get("telephone")), "beautId")));
        if (b == null) {
            return fail("美容师不存在");
        }
        List<Map<String, Object>> subs = subsOf("beautId", num(b, "beautId"));
        return ok("查询成功", home(db.salon(num(b, "salonId")), b, doneAmount(subs), subs,
                percsOf("beautId", num(b, "beautId"), null)));
    }

    /** HomeBean; who (the salon or the beautician) gives image, score and balance. */
    private Map<String, Object> home(Map<String, Object> salon, Map<String, Object> who, double sale,
                                     List<Map<String, Object>> subs, List<Map<String, Object>> commissions) {
        return row("salonId", num(salon, "salonId"), "salonName", str(salon, "salonName"),
                "branchId", num(salon, "branchId"), "branchName", str(salon, "branchName"),
                "headerImg", str(who, "headerImg"), "score", dbl(who, "score"), "totalSale", sale,
                "balance", money(dbl(who, "balance")), "totalSubs", subs.size(),
                "totalSeparate", (int) Math.round(percSum(commissions)), "profitCnt", commissions.size());
    }

    private Map<String, Object> banners(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : db.banners) {
            rows.add(row("clickUrl", str(b, "clickUrl"), "content", str(b, "content"), "createTime", time(b, "time"),
                    "updateTime", time(b, "time"), "filelink", str(b, "filelink"), "fileUrl", str(b, "fileUrl"),
                    "title", str(b, "title"), "fileId", num(b, "fileId"), "fileOrd", num(b, "fileOrd"),
                    "isClick", num(b, "isClick"), "fileType", num(b, "fileType")));
        }
        rows.sort(Comparator.comparingInt(r -> num(r, "fileOrd")));
        return page(p, rows);
    }

    private Map<String, Object> messages(Map<String, String> p) {
        Map<String, Object> u = db.user(p.get("telephone"));
        if (u == null) {
            return fail("该用户不存在");
        }
        String owner = num(u, "userType") == 2 ? "salon:" + num(u, "salonId") : "beaut:" + num(u, "beautId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : db.messages) {
            if (owner.equals(str(m, "owner"))) {
                rows.add(row("messageId", num(m, "messageId"), "orderNum", 0, "title", str(m, "title"),
                        "content", str(m, "content"), "createTime", time(m, "time"), "messageSt", str(m, "messageSt")));
            }
        }
        rows.sort(newest("createTime"));
        return page(p, rows);
    }

    // ---- appointments and commissions ----

    /** processSt 5: done; any other value: every appointment not done. */
    private Map<String, Object> subscribes(Map<String, String> p) {
        boolean done = "5".equals(param(p, "processSt"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : subsOf("2".equals(param(p, "getType")) ? "salonId" : "beautId", intParam(p, "userId", 0))) {
            if ((num(s, "processSt") == 5) == done) {
                Map<String, Object> beaut = db.beaut(num(s, "beautId"));
                rows.add(row("paymentSt", num(s, "paymentSt"), "appriseSt", num(s, "appriseSt"),
                        "processSt", num(s, "processSt"), "intoSt", num(s, "intoSt"), "servSt", num(s, "servSt"),
                        "servMode", num(s, "servMode"), "orderNum", 0, "salonId", num(s, "salonId"),
                        "beautId", num(s, "beautId"), "subsId", num(s, "subsId"),
                        "salonName", str(db.salon(num(s, "salonId")), "salonName"), "beautName", str(beaut, "nickName"),
                        "telNumber", str(s, "telNumber"), "nickName", str(s, "nickName"), "servTime", time(s, "time"),
                        "addrDetail", str(s, "addrDetail"), "servName", str(s, "servName"),
                        "headerImg", str(beaut, "headerImg"), "areaAt", str(s, "areaAt"), "streetAt", str(s, "streetAt"),
                        "servImg", "img/serv" + num(s, "serviceId") + ".png", "serviceId", num(s, "serviceId")));
            }
        }
        rows.sort(newest("servTime"));
        Map<String, Object> m = page(p, rows);
        m.put("totalCnt", rows.size());
        return m;
    }

    private Map<String, Object> percs(Map<String, String> p) {
        List<Map<String, Object>> found = percsOf("2".equals(param(p, "getType")) ? "salonId" : "beautId",
                intParam(p, "userId", 0), param(p, "queryType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : found) {
            Map<String, Object> s = subscribe(c);
            String day = Store.DAY.format((LocalDateTime) s.get("time")).replace("-", "");
            rows.add(row("time", time(c, "time"), "agentLevel", str(c, "agentLevel"),
                    "subsMnt", String.format("%.2f", dbl(s, "amount")), "subsNo", String.format("YY%s%06d", day, num(s, "subsId")),
                    "orderNum", 0, "subsId", num(s, "subsId"), "percentage", dbl(c, "percentage")));
        }
        rows.sort(newest("time"));
        Map<String, Object> m = page(p, rows);
        m.put("totalPerc", percSum(found));
        return m;
    }

    // ---- sales ----

    /** The salon and every salon below it (the salons it developed, and theirs). */
    private List<Map<String, Object>> salonTree(Map<String, Object> root) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            for (Map<String, Object> s : db.salons) {
                if (num(s, "parent") == num(out.get(i), "salonId") && !out.contains(s)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> saleBean(String dt, Map<String, Object> salon, double total) {
        return row("dt", dt, "salonName", str(salon, "salonName"), "salonId", num(salon, "salonId"), "totalMnt", money(total));
    }

    /** Sales in the window (1 today, 2 this month) for the salon and the salons below it. */
    private Map<String, Object> countSales(Map<String, String> p) {
        Map<String, Object> me = callerSalon(p);
        if (me == null) {
            return fail("门店不存在");
        }
        String q = param(p, "queryType");
        String dt = "1".equals(q) ? Store.DAY.format(LocalDate.now()) : Store.DAY.format(LocalDate.now()).substring(0, 7);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : salonTree(me)) {
            rows.add(saleBean(dt, s, salonSales(num(s, "salonId"), q)));
        }
        return page(p, rows);
    }

    /** Sales of one salon, a row per day, newest first. */
    private Map<String, Object> salonSales(Map<String, String> p) {
        Map<String, Object> s = db.salon(intParam(p, "salonId", -1));
        if (s == null) {
            return fail("门店不存在");
        }
        TreeMap<String, Double> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> o : db.orders) {
            if (num(o, "salonId") == num(s, "salonId") && isSale(o)) {
                byDay.merge(time(o, "time").substring(0, 10), orderTotal(o) - dbl(o, "totalCoupon"), Double::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        byDay.forEach((day, total) -> rows.add(saleBean(day, s, total)));
        return page(p, rows);
    }

    /** Products sold by the salon in the window, most pieces first. */
    private Map<String, Object> saleProducts(Map<String, String> p) {
        Map<String, Object> me = callerSalon(p);
        if (me == null) {
            return fail("门店不存在");
        }
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> o : db.orders) {
            if (num(o, "salonId") == num(me, "salonId") && isSale(o) && Store.inWindow(o.get("time"), param(p, "queryType"))) {
                for (Object it : items(o)) {
                    counts.merge(item(it, 0), item(it, 1), Integer::sum);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        counts.forEach((id, count) -> {
            Map<String, Object> pr = db.product(id);
            rows.add(row("productName", str(pr, "productName"), "proTypeId", num(pr, "proTypeId"), "count", count,
                    "productId", id, "price", dbl(pr, "price"), "proTypeName", str(pr, "proTypeName"),
                    "headerImg", str(pr, "headerImg"), "standard", str(pr, "standard")));
        });
        rows.sort((a, b) -> num(b, "count") - num(a, "count"));
        return page(p, rows);
    }

    // ---- salons, beauticians, agents ----

    private Map<String, Object> salonBeauts(Map<String, String> p) {
        int salonId = intParam(p, "salonId", -1);
        if (db.salon(salonId) == null) {
            return fail("门店不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : db.beauts) {
            int id = num(b, "beautId");
            if (num(b, "salonId") == salonId) {
                rows.add(row("nickName", str(b, "nickName"), "headerImg", str(b, "headerImg"), "score", dbl(b, "score"),
                        "beautId", id, "orderNum", 0, "totalperc", (int) Math.round(percSum(percsOf("beautId", id, null))),
                        "salonId", salonId, "totalSubs", subsOf("beautId", id).size(), "isConcern", num(b, "isConcern")));
            }
        }
        return page(p, rows);
    }

    /** Every salon but the caller's, with its sales, orders and appointments. */
    private Map<String, Object> otherSalons(Map<String, String> p) {
        Map<String, Object> me = callerSalon(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : db.salons) {
            int id = num(s, "salonId");
            int ords = 0;
            for (Map<String, Object> o : db.orders) {
                ords += num(o, "salonId") == id ? 1 : 0;
            }
            if (s != me) {
                rows.add(row("salonName", str(s, "salonName"), "headerImg", str(s, "headerImg"),
                        "totalMnt", (int) Math.round(salonSales(id, null)), "totalOrds", ords,
                        "totalSubs", subsOf("salonId", id).size(), "salonId", id, "score", dbl(s, "score")));
            }
        }
        return page(p, rows);
    }

    /** Level 2: the salons (beauticians) whose parent is the caller; level 3: one step further down. */
    private Map<String, Object> agents(Map<String, String> p) {
        boolean salons = asksForSalon(p, "2");
        Map<String, Object> me = account(p, "2");
        if (me == null) {
            return fail(salons ? "门店不存在" : "美容师不存在");
        }
        String idKey = salons ? "salonId" : "beautId";
        int wanted = intParam(p, "agentLevel", 2);
        List<Map<String, Object>> level = new ArrayList<>();
        level.add(me);
        for (int depth = 2; depth <= wanted; depth++) {
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> a : salons ? db.salons : db.beauts) {
                for (Map<String, Object> up : level) {
                    if (num(a, "parent") != 0 && num(a, "parent") == num(up, idKey)) {
                        next.add(a);
                    }
                }
            }
            level = next;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : level) {
            double total = salons ? salonSales(num(a, "salonId"), null) : doneAmount(subsOf("beautId", num(a, "beautId")));
            rows.add(row("salonName", str(salons ? a : db.salon(num(a, "salonId")), "salonName"),
                    "beautName", salons ? "" : str(a, "nickName"), "headerImg", str(a, "headerImg"),
                    "totalMnt", money(total), "totalperc", money(total * dbl(db.agentRates, String.valueOf(wanted)))));
        }
        return page(p, rows);
    }

    // ---- orders ----

    /** An order belongs to the salon that sold it and to the salon it is picked up at. */
    private static boolean ofSalon(Map<String, Object> o, Map<String, Object> salon) {
        return salon != null && (num(o, "salonId") == num(salon, "salonId") || num(o, "selSalonId") == num(salon, "salonId"));
    }

    /** Tabs send processSt (0, 1, 4, 5); the pickup tab adds recMode 2. */
    private Map<String, Object> salonOrders(Map<String, String> p) {
        Map<String, Object> me = callerSalon(p);
        if (me == null) {
            return fail("门店不存在");
        }
        boolean pickup = "2".equals(param(p, "recMode"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : db.orders) {
            if (ofSalon(o, me) && (p.get("processSt") == null || num(o, "processSt") == intParam(p, "processSt", -1))
                    && (!pickup || num(o, "recMode") == 2)) {
                rows.add(salonOrder(o));
            }
        }
        rows.sort(newest("createTime"));
        return page(p, rows);
    }

    /** SalonOrderListBean.SalonOrder (plus telNumber, which the screens read). */
    private Map<String, Object> salonOrder(Map<String, Object> o) {
        boolean pickup = num(o, "recMode") == 2;
        Map<String, Object> sel = pickup ? db.salon(num(o, "selSalonId")) : null;
        LocalDateTime created = (LocalDateTime) o.get("time");
        double total = orderTotal(o);
        int pieces = 0;
        for (Object it : items(o)) {
            pieces += item(it, 1);
        }
        return row("orderId", num(o, "orderId"), "paymentSt", num(o, "paymentSt"), "appriseSt", num(o, "appriseSt"),
                "maintSt", Store.find(db.refunds, "orderId", o.get("orderId")) != null ? 1 : 0,
                "maintMode", num(o, "maintMode"), "processSt", num(o, "processSt"), "productCnt", items(o).size(),
                "receiveSt", num(o, "receiveSt"), "createTime", time(o, "time"),
                "orderNo", "OI" + Store.DAY.format(created).replace("-", "") + num(o, "orderId"),
                "selfTime", pickup ? Store.DAY.format(created.plusDays(1)) + " 10:00:00" : "",
                "selfTelephone", str(o, "selfTelephone"), "selfAddr", str(sel, "address"),
                "selfPerson", str(o, "selfPerson"), "selfNo", pickup ? "ZT" + num(o, "orderId") : "",
                "postNo", str(o, "postNo"), "salonId", num(o, "salonId"), "selSalonId", num(o, "selSalonId"),
                "selSalonNm", str(sel, "salonName"), "personName", str(o, "personName"), "telNumber", str(o, "telNumber"),
                "areaAt", str(o, "areaAt"), "postCode", str(o, "postCode"), "streetAt", str(o, "streetAt"),
                "addrDetail", str(o, "addrDetail"), "recAddrId", num(o, "recAddrId"), "couponId", str(o, "couponId"),
                "totalMnt", total, "haveToPay", money(total - dbl(o, "totalCoupon")), "totalCoupon", dbl(o, "totalCoupon"),
                "couponInfo", str(o, "couponInfo"), "productTnt", pieces,
                "payTime", num(o, "paymentSt") == 1 ? Store.TIME.format(created.plusMinutes(5)) : "",
                "recMode", num(o, "recMode"), "sendSt", num(o, "sendSt"), "upoints", num(o, "upoints"));
    }

    /** SalonOrderDetail: the order plus its products as pipe-joined parallel lists. */
    private Map<String, Object> orderDetail(Map<String, String> p) {
        Map<String, Object> o = Store.find(db.orders, "orderId", intParam(p, "orderId", -1));
        if (o == null) {
            return fail("订单不存在");
        }
        String[] keys = {"productId", "productName", "price", "headerImg", "count"};
        Map<String, Object> r = salonOrder(o);
        for (String k : keys) {
            StringBuilder sb = new StringBuilder();
            for (Object it : items(o)) {
                Map<String, Object> pr = db.product(item(it, 0));
                sb.append(sb.length() == 0 ? "" : "|").append(k.equals("count") ? item(it, 1) : pr.get(k));
            }
            r.put(k, sb.toString());
        }
        return ok("查询成功", r);
    }

    /** SalonOrderDetailTuiKuan: the latest refund of the order; its pictures as full addresses. */
    private Map<String, Object> refund(Map<String, String> p) {
        Map<String, Object> m = null;
        for (Map<String, Object> r : db.refunds) {
            if (num(r, "orderId") == intParam(p, "orderId", -1) && (m == null || time(r, "time").compareTo(time(m, "time")) > 0)) {
                m = r;
            }
        }
        if (m == null) {
            return fail("该订单暂无退款记录");
        }
        return ok("查询成功", row("orderId", num(m, "orderId"), "maintNo", str(m, "maintNo"), "maintId", num(m, "maintId"),
                "maintMode", num(m, "maintMode"), "reason", str(m, "reason"), "descripe", str(m, "descripe"),
                "status", num(m, "status"), "picUrls", str(m, "picUrls").isEmpty() ? "" : imageHost + str(m, "picUrls").replace(",", "," + imageHost),
                "createTime", time(m, "time"),
                "endTime", time(m, "time2"), "refundMt", str(m, "refundMt")));
    }

    /** AppriseList of the order referId, newest first. */
    private Map<String, Object> apprises(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : db.apprises) {
            if (str(a, "referId").equals(param(p, "referId"))) {
                rows.add(row("appriseId", num(a, "appriseId"), "content", str(a, "content"), "itemScore", str(a, "itemScore"),
                        "picUrls", str(a, "picUrls"), "score", dbl(a, "score"), "createTime", time(a, "time")));
            }
        }
        rows.sort(newest("createTime"));
        return page(p, rows);
    }

    /** A pickup order's check code: good once, then the order is done (processSt 5). */
    private Map<String, Object> checkCode(Map<String, String> p) {
        String code = param(p, "checkCode");
        if (code.isEmpty()) {
            return fail("请输入验证码");
        }
        Map<String, Object> me = callerSalon(p);
        for (Map<String, Object> o : db.orders) {
            if (num(o, "recMode") == 2 && code.equalsIgnoreCase(str(o, "checkCode")) && ofSalon(o, me)) {
                String error = Boolean.TRUE.equals(o.get("checkUsed")) || num(o, "processSt") == 5 ? "该验证码已使用"
                        : num(o, "processSt") == 3 ? "该订单已取消" : num(o, "paymentSt") != 1 ? "该订单尚未支付，不能提货" : null;
                if (error != null) {
                    return fail(error);
                }
                o.put("checkUsed", Boolean.TRUE);
                o.put("processSt", 5);
                o.put("receiveSt", 1);
                return ok("验证成功", str(salonOrder(o), "orderNo"));
            }
        }
        return fail("验证码无效");
    }

    // ---- money, feedback, certification, images ----

    /** PriceBean: res is the balance as a number. getType here is 1 for a shop, 2 for a beautician. */
    private Map<String, Object> balance(Map<String, String> p) {
        Map<String, Object> a = account(p, "1");
        return a == null ? fail("账户不存在") : ok("查询成功", money(dbl(a, "balance")));
    }

    private Map<String, Object> withdraw(Map<String, String> p) {
        Map<String, Object> a = account(p, "1");
        double amount = param(p, "amount").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(param(p, "amount")) : -1;
        String error = a == null ? "账户不存在" : amount < 0 ? "请输入正确的提现金额" : amount < 100 ? "最少可提现100元"
                : amount > dbl(a, "balance") ? "余额不足！" : null;
        if (error != null) {
            return fail(error);
        }
        a.put("balance", money(dbl(a, "balance") - amount));
        db.withdrawals.add(row("telephone", param(p, "telephone"), "amount", amount, "time", LocalDateTime.now().withNano(0)));
        return ok("提现申请已提交", String.format("%.2f", dbl(a, "balance")));
    }

    private Map<String, Object> advice(Map<String, String> p) {
        if (param(p, "content").isEmpty()) {
            return fail("请输入您的意见！");
        }
        Map<String, Object> a = row("adviceId", db.advices.size() + 1, "time", LocalDateTime.now().withNano(0));
        for (String k : new String[] {"telephone", "userId", "objType", "contactTel", "adviceType", "content"}) {
            a.put(k, param(p, k));
        }
        db.advices.add(a);
        return ok("感谢您的意见和建议", String.valueOf(a.get("adviceId")));
    }

    /** Keeps the certification of a telephone; the image lists come as "xxxNames", kept as "xxxUrls". */
    private Map<String, Object> salonAuth(Map<String, String> p) {
        String error = param(p, "telephone").isEmpty() ? "请输入手机号" : param(p, "personName").isEmpty() ? "请输入法人姓名"
                : param(p, "certNum").length() != 18 ? "身份证号码错误，请检查您的输入！"
                : param(p, "personTel").isEmpty() ? "请输入您的联系电话！" : null;
        if (error != null) {
            return fail(error);
        }
        Map<String, Object> c = row();
        for (String k : new String[] {"telephone", "personName", "certNum", "personTel", "cpbaStr"}) {
            c.put(k, param(p, k));
        }
        for (String k : CERT_KINDS) {
            c.put(k + "Urls", param(p, k + "Names"));
        }
        db.certs.put(param(p, "telephone"), c);
        return ok("申请提交成功，审核通过后我们将电话联系您", null);
    }

    /** SalonInfo of the caller's certification. */
    private Map<String, Object> salonAuthInfo(Map<String, String> p) {
        Map<String, Object> c = db.certs.get(param(p, "telephone"));
        if (c == null) {
            return fail("暂无认证资料");
        }
        Map<String, Object> r = row();
        for (String k : new String[] {"cpbaStr", "personName", "certNum", "personTel"}) {
            r.put(k, str(c, k));
        }
        for (String k : CERT_KINDS) {
            r.put(k + "Urls", str(c, k + "Urls"));
        }
        return ok("查询成功", r);
    }

    /**
     * res: comma-joined image paths. imgType 3..8 are the certification kinds as the app numbers
     * them (the caller's stored ones); otherwise the uploads made with imgBelong = imgType.
     */
    private Map<String, Object> images(Map<String, String> p) {
        String tel = null;
        for (Map.Entry<String, String> e : db.tokens.entrySet()) {
            tel = e.getValue().equals(p.get("token")) ? e.getKey() : tel;
        }
        int type = intParam(p, "imgType", 0);
        String urls = type >= 3 && type <= 8 && tel != null ? str(db.certs.get(tel), CERT_KINDS[type - 3] + "Urls") : "";
        if (urls.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String path : new TreeMap<>(db.images).keySet()) {
                if (path.startsWith("img/upload/" + param(p, "imgType") + "_")) {
                    sb.append(sb.length() == 0 ? "" : ",").append(path);
                }
            }
            urls = sb.toString();
        }
        return ok("查询成功", urls.isEmpty() ? null : urls);
    }

    /**
     * Keeps an upload and answers its relative path. file is the multipart file part; without it
     * the form field "file" is taken: Base64 image data is decoded, anything else kept as sent.
     */
    synchronized Map<String, Object> upload(Map<String, String> p, byte[] file) {
        if (file == null) {
            String text = param(p, "file");
            try {
                file = Base64.getMimeDecoder().decode(text.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                file = null;
            }
            if (file == null || imageType(file) == null) {
                file = text.getBytes(StandardCharsets.UTF_8);
            }
        }
        if (file.length == 0) {
            return fail("请选择要上传的图片");
        }
        String type = imageType(file) != null ? imageType(file) : "application/octet-stream";
        String ext = type.equals("image/png") ? ".png" : type.equals("image/gif") ? ".gif" : type.equals("image/jpeg") ? ".jpg" : ".bin";
        String belong = param(p, "imgBelong").replaceAll("[^0-9A-Za-z]", "");
        String path = "img/upload/" + (belong.isEmpty() ? "" : belong + "_") + (++db.uploadSeq) + ext;
        db.images.put(path, file);
        db.imageTypes.put(path, type);
        return ok("上传成功", path);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif" : null;
    }
}
