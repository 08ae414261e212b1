// Stand-in for the seller server behind CONFIG_INFO.CONFIG_BASE_URL and for the version check
// (apk/seller_version.php): a small HTTP server on 127.0.0.1 with in-memory state seeded from
// seller-data.json, started by the tests and the start command.
package com.bravonix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 回答 {"code":1,"data":...,"msg":...} 或 {"code":N,"msg":...}；cr/ 下的路径要带已知的 token 头，否则 22。
 * 上传的图片与发布的安装包存在内存里，以 baseUrl 下的 uploads/、apk/ 地址取回。
 */
public class SellerServer {

    private static final String[] COMPANY_IMAGES = {"busLicense", "idcardJust", "idcardBack", "photo"};

    private HttpServer http;
    private String baseUrl;
    private JSONObject state;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int uploadCount;

    public static SellerServer start() {
        try {
            final SellerServer server = new SellerServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            byte[] seed = SellerRequest.readAll(SellerServer.class.getResourceAsStream("/seller-data.json"));
            server.state = new JSONObject(new String(seed, "UTF-8"));
            server.absolute(server.state);
            server.files.put("uploads/placeholder.png", png(0x3399cc));
            server.http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            server.http.start();
            System.out.println("Seller server at " + server.baseUrl);
            return server;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** 测试用：最近一次打印到日志的短信验证码，没有则 null。 */
    public synchronized String lastSmsCode(String mobile) {
        return state.optJSONObject("smsCodes").optString(mobile, null);
    }

    /** 测试用：发布新版本，apkPath 处的文件（不存在时用生成的内容）在 apk/<文件名> 下提供。 */
    public synchronized void publishVersion(String versionName, String apkPath) {
        try {
            File file = new File(apkPath);
            byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : ("apk " + versionName).getBytes("UTF-8");
            files.put("apk/" + file.getName(), bytes);
            state.getJSONObject("version").put("versionName", versionName).put("apk", file.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 测试用：活的内存状态。 */
    public JSONObject state() {
        return state;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            SellerRequest r = SellerRequest.read(exchange);
            byte[] file = files.get(r.path);
            if (file != null) {
                send(exchange, 200, contentType(r.path, file), file);
                return;
            }
            JSONObject answer = answer(r);
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8", fail(404, "接口不存在").toString().getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(SellerRequest r) throws Exception {
        switch (r.path) {
            case "Login/index":
                return login(r);
            case "Register/getCode":
                return sendCode(r, false);
            case "Register/forgetPwdGetCode":
                return sendCode(r, true);
            case "Register/index":
                return register(r);
            case "Register/forgetPwdEdit":
                return forgetPwdEdit(r);
            case "apk/seller_version.php":
                return version(r);
        }
        if (!r.path.startsWith("cr/")) {
            return null;
        }
        String mobile = r.token == null ? "" : state.getJSONObject("tokens").optString(r.token);
        JSONObject user = findUser(mobile);
        if (user == null) {
            return fail(22, "请先登录");
        }
        switch (r.path) {
            case "cr/User/updatePwd":
                return updatePwd(r, user);
            case "cr/Merchant/index":
                return ok(new JSONObject().put("nickName", user.optString("nickName")).put("grade", user.optString("grade"))
                        .put("fmImg", user.optString("fmImg")).put("mobile", user.optString("mobile")));
            case "cr/Merchant/searchOrderList":
                return searchOrderList(r);
            case "cr/Merchant/confirmOut":
                return moveOrder(r, 2, 3, "发货成功", "该订单不是待发货状态");
            case "cr/Order/confirmReturnOrder":
                return moveOrder(r, 6, 7, "退款成功", "该订单不是退款中状态");
            case "cr/Order/orderInfo": {
                JSONObject order = find("orders", "orderSn", r.param("orderSn"));
                return order == null ? fail(0, "订单不存在") : ok(order);
            }
            case "cr/Merchant/searchCompany":
                return ok(withCars(state.getJSONObject("company")));
            case "cr/Merchant/updateCompany":
                return update(r, state.getJSONObject("company"), "comName", "contactName", "addressDetail", "pcrName", "goods",
                        "provinceId", "cityId", "regionId");
            case "cr/Merchant/updateCompanyImg":
                return updateCompanyImg(r);
            case "cr/Merchant/searchSellerInfo":
                return ok(withCars(state.getJSONObject("sellerInfo")));
            case "cr/Merchant/updateSeller":
                return update(r, state.getJSONObject("sellerInfo"), "shopName", "contactPeople", "contactMobile", "shopMobile",
                        "addressDetail", "pcrName", "provinceId", "cityId", "regionId");
            case "cr/Merchant/updateCompanyCar":
                return updateCompanyCar(r);
            case "cr/Relevant/getCar":
                return getCar();
            case "cr/Relevant/getProvince":
                return ok(state.getJSONArray("provinces"));
            case "cr/Relevant/getCity":
                return ok(filter("cities", "pid", r.param("pid")));
            case "cr/Relevant/getRegion":
                return ok(filter("regions", "pid", r.param("pid")));
            case "cr/Merchant/searchBalance":
                return ok(state.getString("balance"));
            case "cr/Merchant/searchWithdrawals":
                return ok(page(state.getJSONArray("withdrawals"), r));
            case "cr/Merchant/withdrawalsDetail": {
                JSONObject item = find("withdrawals", "wiId", r.param("wiId"));
                return item == null ? fail(0, "提现记录不存在") : ok(item);
            }
            case "cr/Merchant/applyWithdrawals":
                return applyWithdrawals(r);
            case "cr/User/searchInfomation":
                return ok(page(state.getJSONArray("informations"), r));
            case "cr/Information/add":
                return addInformation(r);
            case "cr/Information/update":
                return updateInformation(r);
            case "cr/Information/delete": {
                JSONArray list = state.getJSONArray("informations");
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).optString("inId").equals(r.param("inId"))) {
                        list.remove(i);
                        return ok("删除成功", null);
                    }
                }
                return fail(0, "信息不存在");
            }
        }
        return null;
    }

    // ---- 账号 ----

    private JSONObject login(SellerRequest r) throws Exception {
        JSONObject user = findUser(r.param("username"));
        if (user == null || !user.optString("password").equals(r.param("password"))
                || !user.optString("userType").equals(r.param("userType"))) {
            return fail(0, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getJSONObject("tokens").put(token, user.optString("mobile"));
        return ok("登录成功", new JSONObject().put("token", token).put("userId", user.optString("userId"))
                .put("mobile", user.optString("mobile")).put("userType", user.optString("userType"))
                .put("nickName", user.optString("nickName")).put("header", user.optString("fmImg")));
    }

    private JSONObject sendCode(SellerRequest r, boolean forget) throws Exception {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        if (forget && findUser(mobile) == null) {
            return fail(0, "该手机号未注册");
        }
        if (!forget && findUser(mobile) != null) {
            return fail(0, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.getJSONObject("smsCodes").put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeMatches(SellerRequest r) {
        String code = state.optJSONObject("smsCodes").optString(r.param("mobile"));
        return !code.isEmpty() && code.equals(r.param("code"));
    }

    private JSONObject register(SellerRequest r) throws Exception {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        if (findUser(mobile) != null) {
            return fail(0, "该手机号已注册");
        }
        if (!codeMatches(r)) {
            return fail(0, "验证码错误");
        }
        if (r.param("password").isEmpty()) {
            return fail(0, "请输入密码");
        }
        JSONArray users = state.getJSONArray("users");
        users.put(new JSONObject().put("userId", String.valueOf(nextId(users, "userId"))).put("mobile", mobile)
                .put("password", r.param("password")).put("userType", r.param("userType").isEmpty() ? "2" : r.param("userType"))
                .put("nickName", mobile).put("grade", "0").put("fmImg", baseUrl + "uploads/placeholder.png"));
        return ok("注册成功", null);
    }

    private JSONObject forgetPwdEdit(SellerRequest r) throws Exception {
        JSONObject user = findUser(r.param("mobile"));
        if (user == null) {
            return fail(0, "该手机号未注册");
        }
        if (!codeMatches(r)) {
            return fail(0, "验证码错误");
        }
        return setPassword(user, r.param("newPwd"));
    }

    private JSONObject updatePwd(SellerRequest r, JSONObject user) throws Exception {
        if (!user.optString("password").equals(r.param("oldPwd"))) {
            return fail(0, "原密码错误");
        }
        return setPassword(user, r.param("newPwd"));
    }

    // 改密码后该账号的旧 token 全部作废
    private JSONObject setPassword(JSONObject user, String password) throws Exception {
        if (password.isEmpty()) {
            return fail(0, "请输入新密码");
        }
        user.put("password", password);
        JSONObject tokens = state.getJSONObject("tokens");
        List<String> old = new ArrayList<>();
        for (Iterator<String> it = tokens.keys(); it.hasNext(); ) {
            String token = it.next();
            if (tokens.optString(token).equals(user.optString("mobile"))) {
                old.add(token);
            }
        }
        for (String token : old) {
            tokens.remove(token);
        }
        return ok("修改成功", null);
    }

    private JSONObject findUser(String mobile) {
        return find("users", "mobile", mobile);
    }

    // 版本号按点分的数字逐段比较
    private JSONObject version(SellerRequest r) throws Exception {
        JSONObject v = state.getJSONObject("version");
        String[] server = v.optString("versionName").split("\\.");
        String[] client = r.param("version").split("\\.");
        int diff = 0;
        for (int i = 0; i < Math.max(server.length, client.length) && diff == 0; i++) {
            diff = number(i < server.length ? server[i] : "0") - number(i < client.length ? client[i] : "0");
        }
        if (diff > 0 && !v.optString("apk").isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "发现新版本").put("versionName", v.optString("versionName"))
                    .put("url", baseUrl + "apk/" + v.optString("apk"));
        }
        return fail(0, "已是最新版本");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- 订单 ----

    private JSONObject searchOrderList(SellerRequest r) throws Exception {
        int status = r.intParam("orderStatus", -1);
        JSONArray orders = state.getJSONArray("orders");
        JSONArray matched = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            if (status == -1 || orders.getJSONObject(i).optInt("orderStatus") == status) {
                matched.put(orders.getJSONObject(i));
            }
        }
        return ok(page(matched, r));
    }

    private JSONObject moveOrder(SellerRequest r, int from, int to, String done, String wrongStatus) throws Exception {
        JSONObject order = find("orders", "orderSn", r.param("orderSn"));
        if (order == null) {
            return fail(0, "订单不存在");
        }
        if (order.optInt("orderStatus") != from) {
            return fail(0, wrongStatus);
        }
        order.put("orderStatus", to);
        if (to == 3) {
            order.put("disTime", now());
            if (order.optString("disName").isEmpty()) {
                order.put("disName", "商家配送");
            }
        }
        return ok(done, null);
    }

    // ---- 商家资料、地区、车型 ----

    private JSONObject update(SellerRequest r, JSONObject record, String... keys) throws Exception {
        for (String key : keys) {
            if (r.params.containsKey(key)) {
                record.put(key, r.param(key));
            }
        }
        return ok("修改成功", null);
    }

    private JSONObject updateCompanyImg(SellerRequest r) throws Exception {
        int type = r.intParam("type", 0);
        byte[] image = r.files.get("file");
        if (type < 1 || type > COMPANY_IMAGES.length) {
            return fail(0, "图片类型错误");
        }
        if (image == null || image.length == 0) {
            return fail(0, "请选择图片");
        }
        String url = store("company" + type, image);
        state.getJSONObject("company").put(COMPANY_IMAGES[type - 1], url);
        return ok("上传成功", new JSONObject().put("url", url));
    }

    // 店铺车型：carList 是选中车型的 {carId, carName, carImg}
    private JSONObject withCars(JSONObject record) throws Exception {
        JSONObject copy = new JSONObject(record.toString());
        JSONArray cars = new JSONArray();
        JSONArray groups = getCar().getJSONArray("data");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("carList");
            for (int k = 0; k < list.length(); k++) {
                JSONObject car = list.getJSONObject(k);
                if (car.optInt("selected") == 1) {
                    car.remove("selected");
                    cars.put(car);
                }
            }
        }
        return copy.put("carList", cars);
    }

    private JSONObject getCar() throws Exception {
        JSONArray groups = new JSONArray(state.getJSONArray("carGroups").toString());
        String mine = state.getJSONArray("shopCarIds").toString();
        for (int i = 0; i < groups.length(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("carList");
            for (int k = 0; k < list.length(); k++) {
                JSONObject car = list.getJSONObject(k);
                car.put("selected", mine.contains("\"" + car.optString("carId") + "\"") ? 1 : 0);
            }
        }
        return ok(groups);
    }

    // carIdlist 是 JSON 数组文本，如 ["1","4"]
    private JSONObject updateCompanyCar(SellerRequest r) throws Exception {
        String raw = r.param("carIdlist").trim();
        JSONArray sent = raw.startsWith("[") ? new JSONArray(raw) : new JSONArray(raw.isEmpty() ? new ArrayList<String>() : Arrays.asList(raw.split(",")));
        String all = state.getJSONArray("carGroups").toString();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            String id = sent.optString(i).trim();
            if (!all.contains("\"carId\":\"" + id + "\"")) {
                return fail(0, "车型不存在");
            }
            if (!ids.toString().contains("\"" + id + "\"")) {
                ids.put(id);
            }
        }
        state.put("shopCarIds", ids);
        return ok("修改成功", null);
    }

    private JSONArray filter(String key, String field, String value) throws Exception {
        JSONArray list = state.getJSONArray(key);
        JSONArray matched = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                matched.put(list.getJSONObject(i));
            }
        }
        return matched;
    }

    // ---- 余额与提现 ----

    private JSONObject applyWithdrawals(SellerRequest r) throws Exception {
        BigDecimal money;
        try {
            money = new BigDecimal(r.param("wiMoney").trim());
        } catch (NumberFormatException e) {
            return fail(0, "请输入正确的提现金额");
        }
        if (money.signum() <= 0) {
            return fail(0, "请输入正确的提现金额");
        }
        if (r.param("bankCode").isEmpty() || r.param("bankUserName").isEmpty() || r.param("bankMobile").isEmpty()) {
            return fail(0, "请填写完整的银行卡信息");
        }
        BigDecimal balance = new BigDecimal(state.getString("balance"));
        if (money.compareTo(balance) > 0) {
            return fail(0, "余额不足");
        }
        String left = balance.subtract(money).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        state.put("balance", left);
        JSONArray list = state.getJSONArray("withdrawals");
        prepend(list, new JSONObject().put("wiId", String.valueOf(nextId(list, "wiId")))
                .put("wiMoney", money.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()).put("nowBalance", left)
                .put("wiStatus", 1).put("applyTime", now()).put("handleTime", "")
                .put("bankCode", r.param("bankCode")).put("bankUserName", r.param("bankUserName"))
                .put("bankMobile", r.param("bankMobile")));
        return ok("申请成功", null);
    }

    // ---- 信息发布 ----

    private JSONObject addInformation(SellerRequest r) throws Exception {
        if (r.param("title").isEmpty() || r.param("content").isEmpty()) {
            return fail(0, "请填写标题和内容");
        }
        byte[] image = r.files.get("img");
        if (image == null || image.length == 0) {
            return fail(0, "请选择图片");
        }
        JSONArray list = state.getJSONArray("informations");
        prepend(list, new JSONObject().put("inId", String.valueOf(nextId(list, "inId"))).put("title", r.param("title"))
                .put("content", r.param("content")).put("mobile", r.param("mobile"))
                .put("img", store("info", image)).put("addTime", now()));
        return ok("发布成功", null);
    }

    private JSONObject updateInformation(SellerRequest r) throws Exception {
        JSONObject item = find("informations", "inId", r.param("inId"));
        if (item == null) {
            return fail(0, "信息不存在");
        }
        update(r, item, "title", "content", "mobile");
        byte[] image = r.files.get("img");
        if (image != null && image.length > 0) {
            item.put("img", store("info", image));
        }
        return ok("修改成功", null);
    }

    // ---- 工具 ----

    private static JSONObject ok(Object data) throws Exception {
        return ok("成功", data);
    }

    private static JSONObject ok(String msg, Object data) throws Exception {
        JSONObject answer = new JSONObject().put("code", 1).put("msg", msg);
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private JSONObject find(String key, String field, String value) {
        JSONArray list = state.optJSONArray(key);
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optString(field).equals(value)) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    // 分页：page 从 1 起，data = {records, total, page, pageSize}
    private static JSONObject page(JSONArray list, SellerRequest r) throws Exception {
        int page = Math.max(1, r.intParam("page", 1));
        int size = r.intParam("pageSize", 15);
        if (size <= 0) {
            size = 15;
        }
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.length(), page * size); i++) {
            records.put(list.get(i));
        }
        return new JSONObject().put("records", records).put("total", list.length()).put("page", page).put("pageSize", size);
    }

    private static int nextId(JSONArray list, String field) {
        int max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.optJSONObject(i).optInt(field));
        }
        return max + 1;
    }

    // 新记录排在最前
    private static void prepend(JSONArray list, JSONObject item) throws Exception {
        for (int i = list.length(); i > 0; i--) {
            list.put(i, list.get(i - 1));
        }
        list.put(0, item);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String store(String prefix, byte[] bytes) {
        String name = "uploads/" + prefix + "_" + (++uploadCount) + (contentType("", bytes).equals("image/jpeg") ? ".jpg" : ".png");
        files.put(name, bytes);
        return baseUrl + name;
    }

    private static String contentType(String path, byte[] bytes) {
        if (path.startsWith("apk/")) {
            return "application/vnd.android.package-archive";
        }
        if (bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // 种子里以 uploads/ 开头的相对地址加上 baseUrl
    private void absolute(Object node) throws Exception {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                Object value = object.get(key);
                if (value instanceof String && ((String) value).startsWith("uploads/")) {
                    object.put(key, baseUrl + value);
                } else {
                    absolute(value);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof String && ((String) value).startsWith("uploads/")) {
                    array.put(i, baseUrl + value);
                } else {
                    absolute(value);
                }
            }
        }
    }

    // 生成一张 8x8 的纯色 PNG 作占位图
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < 8; y++) {
            deflater.write(0);
            for (int x = 0; x < 8; x++) {
                deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        deflater.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(data, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream data, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        data.writeInt(body.length);
        data.writeBytes(type);
        data.write(body);
        data.writeInt((int) crc.getValue());
    }
}
