// Stand-in for the app's backend, used for running and testing the app here: the API endpoints and their state.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * The endpoints of NetApiUrl and CommonUrl, answered from in-memory state loaded from seed.json. Every reply is
 * {code, message, data, error}; code 0 is success, a failure carries a non-zero code and a message. A request
 * without a token issued by LOGIN gets code 1007, which the app maps to error 1001 (expired login); a Request-Time
 * more than ten minutes off the server's clock gets code 6001, which the app maps to error 1007 (refresh the
 * time offset). Lists are paged by page and limit; times are in epoch seconds.
 */
final class Api {
    private static final int FAIL = 1;
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("v2/star/login_code", "v2/star/login", "v2/now"));
    private static final String[] STORE_FIELDS = {"store_name", "store_logo", "store_phone", "store_weixin", "store_area",
            "store_province", "store_city", "store_district", "store_address", "type", "type_other"};
    private static final String[] CLERK_FIELDS = {"title", "powers", "basic_salary", "entry_time", "commission_type",
            "product_percentage", "server_percentage", "once_card_percentage", "balance_percentage", "category_commission", "user_stores"};
    /** Pay ways that spend a member's card (balance or once card) rather than bring money in. */
    private static final Set<Integer> CARD_WAYS = new HashSet<>(Arrays.asList(5, 11, 15));
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(l(b, "created"), l(a, "created"));

    final JsonObject db;
    private final Oss oss;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Random random = new Random();
    /** The caller and the shop (header "shop", else the caller's first) of the request being answered. */
    private JsonObject me, shop;

    Api(Oss oss) {
        this.oss = oss;
        InputStream in = Api.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("stub/backend/seed.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        load();
    }

    /** Turns the seed's relative days into epoch seconds and fills what the seed leaves to its defaults. */
    private void load() {
        stamp("orders", "created");
        stamp("recharges", "created");
        stamp("allocations", "created");
        stamp("cross_groups", "created");
        stamp("products", "updated");
        for (JsonObject c : rows("clerks")) {
            if (c.has("entry_day")) c.addProperty("entry_time", dayStart(i(c, "entry_day")));
            c.remove("entry_day");
        }
        for (JsonObject e : rows("store_products")) {
            JsonObject pr = find("products", "product_id", i(e, "product_id"));
            for (String k : new String[]{"in_price", "out_price", "plus_price"}) if (!e.has(k)) e.addProperty(k, d(pr, k));
            for (String k : new String[]{"stock", "is_off", "is_share_vip"}) if (!e.has(k)) e.addProperty(k, 0);
        }
        int lineId = 1;
        for (JsonObject o : rows("orders")) {
            for (JsonObject ln : objects(o, "lines")) {
                JsonObject e = entryOf(i(ln, "product_id"), i(o, "store_id"));
                ln.addProperty("id", lineId++);
                ln.addProperty("in_price", d(e, "in_price"));
                if (!ln.has("is_refund")) ln.addProperty("is_refund", 0);
            }
        }
        lineId = 1;
        for (JsonObject a : rows("allocations")) {
            a.addProperty("updated", l(a, "created"));
            for (JsonObject ln : objects(a, "lines")) {
                ln.addProperty("id", lineId++);
                if (i(a, "status") == 2) fixPrices(a, ln);
            }
        }
    }

    /** Answers one request to the API; null when no endpoint has this path. */
    JsonObject handle(Req r) {
        JsonObject p = r.p;
        String path = r.path;
        if (!path.equals("v2/now") && !r.header("Request-Time").isEmpty()
                && Math.abs(now() - (long) num(r.header("Request-Time"))) > 600) {
            return fail(6001, "请求时间与服务器时间相差过大");
        }
        String shopHeader = r.header("shop").isEmpty() ? "0" : r.header("shop"), stamp = r.header("Request-Time");
        String signature = r.header("Signature");
        if (!signature.isEmpty() && !signature.equals(md5(shopHeader + "|0|" + path + "|" + r.header("token") + "|" + stamp))) {
            System.out.println("  note: Signature is not md5(\"" + shopHeader + "|0|" + path + "|<token>|" + stamp + "\")");
        }
        me = null;
        shop = null;
        if (!OPEN.contains(path)) {
            Integer uid = tokens.get(r.header("token"));
            if (uid != null) {
                me = find("users", "user_id", uid);
                for (JsonObject s : shopsOf(uid)) if (shop == null || s(s, "shop_id").equals(r.header("shop"))) shop = s;
            }
            if (shop == null) return reply(1007, "登录信息已失效，请重新登录", null, 1001);
        }
        switch (path) {
            case "v2/now":
                return ok(new JsonPrimitive(now()));
            case "v2/star/login_code":
                return loginCode(s(p, "phone"));
            case "v2/star/login":
                return login(p);
            case "v2/file/sts":
                return ok(oss.issue());
            case "v2/star/File/uploadImage":
                return uploadImage(r);
            case "v2/star/location/add":
                return record("locations", p, "province", "city", "address", "lon", "lat");
            case "v2/star/analysis_es/action":
                return record("analysis", p, "ex_current_page", "ex_next_page", "ex_kind", "ex_title");
            case "v2/star/plus_info":
                return ok(array(Collections.singletonList(plus(shop)), x -> x));
            case "v2/star/store/list":
                return ok(array(stores(), this::storeJson));
            case "v2/star/store/id": {
                JsonObject s = store(i(p, "store_id"));
                return s == null ? fail("门店不存在") : ok(storeJson(s));
            }
            case "v2/star/store/save":
                return saveStore(p);
            case "v2/star/store/shop_type":
                return ok(db.get("shop_types"));
            case "v2/star/area_city":
                return ok(areas(db.getAsJsonArray("regions"), 0, 1, p.has("pid") ? i(p, "pid") : -1));
            case "v2/star/staff/list": {
                Set<Integer> ids = storeIds(i(p, "store_id"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : rows("clerks")) if (ids.contains(i(c, "store_id"))) list.add(c);
                return ok(array(list, c -> staffJson(c, false)));
            }
            case "v2/star/staff/detail": {
                JsonObject c = clerk(i(p, "user_id"), i(p, "store_id"));
                return c == null ? fail("店员不存在") : ok(staffJson(c, true));
            }
            case "v2/star/staff/add":
                return addStaff(p);
            case "v2/star/staff/save":
                return saveStaff(p);
            case "v2/star/staff/del": {
                JsonObject c = clerk(i(p, "user_id"), i(p, "store_id"));
                if (c == null) return fail("店员不存在");
                table("clerks").remove(c);
                return ok(obj("user_id", i(c, "user_id")));
            }
            case "v2/star/staff/set_admin": {
                JsonObject c = clerk(i(p, "user_id"), i(p, "store_id"));
                if (c == null) return fail("店员不存在");
                for (JsonObject o : rows("clerks")) if (i(o, "store_id") == i(c, "store_id")) o.addProperty("type", o == c ? 1 : 0);
                return ok(obj("user_id", i(c, "user_id"), "store_id", i(c, "store_id")));
            }
            case "v2/star/staff/set_store": {
                JsonObject c = clerkInShop(i(p, "user_id")), s = store(i(p, "store_id"));
                if (c == null || s == null) return fail(c == null ? "店员不存在" : "门店不存在");
                if (i(c, "store_id") != i(s, "store_id")) {
                    c.addProperty("store_id", i(s, "store_id"));
                    c.addProperty("type", 0);
                }
                return ok(obj("user_id", i(c, "user_id"), "store_id", i(s, "store_id")));
            }
            case "v2/star/chain_staff/list":
                return ok(array(objects(shop, "staff"), this::chainStaffJson));
            case "v2/star/chain_staff/info": {
                JsonObject m = i(p, "user_id") == 0 ? obj("user_id", 0, "powers", "") : member(i(p, "user_id"));
                return m == null ? fail("员工不存在") : ok(chainStaffJson(m));
            }
            case "v2/star/chain_staff/save":
                return saveChainStaff(p);
            case "v2/star/chain_staff/del": {
                JsonObject m = member(i(p, "user_id"));
                if (m == null) return fail("员工不存在");
                if (i(m, "user_id") == i(me, "user_id")) return fail("不能删除当前登录的账号");
                shop.getAsJsonArray("staff").remove(m);
                return ok(obj("user_id", i(m, "user_id")));
            }
            case "v2/star/product_category/list":
                return ok(categories(i(p, "store_id")));
            case "v2/star/product/list":
                return productList(p);
            case "v2/star/product/chain_info": {
                JsonObject pr = product(i(p, "product_id"));
                return pr == null ? fail("商品不存在") : ok(productJson(pr));
            }
            case "v2/star/product/batch_processing":
                return batch(p);
            case "v2/star/product/editable_list":
                return editableList(i(p, "product_id"));
            case "v2/star/product/edit":
                return saveProducts(p);
            case "v2/star/product/store_product_list":
                return storeProducts(p);
            case "v2/star/sale_statistics":
                return saleStatistics(p);
            case "v2/star/Statistics/order/list":
                return orderList(p);
            case "v2/star/Statistics/countSpendingMembersAndOtherMembers":
                return orderCount(p);
            case "v2/star/Statistics/findSale_new":
                return querySale(p);
            case "v2/star/Statistics/recharge_logs":
                return rechargeList(p);
            case "v2/star/Statistics/recharge_count":
                return rechargeCount(p);
            case "v2/star/allocation/save":
                return saveAllocation(p);
            case "v2/star/allocation/list":
                return ok(page(allocations(p), p, 20, this::allocationJson));
            case "v2/star/allocation/total":
                return allocationTotal(p);
            case "v2/star/allocation/get_by_order_code": {
                JsonObject a = allocation(s(p, "order_code"));
                return a == null ? fail("调拨单不存在") : ok(allocationJson(a));
            }
            case "v2/star/allocation/product/list":
                return allocationLines(p);
            case "v2/star/allocation/product/add":
                return addAllocationLines(p);
            case "v2/star/allocation/product/edit":
                return editAllocationLine(p);
            case "v2/star/allocation/product/remove":
                return removeAllocationLines(p);
            case "v2/star/allocation/complete":
                return completeAllocation(s(p, "order_code"));
            case "v2/star/chain_setting/cross_store": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : rows("cross_groups")) if (mine(g) && (!p.has("type") || i(g, "type") == i(p, "type"))) list.add(g);
                return ok(array(list, this::groupJson));
            }
            case "v2/star/chain_setting/set_cross_store":
                return saveGroup(p);
            case "v2/star/chain_setting/del_cross_store": {
                JsonObject g = group(s(p, "group_id"));
                if (g == null) return fail("会员组不存在");
                table("cross_groups").remove(g);
                return ok(obj("group_id", s(g, "group_id")));
            }
            default:
                return null;
        }
    }

    // ---- login

    private JsonObject loginCode(String phone) {
        if (byPhone(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        List<JsonObject> old = new ArrayList<>();
        for (JsonObject o : rows("sms")) if (s(o, "phone").equals(phone)) old.add(o);
        for (JsonObject o : old) table("sms").remove(o);
        table("sms").add(obj("phone", phone, "code", code, "expires", now() + 300));
        System.out.println("  SMS code for " + phone + ": " + code);
        return ok(obj("expires_in", 300));
    }

    private JsonObject login(JsonObject p) {
        String phone = s(p, "phone"), code = s(p, "code"), password = s(p, "password");
        JsonObject u = byPhone(phone);
        if (!password.isEmpty()) {
            if (u == null || !password.equals(s(u, "password"))) return fail("手机号或密码错误");
        } else if (!code.isEmpty()) {
            JsonObject sent = null;
            for (JsonObject o : rows("sms")) if (s(o, "phone").equals(phone) && s(o, "code").equals(code) && l(o, "expires") >= now()) sent = o;
            if (u == null || sent == null) return fail("验证码错误或已过期");
            if (!shopsOf(i(u, "user_id")).isEmpty()) table("sms").remove(sent);
        } else {
            return fail("请输入密码或验证码");
        }
        int uid = i(u, "user_id");
        List<JsonObject> shops = shopsOf(uid);
        if (shops.isEmpty()) return fail("该账号没有可管理的连锁店");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return ok(obj("token", obj("token", token, "expire_time", now() + 30 * 86400L), "user", userJson(u),
                "chain_shops", array(shops, this::shopJson)));
    }

    private JsonObject shopJson(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("staff");
        o.add("chain_plus", plus(s));
        List<JsonObject> stores = storesOf(i(s, "shop_id"));
        o.add("store", stores.isEmpty() ? JsonNull.INSTANCE : storeJson(stores.get(0)));
        return o;
    }

    private JsonObject plus(JsonObject s) {
        return obj("shop_id", i(s, "shop_id"), "shop_num", i(s, "shop_num"), "store_num", storesOf(i(s, "shop_id")).size());
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject o = u == null ? new JsonObject() : u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject newUser(String phone, String name, int sex) {
        JsonObject u = obj("user_id", nextId("users", "user_id"), "phone", phone, "password", "", "truename", name, "nickname", name,
                "sex", sex, "head_img_url", "", "city", "", "created", now());
        table("users").add(u);
        return u;
    }

    // ---- uploads and records

    private JsonObject uploadImage(Req r) {
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) return fail("请上传图片文件");
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"file\"")) continue;
            String head = part.substring(0, headEnd), content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\"").matcher(head);
            java.util.regex.Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            StringBuilder hex = new StringBuilder();
            for (byte x : Oss.digest("MD5", data)) hex.append(String.format("%02x", x));
            String key = "upload/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + hex
                    + (name.find() && name.group(1) != null ? name.group(1).toLowerCase() : ".jpg");
            oss.store(key, data, ctype.find() ? ctype.group(1) : "image/jpeg");
            String domain = r.base + Oss.BUCKET + "/";
            return ok(obj("path", key, "domin", domain, "url", domain + key));
        }
        return fail("请上传图片文件");
    }

    private JsonObject record(String table, JsonObject p, String... keys) {
        JsonObject o = obj("id", nextId(table, "id"), "user_id", i(me, "user_id"), "shop_id", i(shop, "shop_id"), "created", now());
        for (String k : keys) o.addProperty(k, s(p, k));
        table(table).add(o);
        System.out.println("  stored in " + table + ": " + o);
        return ok(obj("id", i(o, "id")));
    }

    // ---- stores, regions, staff

    /** A refused save answers code 0 with error set and the reason, which the store form shows on its result page. */
    private JsonObject saveStore(JsonObject p) {
        JsonObject s;
        for (JsonObject o : stores()) {
            if (i(o, "store_id") != i(p, "store_id") && s(o, "store_name").equals(s(p, "store_name"))) return reply(0, "门店名称已存在", null, FAIL);
        }
        if (i(p, "store_id") > 0) {
            s = store(i(p, "store_id"));
            if (s == null) return reply(0, "门店不存在", null, FAIL);
        } else {
            if (s(p, "store_name").isEmpty()) return reply(0, "请填写门店名称", null, FAIL);
            if (stores().size() >= i(shop, "shop_num")) return reply(0, "门店数量已达上限", null, FAIL);
            s = obj("store_id", nextId("stores", "store_id"), "shop_id", i(shop, "shop_id"), "created", now());
            table("stores").add(s);
        }
        for (String k : STORE_FIELDS) if (p.has(k)) s.add(k, p.get(k));
        return ok(obj("store_id", i(s, "store_id")));
    }

    private JsonObject storeJson(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("shop_type_name", s(find("shop_types", "id", i(s, "type")), "name"));
        String admin = "";
        for (JsonObject c : rows("clerks")) {
            if (i(c, "store_id") == i(s, "store_id") && i(c, "type") == 1) admin = s(find("users", "user_id", i(c, "user_id")), "truename");
        }
        o.addProperty("store_admin_name", admin);
        return o;
    }

    /** The region tree (AddressEntity): the whole tree when want < 0, else the children of region want, without theirs. */
    private JsonArray areas(JsonArray nodes, int pid, int deep, int want) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonArray children = n.has("children") ? n.getAsJsonArray("children") : new JsonArray();
            if (want >= 0 && want != pid) {
                out.addAll(areas(children, i(n, "id"), deep + 1, want));
                continue;
            }
            JsonObject o = obj("id", i(n, "id"), "pid", pid, "deep", deep, "name", s(n, "name"), "pinyin_prefix", "", "pinyin", "",
                    "ext_id", i(n, "id"), "ext_name", s(n, "name"));
            if (want < 0) o.add("children", areas(children, i(n, "id"), deep + 1, -1));
            out.add(o);
        }
        return out;
    }

    private JsonObject staffJson(JsonObject c, boolean detail) {
        JsonObject o = c.deepCopy();
        o.add("user", userJson(find("users", "user_id", i(c, "user_id"))));
        o.add("store_shop", storeJson(store(i(c, "store_id"))));
        o.addProperty("is_star_admin", member(i(c, "user_id")) != null ? 1 : 0);
        for (JsonObject cc : objects(o, "category_commission")) {
            cc.addProperty("name", s(find("categories", "category_id", i(cc, "category_id")), "name"));
        }
        if (detail) {
            Set<String> on = new HashSet<>(Arrays.asList(s(c, "powers").split(",")));
            JsonArray groups = db.getAsJsonArray("power_groups").deepCopy();
            for (JsonElement g : groups) {
                int all = 1;
                for (JsonObject x : objects(g.getAsJsonObject(), "powers")) {
                    int chosen = on.contains(s(x, "powers_int")) ? 1 : 0;
                    x.addProperty("is_choice", chosen);
                    x.addProperty("type", 1);
                    all &= chosen;
                }
                g.getAsJsonObject().addProperty("is_choice", all);
                g.getAsJsonObject().addProperty("type", 0);
            }
            o.add("staff_powers", groups);
        }
        return o;
    }

    private JsonObject addStaff(JsonObject p) {
        JsonObject s = store(i(p, "store_id"));
        String phone = s(p, "phone"), name = s(p, "name");
        if (s == null) return fail("请选择所属门店");
        if (name.isEmpty() || phone.isEmpty()) return fail("请填写店员姓名和手机号");
        JsonObject u = byPhone(phone);
        if (u != null && clerkInShop(i(u, "user_id")) != null) return fail("该手机号已是本连锁的店员");
        if (u == null) u = newUser(phone, name, i(p, "sex"));
        JsonObject c = obj("user_id", i(u, "user_id"), "store_id", i(s, "store_id"), "type", 0, "able_order", i(p, "ableOrder"));
        for (String k : CLERK_FIELDS) if (p.has(k)) c.add(k, p.get(k));
        table("clerks").add(c);
        if ("1".equals(s(p, "powers"))) {
            for (JsonObject o : rows("clerks")) if (i(o, "store_id") == i(c, "store_id")) o.addProperty("type", o == c ? 1 : 0);
        }
        return ok(obj("user_id", i(u, "user_id")));
    }

    private JsonObject saveStaff(JsonObject p) {
        JsonObject c = clerk(i(p, "user_id"), i(p, "store_id"));
        if (c == null) return fail("店员不存在");
        JsonObject u = find("users", "user_id", i(c, "user_id")), other = byPhone(s(p, "phone"));
        if (other != null && other != u) return fail("该手机号已被其他账号使用");
        if (!s(p, "true_name").isEmpty()) u.addProperty("truename", s(p, "true_name"));
        if (!s(p, "phone").isEmpty()) u.addProperty("phone", s(p, "phone"));
        if (p.has("sex")) u.addProperty("sex", i(p, "sex"));
        if (p.has("ableOrder")) c.addProperty("able_order", i(p, "ableOrder"));
        for (String k : CLERK_FIELDS) if (p.has(k)) c.add(k, p.get(k));
        return ok(obj("user_id", i(c, "user_id")));
    }

    private JsonObject chainStaffJson(JsonObject m) {
        JsonObject u = find("users", "user_id", i(m, "user_id"));
        Set<String> on = new HashSet<>(Arrays.asList(s(m, "powers").split(",")));
        JsonArray powers = new JsonArray();
        for (JsonObject x : rows("chain_powers")) {
            powers.add(obj("title", s(x, "title"), "power_int", i(x, "power_int"), "is_open", on.contains(s(x, "power_int")) ? 1 : 0));
        }
        return obj("user_id", i(m, "user_id"), "user_name", s(u, "truename"), "phone", s(u, "phone"), "sex", u == null ? 1 : i(u, "sex"),
                "powers", s(m, "powers"), "power_list", powers);
    }

    private JsonObject saveChainStaff(JsonObject p) {
        JsonObject m = member(i(p, "user_id"));
        if (i(p, "is_edit") == 1) {
            if (m == null) return fail("员工不存在");
        } else {
            String phone = s(p, "phone"), name = s(p, "name");
            if (name.isEmpty() || phone.isEmpty()) return fail("请填写员工姓名和手机号");
            JsonObject u = byPhone(phone);
            if (u != null && member(i(u, "user_id")) != null) return fail("该手机号已是观星员工");
            if (u == null) u = newUser(phone, name, i(p, "sex"));
            m = obj("user_id", i(u, "user_id"));
            shop.getAsJsonArray("staff").add(m);
        }
        m.addProperty("powers", s(p, "powers"));
        return ok(obj("user_id", i(m, "user_id")));
    }

    // ---- products

    private JsonArray categories(int storeId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("categories")) {
            if (!mine(c) || i(c, "pid") != 0) continue;
            JsonArray children = new JsonArray();
            for (JsonObject k : rows("categories")) {
                if (i(k, "pid") == i(c, "category_id") && (storeId <= 0 || sells(storeId, i(k, "category_id")))) {
                    children.add(categoryJson(k, new JsonArray()));
                }
            }
            if (storeId <= 0 || children.size() > 0) out.add(categoryJson(c, children));
        }
        return out;
    }

    private static JsonObject categoryJson(JsonObject c, JsonArray children) {
        return obj("category_id", i(c, "category_id"), "pid", i(c, "pid"), "name", s(c, "name"), "percentage", 0.0, "list", children);
    }

    private boolean sells(int storeId, int categoryId) {
        for (JsonObject e : rows("store_products")) {
            if (i(e, "store_id") == storeId && i(product(i(e, "product_id")), "category_id") == categoryId) return true;
        }
        return false;
    }

    /** category_id: a category (with its sub-categories), 0 all, -1 recommended, -2 recently edited first. */
    private JsonObject productList(JsonObject p) {
        int category = i(p, "category_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : rows("products")) {
            if (mine(pr) && matches(pr, category, s(p, "key_words")) && (category != -1 || i(pr, "recommend") == 1)) list.add(pr);
        }
        if (category == -2) list.sort((a, b) -> Long.compare(l(b, "updated"), l(a, "updated")));
        return ok(page(list, p, 15, this::productJson));
    }

    private boolean matches(JsonObject pr, int category, String keyword) {
        int c = i(pr, "category_id");
        return (category <= 0 || c == category || i(find("categories", "category_id", c), "pid") == category)
                && (keyword.isEmpty() || s(pr, "name").contains(keyword) || s(pr, "bar_code").contains(keyword));
    }

    private JsonObject productJson(JsonObject pr) {
        JsonArray selling = new JsonArray();
        int stock = 0;
        for (JsonObject s : stores()) {
            JsonObject e = entryOf(i(pr, "product_id"), i(s, "store_id"));
            if (e == null) continue;
            stock += i(e, "stock");
            if (i(e, "is_off") == 0) selling.add(storeJson(s));
        }
        return obj("product_id", i(pr, "product_id"), "shop_id", i(pr, "shop_id"), "name", s(pr, "name"), "bar_code", s(pr, "bar_code"),
                "category_id", i(pr, "category_id"), "category_name", categoryName(pr), "specifications", s(pr, "specifications"),
                "is_server", i(pr, "is_server"), "logo", s(pr, "logo"), "stock", stock, "stores", selling,
                "enable_up_all", selling.size() < stores().size() ? 1 : 0, "updated", l(pr, "updated"));
    }

    /** action 1 puts the product on sale in every store of the chain, 2 takes it off everywhere. */
    private JsonObject batch(JsonObject p) {
        JsonObject pr = product(i(p, "product_id"));
        int action = i(p, "action");
        if (pr == null) return fail("商品不存在");
        if (action != 1 && action != 2) return fail("不支持的操作");
        for (JsonObject s : stores()) {
            JsonObject e = entryOf(i(pr, "product_id"), i(s, "store_id"));
            if (e == null && action == 1) e = newEntry(pr, i(pr, "product_id"), i(s, "store_id"));
            if (e != null) e.addProperty("is_off", action == 1 ? 0 : 1);
        }
        pr.addProperty("updated", now());
        return ok(productJson(pr));
    }

    private JsonObject editableList(int productId) {
        JsonObject pr = product(productId);
        if (pr == null) return fail("商品不存在");
        JsonArray out = new JsonArray();
        for (JsonObject s : stores()) {
            JsonObject e = entryOf(productId, i(s, "store_id"));
            if (e == null || i(e, "is_off") != 0) continue;
            out.add(obj("product_id", productId, "store_id", i(s, "store_id"), "store_name", s(s, "store_name"), "shop_id", i(pr, "shop_id"),
                    "name", s(pr, "name"), "category_id", i(pr, "category_id"), "specifications", s(pr, "specifications"),
                    "is_server", i(pr, "is_server"), "in_price", d(e, "in_price"), "out_price", d(e, "out_price"),
                    "plus_price", d(e, "plus_price"), "stocks", i(e, "stock"), "is_share_vip", i(e, "is_share_vip")));
        }
        return ok(out);
    }

    private JsonObject saveProducts(JsonObject p) {
        List<JsonObject> items = objects(p, "list");
        for (JsonObject it : items) {
            JsonObject e = entryOf(i(it, "product_id"), i(it, "store_id"));
            if (product(i(it, "product_id")) == null || store(i(it, "store_id")) == null || e == null || i(e, "is_off") != 0) {
                return fail("商品未在该门店上架");
            }
        }
        for (JsonObject it : items) {
            JsonObject e = entryOf(i(it, "product_id"), i(it, "store_id"));
            for (String k : new String[]{"in_price", "out_price", "plus_price"}) if (it.has(k)) e.addProperty(k, d(it, k));
            for (String k : new String[]{"stock", "is_share_vip"}) if (it.has(k)) e.addProperty(k, i(it, k));
            product(i(it, "product_id")).addProperty("updated", now());
        }
        return ok(obj("count", items.size()));
    }

    /** The products of one store, for choosing what to transfer; is_off and is_server filter when sent. */
    private JsonObject storeProducts(JsonObject p) {
        JsonObject s = store(i(p, "store_id"));
        if (s == null) return fail("门店不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : rows("store_products")) {
            JsonObject pr = product(i(e, "product_id"));
            if (i(e, "store_id") != i(s, "store_id") || pr == null || !matches(pr, i(p, "category_id"), s(p, "key_words"))) continue;
            if (p.has("is_off") && i(e, "is_off") != i(p, "is_off") || p.has("is_server") && i(pr, "is_server") != i(p, "is_server")) {
                continue;
            }
            list.add(e);
        }
        return ok(page(list, p, 20, e -> {
            JsonObject pr = product(i(e, "product_id"));
            return obj("product_id", i(pr, "product_id"), "product_name", s(pr, "name"), "bar_code", s(pr, "bar_code"), "logo", s(pr, "logo"),
                    "category_id", i(pr, "category_id"), "category_name", categoryName(pr), "specification", s(pr, "specifications"),
                    "is_server", i(pr, "is_server"), "is_off", i(e, "is_off"), "mall_status", 0, "in_price", d(e, "in_price"),
                    "out_price", Math.round(d(e, "out_price")), "stock", i(e, "stock"), "shop_id", i(pr, "shop_id"),
                    "store_id", i(s, "store_id"), "store_name", s(s, "store_name"));
        }));
    }

    // ---- statistics: orders, sales, recharges

    /** The chain's orders that pass the query's store, time, pay way, member kind and keyword filters, newest first. */
    private List<JsonObject> orders(JsonObject p) {
        Set<Integer> ids = storeIds(i(p, "store_id"));
        List<Integer> ways = ints(p.get("pay_ways"));
        if (i(p, "pay_way") > 0) ways.add(i(p, "pay_way"));
        String kw = s(p, "keywords").isEmpty() ? s(p, "kw") : s(p, "keywords");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows("orders")) {
            JsonObject m = find("members", "member_id", i(o, "member_id"));
            if (!ids.contains(i(o, "store_id")) || !inRange(o, p)) continue;
            if (!ways.isEmpty() && Collections.disjoint(ways, ints(o.get("pay_ways")))) continue;
            if (i(p, "member_kind") > 0 && (m == null || i(m, "is_plus") != i(p, "member_kind") - 1)) continue;
            boolean found = kw.isEmpty() || memberMatches(m, kw);
            for (JsonObject ln : objects(o, "lines")) found |= s(product(i(ln, "product_id")), "name").contains(kw);
            if (found) out.add(o);
        }
        out.sort(NEWEST);
        return out;
    }

    private static boolean memberMatches(JsonObject m, String kw) {
        return m != null && (s(m, "name").contains(kw) || s(m, "phone").contains(kw));
    }

    /** {sale price, paid, refunded, cost of what was not refunded} of one order. */
    private static double[] money(JsonObject o) {
        double[] m = new double[4];
        for (JsonObject ln : objects(o, "lines")) {
            m[0] += d(ln, "sale_price");
            m[1] += d(ln, "actual_price");
            if (i(ln, "is_refund") == 1) m[2] += d(ln, "actual_price");
            else m[3] += d(ln, "in_price") * i(ln, "number");
        }
        return m;
    }

    private JsonObject orderJson(JsonObject o) {
        double[] m = money(o);
        JsonObject member = find("members", "member_id", i(o, "member_id"));
        List<String> ways = new ArrayList<>();
        for (int w : ints(o.get("pay_ways"))) ways.add(wayName(w));
        StringBuilder desc = new StringBuilder();
        boolean allRefunded = true;
        for (JsonObject ln : objects(o, "lines")) {
            desc.append(desc.length() == 0 ? "" : "，").append(s(product(i(ln, "product_id")), "name")).append("×").append(i(ln, "number"));
            allRefunded &= i(ln, "is_refund") == 1;
        }
        return obj("order_id", i(o, "order_id"), "store_id", i(o, "store_id"), "store_name", s(store(i(o, "store_id")), "store_name"),
                "member_id", i(o, "member_id"), "member_name", member == null ? "散客" : s(member, "name"), "member_sex", i(member, "sex"),
                "opt_user_id", i(o, "cashier_id"), "cashier", s(find("users", "user_id", i(o, "cashier_id")), "truename"),
                "order_time", l(o, "created"), "pay_way", ways.isEmpty() ? "" : ways.get(0), "pay_ways", String.join(",", ways),
                "sale_price", round(m[0]), "actual_price", round(m[1]), "profit", round(m[1] - m[2] - m[3]),
                "is_batch_refund", allRefunded ? 1 : 0, "mark", s(o, "mark"), "desc", desc.toString());
    }

    private JsonObject orderList(JsonObject p) {
        List<JsonObject> all = orders(p);
        double cost = 0, profit = 0;
        Map<String, Integer> perDay = new HashMap<>();
        for (JsonObject o : all) {
            double[] m = money(o);
            cost += m[3];
            profit += m[1] - m[2] - m[3];
            perDay.merge(day(o), 1, Integer::sum);
        }
        return ok(obj("cost", round(cost), "net_profit", round(profit), "pager", pager(all.size(), p, 30),
                "list", groups(slice(all, p, 30), "orders", d -> obj("count", perDay.get(d)), this::orderJson)));
    }

    /** Members who spent in their own store, and members of other stores who spent here. */
    private JsonObject orderCount(JsonObject p) {
        Set<Integer> own = new HashSet<>(), other = new HashSet<>();
        for (JsonObject o : orders(p)) {
            JsonObject m = find("members", "member_id", i(o, "member_id"));
            if (m != null) (i(m, "store_id") == i(o, "store_id") ? own : other).add(i(m, "member_id"));
        }
        return ok(obj("member_count", own.size(), "other_member_count", other.size()));
    }

    private JsonObject querySale(JsonObject p) {
        String kw = s(p, "keywords");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject o : orders(p)) {
            JsonObject m = find("members", "member_id", i(o, "member_id"));
            JsonObject cashier = find("users", "user_id", i(o, "cashier_id"));
            List<String> ways = new ArrayList<>();
            for (int w : ints(o.get("pay_ways"))) ways.add(wayName(w));
            for (JsonObject ln : objects(o, "lines")) {
                JsonObject pr = product(i(ln, "product_id"));
                if (!kw.isEmpty() && !memberMatches(m, kw) && !s(pr, "name").contains(kw)) continue;
                lines.add(obj("id", i(ln, "id"), "order_id", i(o, "order_id"), "product_id", i(pr, "product_id"), "name", s(pr, "name"),
                        "order_number", i(ln, "number"), "sale_price", d(ln, "sale_price"), "actual_price", d(ln, "actual_price"),
                        "is_refund", i(ln, "is_refund"), "refund_price", i(ln, "is_refund") == 1 ? d(ln, "actual_price") : 0.0,
                        "member_id", i(o, "member_id"), "member_name", m == null ? "散客" : s(m, "name"), "order_time", l(o, "created"),
                        "pay_way_names", String.join(",", ways), "pay_way_int", o.get("pay_ways"), "sale_user_id", i(o, "cashier_id"),
                        "sell_names", s(cashier, "truename"), "shop_id", i(shop, "shop_id"), "store_id", i(o, "store_id"),
                        "store_name", s(store(i(o, "store_id")), "store_name"), "created", l(o, "created")));
            }
        }
        double[] total = new double[3];
        Map<String, double[]> perDay = new HashMap<>();
        for (JsonObject x : lines) {
            for (double[] t : Arrays.asList(total, perDay.computeIfAbsent(day(x), k -> new double[3]))) {
                t[0] += d(x, "sale_price");
                t[1] += i(x, "is_refund") == 1 ? 0 : d(x, "actual_price");
                t[2] += d(x, "refund_price");
            }
        }
        return ok(obj("sale_price", round(total[0]), "actual_price", round(total[1]), "refund_price", round(total[2]),
                "pager", pager(lines.size(), p, 50),
                "list", groups(slice(lines, p, 50), "products", d -> obj("sale_price", round(perDay.get(d)[0]),
                        "actual_price", round(perDay.get(d)[1]), "refund_price", round(perDay.get(d)[2])), x -> x)));
    }

    /** action: 0 all, 1 recharge of an amount, 7 once card; pay_way: 0 all. */
    private List<JsonObject> recharges(JsonObject p) {
        Set<Integer> ids = storeIds(i(p, "store_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows("recharges")) {
            if (ids.contains(i(x, "store_id")) && inRange(x, p) && (i(p, "action") == 0 || i(p, "action") == i(x, "action"))
                    && (i(p, "pay_way") == 0 || i(p, "pay_way") == i(x, "pay_way"))) out.add(x);
        }
        out.sort(NEWEST);
        return out;
    }

    private JsonObject rechargeJson(JsonObject x) {
        JsonObject m = find("members", "member_id", i(x, "member_id"));
        return obj("id", i(x, "id"), "action", i(x, "action"), "actual_price", d(x, "actual_price"), "give_price", d(x, "give_price"),
                "recharge_price", round(d(x, "actual_price") + (i(x, "action") == 1 ? d(x, "give_price") : 0)),
                "recharge_num", i(x, "recharge_num"),
                "created", l(x, "created"), "member_id", i(x, "member_id"), "member_name", s(m, "name"), "opt_id", i(x, "opt_id"),
                "opt_name", s(find("users", "user_id", i(x, "opt_id")), "truename"), "pay_way_int", i(x, "pay_way"),
                "pay_way_name", wayName(i(x, "pay_way")), "store_name", s(store(i(x, "store_id")), "store_name"),
                "card_name", s(x, "card_name"));
    }

    private JsonObject rechargeList(JsonObject p) {
        List<JsonObject> all = recharges(p);
        Map<String, Set<Integer>> members = new HashMap<>();
        for (JsonObject x : all) members.computeIfAbsent(day(x), k -> new HashSet<>()).add(i(x, "member_id"));
        return ok(obj("pager", pager(all.size(), p, 15),
                "list", groups(slice(all, p, 15), "logs", d -> obj("member_count", members.get(d).size()), this::rechargeJson)));
    }

    private JsonObject rechargeCount(JsonObject p) {
        double balance = 0, give = 0, onceCard = 0;
        for (JsonObject x : recharges(p)) {
            if (i(x, "action") == 7) {
                onceCard += d(x, "actual_price");
            } else {
                balance += d(x, "actual_price");
                give += d(x, "give_price");
            }
        }
        return ok(obj("balance", round(balance), "give", round(give), "once_card", round(onceCard)));
    }

    /**
     * Per store and in total: sale (sale price of orders), spending (paid from member cards), loaded (recharged)
     * and actual_sale (money taken in: orders not paid by card, net of refunds, plus recharges).
     */
    private JsonObject saleStatistics(JsonObject p) {
        Set<Integer> ids = storeIds(i(p, "store_id"));
        double[] total = new double[4];
        JsonArray list = new JsonArray();
        for (JsonObject s : stores()) {
            if (!ids.contains(i(s, "store_id"))) continue;
            double[] t = new double[4];
            for (JsonObject o : rows("orders")) {
                if (i(o, "store_id") != i(s, "store_id") || !inRange(o, p)) continue;
                double[] m = money(o);
                List<Integer> ways = ints(o.get("pay_ways"));
                t[0] += m[0];
                t[!ways.isEmpty() && CARD_WAYS.contains(ways.get(0)) ? 1 : 3] += m[1] - m[2];
            }
            for (JsonObject x : rows("recharges")) if (i(x, "store_id") == i(s, "store_id") && inRange(x, p)) t[2] += d(x, "actual_price");
            t[3] += t[2];
            for (int k = 0; k < 4; k++) total[k] += t[k];
            list.add(obj("store", storeJson(s), "sale", round(t[0]), "spending", round(t[1]), "loaded", round(t[2]),
                    "actual_sale", round(t[3]), "day_report_url", ""));
        }
        return ok(obj("total_sale", round(total[0]), "total_spending", round(total[1]), "total_loaded", round(total[2]),
                "total_actual_sale", round(total[3]), "list", list));
    }

    // ---- inventory transfers (warehouses are stores)

    private JsonObject saveAllocation(JsonObject p) {
        JsonObject from = store(i(p, "from_warehouse_id")), to = store(i(p, "to_warehouse_id"));
        if (s(p, "name").isEmpty()) return fail("请填写调拨单名称");
        if (from == null || to == null) return fail("请选择调出仓库和调入仓库");
        if (from == to) return fail("调出仓库和调入仓库不能相同");
        String code = "DB" + (1001 + table("allocations").size());
        table("allocations").add(obj("order_code", code, "shop_id", i(shop, "shop_id"), "name", s(p, "name"), "mark", s(p, "mark"),
                "from_warehouse_id", i(from, "store_id"), "to_warehouse_id", i(to, "store_id"), "status", 1, "opt_user_id", i(me, "user_id"),
                "done_user_id", 0, "created", now(), "updated", now(), "lines", new JsonArray()));
        return ok(new JsonPrimitive(code));
    }

    private List<JsonObject> allocations(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("allocations")) {
            if (mine(a) && inRange(a, p) && (i(p, "from_warehouse_id") == 0 || i(p, "from_warehouse_id") == i(a, "from_warehouse_id"))
                    && (i(p, "to_warehouse_id") == 0 || i(p, "to_warehouse_id") == i(a, "to_warehouse_id"))) out.add(a);
        }
        out.sort(NEWEST);
        return out;
    }

    private JsonObject allocationJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("lines");
        o.addProperty("from_warehouse_name", s(store(i(a, "from_warehouse_id")), "store_name"));
        o.addProperty("to_warehouse_name", s(store(i(a, "to_warehouse_id")), "store_name"));
        o.addProperty("opt_user_name", s(find("users", "user_id", i(a, "opt_user_id")), "truename"));
        o.addProperty("done_user_name", s(find("users", "user_id", i(a, "done_user_id")), "truename"));
        return o;
    }

    /** A line with the stocks of both stores; cost prices are the stores' current ones until completion fixes them. */
    private JsonObject lineJson(JsonObject a, JsonObject ln) {
        int pid = i(ln, "product_id");
        JsonObject pr = product(pid), from = entryOf(pid, i(a, "from_warehouse_id")), to = entryOf(pid, i(a, "to_warehouse_id"));
        return obj("id", i(ln, "id"), "order_code", s(a, "order_code"), "product_id", pid, "product_name", s(pr, "name"),
                "bar_code", s(pr, "bar_code"), "number", i(ln, "number"), "from_stock", i(from, "stock"), "to_stock", i(to, "stock"),
                "from_in_price", ln.has("from_in_price") ? d(ln, "from_in_price") : d(from, "in_price"),
                "to_in_price", ln.has("to_in_price") ? d(ln, "to_in_price") : d(to == null ? from : to, "in_price"));
    }

    private JsonObject allocationTotal(JsonObject p) {
        String code = s(p, "order_code");
        List<JsonObject> list = code.isEmpty() ? allocations(p) : new ArrayList<>();
        if (!code.isEmpty()) {
            if (allocation(code) == null) return fail("调拨单不存在");
            list.add(allocation(code));
        }
        double from = 0, to = 0;
        for (JsonObject a : list) {
            for (JsonObject ln : objects(a, "lines")) {
                JsonObject x = lineJson(a, ln);
                from += d(x, "from_in_price") * i(x, "number");
                to += d(x, "to_in_price") * i(x, "number");
            }
        }
        return ok(obj("total_from_in_price", round(from), "total_to_in_price", round(to)));
    }

    private JsonObject allocationLines(JsonObject p) {
        JsonObject a = allocation(s(p, "order_code"));
        if (a == null) return fail("调拨单不存在");
        String kw = s(p, "keywords");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ln : objects(a, "lines")) {
            JsonObject pr = product(i(ln, "product_id"));
            if (kw.isEmpty() || s(pr, "name").contains(kw) || s(pr, "bar_code").contains(kw)) list.add(ln);
        }
        return ok(page(list, p, 20, ln -> lineJson(a, ln)));
    }

    /** Adds the products (product_ids, and those of category_ids) of the outgoing store, one of each. */
    private JsonObject addAllocationLines(JsonObject p) {
        JsonObject a = allocation(s(p, "order_code"));
        if (a == null || i(a, "status") != 1) return fail(a == null ? "调拨单不存在" : "调拨单已完成，不能修改");
        int from = i(a, "from_warehouse_id");
        Set<Integer> wanted = new LinkedHashSet<>(ints(p.get("product_ids")));
        for (int category : ints(p.get("category_ids"))) {
            for (JsonObject e : rows("store_products")) {
                JsonObject pr = product(i(e, "product_id"));
                if (i(e, "store_id") == from && pr != null && i(pr, "is_server") == 0 && matches(pr, category, "")) {
                    wanted.add(i(pr, "product_id"));
                }
            }
        }
        for (int pid : wanted) {
            JsonObject pr = product(pid);
            if (pr == null || entryOf(pid, from) == null || i(pr, "is_server") == 1) {
                return fail("不能从调出仓库调拨此商品: " + (pr == null ? String.valueOf(pid) : s(pr, "name")));
            }
        }
        int added = 0, nextId = 1;
        for (JsonObject x : rows("allocations")) for (JsonObject ln : objects(x, "lines")) nextId = Math.max(nextId, i(ln, "id") + 1);
        for (int pid : wanted) {
            if (line(a, "product_id", pid) != null) continue;
            a.getAsJsonArray("lines").add(obj("id", nextId++, "product_id", pid, "number", 1));
            added++;
        }
        a.addProperty("updated", now());
        return ok(obj("order_code", s(a, "order_code"), "added", added));
    }

    private JsonObject editAllocationLine(JsonObject p) {
        JsonObject a = allocation(s(p, "order_code"));
        if (a == null || i(a, "status") != 1) return fail(a == null ? "调拨单不存在" : "调拨单已完成，不能修改");
        JsonObject ln = line(a, "id", i(p, "id"));
        if (ln == null) return fail("调拨商品不存在");
        if (i(p, "number") <= 0) return fail("调拨数量必须大于0");
        ln.addProperty("number", i(p, "number"));
        a.addProperty("updated", now());
        return ok(obj("id", i(ln, "id"), "number", i(ln, "number")));
    }

    private JsonObject removeAllocationLines(JsonObject p) {
        JsonObject a = allocation(s(p, "order_code"));
        if (a == null || i(a, "status") != 1) return fail(a == null ? "调拨单不存在" : "调拨单已完成，不能修改");
        int removed = 0;
        for (int pid : ints(p.get("product_ids"))) {
            JsonObject ln = line(a, "product_id", pid);
            if (ln != null && a.getAsJsonArray("lines").remove(ln)) removed++;
        }
        if (removed == 0) return fail("调拨商品不存在");
        a.addProperty("updated", now());
        return ok(obj("removed", removed));
    }

    /** Moves the stock of every line from the outgoing to the incoming store and closes the transfer. */
    private JsonObject completeAllocation(String code) {
        JsonObject a = allocation(code);
        if (a == null || i(a, "status") != 1) return fail(a == null ? "调拨单不存在" : "调拨单已完成");
        List<JsonObject> lines = objects(a, "lines");
        if (lines.isEmpty()) return fail("请先添加调拨商品");
        for (JsonObject ln : lines) {
            if (i(entryOf(i(ln, "product_id"), i(a, "from_warehouse_id")), "stock") < i(ln, "number")) {
                return fail(s(product(i(ln, "product_id")), "name") + " 调出仓库库存不足");
            }
        }
        for (JsonObject ln : lines) {
            int pid = i(ln, "product_id");
            JsonObject from = entryOf(pid, i(a, "from_warehouse_id")), to = entryOf(pid, i(a, "to_warehouse_id"));
            if (to == null) to = newEntry(from, pid, i(a, "to_warehouse_id"));
            fixPrices(a, ln);
            from.addProperty("stock", i(from, "stock") - i(ln, "number"));
            to.addProperty("stock", i(to, "stock") + i(ln, "number"));
        }
        a.addProperty("status", 2);
        a.addProperty("done_user_id", i(me, "user_id"));
        a.addProperty("updated", now());
        return ok(obj("order_code", code, "status", 2));
    }

    private void fixPrices(JsonObject a, JsonObject ln) {
        JsonObject from = entryOf(i(ln, "product_id"), i(a, "from_warehouse_id")), to = entryOf(i(ln, "product_id"), i(a, "to_warehouse_id"));
        ln.addProperty("from_in_price", d(from, "in_price"));
        ln.addProperty("to_in_price", d(to == null ? from : to, "in_price"));
    }

    private static JsonObject line(JsonObject a, String key, int value) {
        for (JsonObject ln : objects(a, "lines")) if (i(ln, key) == value) return ln;
        return null;
    }

    // ---- cross-store member groups

    private JsonObject groupJson(JsonObject g) {
        JsonArray list = new JsonArray();
        for (int sid : ints(g.get("store_ids"))) {
            JsonObject s = store(sid);
            if (s != null) {
                list.add(obj("id", sid, "group_id", s(g, "group_id"), "shop_id", i(g, "shop_id"), "store_id", sid,
                        "store_name", s(s, "store_name"), "type", i(g, "type"), "created", l(g, "created")));
            }
        }
        return obj("group_id", s(g, "group_id"), "group_name", s(g, "group_name"), "list", list);
    }

    private JsonObject saveGroup(JsonObject p) {
        List<Integer> ids = ints(p.get("store_ids"));
        if (ids.isEmpty()) return fail("请先选择门店");
        for (int sid : ids) if (store(sid) == null) return fail("门店不存在");
        JsonObject g = s(p, "group_id").isEmpty() ? null : group(s(p, "group_id"));
        if (g == null && !s(p, "group_id").isEmpty()) return fail("会员组不存在");
        if (g == null) {
            int n = nextId("cross_groups", "group_id");
            g = obj("group_id", String.valueOf(n), "shop_id", i(shop, "shop_id"), "group_name", "会员组" + n,
                    "type", p.has("type") ? i(p, "type") : 1, "created", now());
            table("cross_groups").add(g);
        }
        g.add("store_ids", array(ids, JsonPrimitive::new));
        return ok(obj("group_id", s(g, "group_id")));
    }

    private JsonObject group(String id) {
        for (JsonObject g : rows("cross_groups")) if (mine(g) && s(g, "group_id").equals(id)) return g;
        return null;
    }

    // ---- state lookups (scoped to the request's shop where a record belongs to one)

    private JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        return objects(db, name);
    }

    private JsonObject find(String table, String key, int value) {
        for (JsonObject o : rows(table)) if (i(o, key) == value) return o;
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : rows("users")) if (!phone.isEmpty() && s(u, "phone").equals(phone)) return u;
        return null;
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    private boolean mine(JsonObject o) {
        return i(o, "shop_id") == i(shop, "shop_id");
    }

    private List<JsonObject> shopsOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows("shops")) for (JsonObject m : objects(s, "staff")) if (i(m, "user_id") == userId) out.add(s);
        return out;
    }

    private JsonObject member(int userId) {
        for (JsonObject m : objects(shop, "staff")) if (i(m, "user_id") == userId) return m;
        return null;
    }

    private List<JsonObject> storesOf(int shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows("stores")) if (i(s, "shop_id") == shopId) out.add(s);
        return out;
    }

    private List<JsonObject> stores() {
        return storesOf(i(shop, "shop_id"));
    }

    private JsonObject store(int id) {
        for (JsonObject s : stores()) if (i(s, "store_id") == id) return s;
        return null;
    }

    /** The given store, or every store of the chain when id is 0 or less. */
    private Set<Integer> storeIds(int id) {
        Set<Integer> out = new HashSet<>();
        for (JsonObject s : stores()) if (id <= 0 || i(s, "store_id") == id) out.add(i(s, "store_id"));
        return out;
    }

    private JsonObject clerk(int userId, int storeId) {
        for (JsonObject c : rows("clerks")) if (i(c, "user_id") == userId && i(c, "store_id") == storeId && store(storeId) != null) return c;
        return null;
    }

    private JsonObject clerkInShop(int userId) {
        for (JsonObject c : rows("clerks")) if (i(c, "user_id") == userId && store(i(c, "store_id")) != null) return c;
        return null;
    }

    private JsonObject product(int id) {
        JsonObject pr = find("products", "product_id", id);
        return pr != null && mine(pr) ? pr : null;
    }

    private String categoryName(JsonObject pr) {
        return s(find("categories", "category_id", i(pr, "category_id")), "name");
    }

    /** The product's price and stock record in one store. */
    private JsonObject entryOf(int productId, int storeId) {
        for (JsonObject e : rows("store_products")) if (i(e, "product_id") == productId && i(e, "store_id") == storeId) return e;
        return null;
    }

    private JsonObject newEntry(JsonObject prices, int productId, int storeId) {
        JsonObject e = obj("product_id", productId, "store_id", storeId, "in_price", d(prices, "in_price"), "out_price", d(prices, "out_price"),
                "plus_price", d(prices, "plus_price"), "stock", 0, "is_off", 0, "is_share_vip", 0);
        table("store_products").add(e);
        return e;
    }

    private JsonObject allocation(String code) {
        for (JsonObject a : rows("allocations")) if (mine(a) && s(a, "order_code").equals(code)) return a;
        return null;
    }

    private String wayName(int way) {
        String name = s(db.getAsJsonObject("pay_ways"), String.valueOf(way));
        return name.isEmpty() ? "未知" : name;
    }

    // ---- paging and grouping

    private static List<JsonObject> slice(List<JsonObject> all, JsonObject p, int defaultLimit) {
        int page = Math.max(1, i(p, "page")), limit = i(p, "limit") > 0 ? i(p, "limit") : defaultLimit;
        return all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit));
    }

    private static JsonObject pager(int count, JsonObject p, int defaultLimit) {
        int page = Math.max(1, i(p, "page")), limit = i(p, "limit") > 0 ? i(p, "limit") : defaultLimit, pages = (count + limit - 1) / limit;
        return obj("count", count, "currentPage", page, "page", page, "limit", limit, "offset", (page - 1) * limit,
                "pageCount", pages, "page_count", pages);
    }

    private static JsonObject page(List<JsonObject> all, JsonObject p, int defaultLimit, Function<JsonObject, JsonElement> item) {
        return obj("list", array(slice(all, p, defaultLimit), item), "pager", pager(all.size(), p, defaultLimit));
    }

    /** The records (newest first) grouped under one head per day; head gives each day's figures, key names its items. */
    private static JsonArray groups(List<JsonObject> records, String key, Function<String, JsonObject> head,
                                    Function<JsonObject, JsonObject> item) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject o : records) {
            JsonObject h = days.get(day(o));
            if (h == null) {
                h = head.apply(day(o));
                h.addProperty("day", day(o));
                h.add(key, new JsonArray());
                days.put(day(o), h);
            }
            h.getAsJsonArray(key).add(item.apply(o));
        }
        return array(new ArrayList<>(days.values()), x -> x);
    }

    private static <T> JsonArray array(List<T> list, Function<T, ? extends JsonElement> item) {
        JsonArray a = new JsonArray();
        for (T x : list) a.add(item.apply(x));
        return a;
    }

    // ---- time

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Replaces each record's day (days before now) and time (HH:mm) by epoch seconds under key, never later than now. */
    private void stamp(String table, String key) {
        for (JsonObject o : rows(table)) {
            if (!o.has("day")) continue;
            LocalTime time = LocalTime.parse(o.has("time") ? s(o, "time") : "09:00");
            long at = LocalDate.now().minusDays(i(o, "day")).atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
            o.addProperty(key, Math.min(at, now()));
            o.remove("day");
            o.remove("time");
        }
    }

    private static String day(JsonObject o) {
        return Instant.ofEpochSecond(l(o, "created")).atZone(ZoneId.systemDefault()).format(DAY);
    }

    /** The query's begin_time and end_time (seconds; 0 or absent leaves that end open) cover the record's time. */
    private static boolean inRange(JsonObject o, JsonObject p) {
        long t = l(o, "created"), begin = l(p, "begin_time"), end = l(p, "end_time");
        return (begin <= 0 || t >= begin) && (end <= 0 || t <= end);
    }

    // ---- JSON values

    static JsonObject reply(int code, String message, JsonElement data, int error) {
        return obj("code", code, "message", message, "data", data, "error", error);
    }

    static JsonObject ok(JsonElement data) {
        return reply(0, "success", data, 0);
    }

    static JsonObject fail(int code, String message) {
        return reply(code, message, null, code);
    }

    private static JsonObject fail(String message) {
        return fail(FAIL, message);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            Object v = keysAndValues[k + 1];
            o.add((String) keysAndValues[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = o == null ? null : o.get(key);
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** A number read from a JSON number or a numeric string; 0 when absent or not a number (e.g. "null"). */
    private static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? num(e.getAsString()) : 0;
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    /** A string value; "" when absent, not a value, or the literal "null" the app writes for a null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        String v = e != null && e.isJsonPrimitive() ? e.getAsString() : "";
        return "null".equals(v) ? "" : v;
    }

    /** The ints of an array, a repeated query key, or a text such as "[1,2,]". */
    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(ints(x));
            return out;
        }
        for (String v : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!v.isEmpty() && num(v) != 0) out.add((int) num(v));
        }
        return out;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Oss.digest("MD5", text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
