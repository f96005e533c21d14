// Stand-in for the lab backend, which can't be had: the in-memory data (seeded from
// /lab-data.json) and the work of each endpoint. Every answer is computed from this store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class LabStore {

    /** A refused call: answered in the envelope with this code and message. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A login: the token's user and machine. */
    record Session(String token, String userId, String machineCode) {}

    static final String OK = "200";
    private static final String[] CATALOGUE_FIELDS = {"joinId", "joinNum", "chemicalName", "anotherName", "casNum",
            "chemicalShapeName", "purity", "chemicalAmount", "chemicalAmountUnit", "chemicalUnit", "factory",
            "safeUserName", "cabinetId", "labelType", "printCode", "hazardId"};
    private static final String[] STOCK_FIELDS = {"expirationTime", "usages", "tare", "joinType", "joinVideo",
            "joinOneUser", "joinTwoUser", "rfidCode", "chemicalNum", "measuringMethod"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject subject;
    private final List<JsonObject> users, cabinets, locks, classifies, catalogue, stock, records, alarms, hazardBooks;
    private final List<JsonObject> lockLogs = new ArrayList<>();
    private final JsonObject logo, apk;
    private final JsonObject apkStates = new JsonObject();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Path> files = new HashMap<>();
    private final Path fileDir;
    private int seq = 100;
    private long tagSeq;

    LabStore(JsonObject seed, Path fileDir) throws IOException {
        this.fileDir = fileDir;
        subject = seed.getAsJsonObject("subject");
        users = list(seed, "users");
        cabinets = list(seed, "cabinets");
        locks = new ArrayList<>();
        for (JsonObject c : cabinets) {
            for (JsonElement l : c.getAsJsonArray("locks")) {
                JsonObject lock = l.getAsJsonObject();
                lock.addProperty("cabinetId", str(c, "id"));
                locks.add(lock);
            }
        }
        classifies = list(seed, "classifies");
        catalogue = list(seed, "catalogue");
        stock = list(seed, "stock");
        records = list(seed, "userecords");
        alarms = list(seed, "alarms");
        hazardBooks = list(seed, "hazardBooks");
        for (JsonObject book : hazardBooks) book.addProperty("content", escape(str(book, "content")));
        logo = seed.getAsJsonObject("logo");
        apk = seed.getAsJsonObject("apk");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            store(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        for (JsonObject s : stock) tagSeq = Math.max(tagSeq, Long.parseLong(str(s, "tagCode").replaceAll("\\D", "")));
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = LabStore.class.getResourceAsStream("/lab-data.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/data/lab-data.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        Map<String, List<JsonObject>> lists = Map.of("stock", stock, "userecords", records, "lockLogs", lockLogs, "alarms", alarms);
        for (Map.Entry<String, List<JsonObject>> e : lists.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject x : e.getValue()) a.add(x.deepCopy());
            o.add(e.getKey(), a);
        }
        o.add("apkStates", apkStates.deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject envelope(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = envelope(OK, "操作成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject ok() {
        return envelope(OK, "操作成功");
    }

    /** One page of rows with the total before paging (pageNum counts from 1). */
    private static JsonObject page(List<JsonObject> all, Map<String, String> query) {
        int num = Math.max(1, intOr(query.get("pageNum"), 1));
        int size = Math.max(1, intOr(query.get("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) rows.add(all.get(i));
        JsonObject o = ok();
        o.add("rows", rows);
        o.addProperty("total", all.size());
        return o;
    }

    // ------------------------------------------------------------------ login and people

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    JsonElement learnLogin(JsonObject req) throws Refusal {
        String name = str(req, "userName");
        JsonObject user = find(users, u -> name != null && (name.equals(str(u, "username")) || name.equals(str(u, "cardNum"))));
        if (user == null) throw new Refusal("500", "用户不存在或卡号未登记：" + name);
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), str(user, "userId"), str(req, "machineCode"));
        sessions.put(s.token(), s);
        JsonObject vo = new JsonObject();
        vo.addProperty("user_id", str(user, "userId"));
        vo.addProperty("username", str(user, "username"));
        vo.addProperty("nickName", str(user, "nickName"));
        vo.addProperty("positionName", str(user, "positionName"));
        vo.addProperty("cabinetLock", user.get("cabinetLock").getAsBoolean());
        vo.addProperty("isManager", user.get("manager").getAsBoolean());
        vo.addProperty("access_token", s.token());
        return ok(vo);
    }

    JsonElement loginOut(Session s) {
        sessions.remove(s.token());
        return ok();
    }

    JsonElement authValidation(Session s) {
        return ok(new JsonPrimitive(user(s.userId()).get("manager").getAsBoolean()));
    }

    /**
     * Compares the feature the client sent with the one stored for that user, byte for byte. The
     * seeded features are 16 x 16 grids whose outer ring alternates 0 and 255, so the face engine
     * stand-in gives them back from a frame with those block values on a flat grey (128) ground.
     */
    JsonElement faceCompare(Session s, JsonObject req) throws Refusal {
        JsonObject user = user(str(req, "userId"));
        if (user == null) throw new Refusal("500", "用户不存在");
        if (str(user, "face") == null) throw new Refusal("600", "用户" + str(user, "nickName") + "未录入人脸信息，请联系管理员");
        if (!Arrays.equals(bytes(req.get("data")), Base64.getDecoder().decode(str(user, "face")))) {
            throw new Refusal("500", "人脸对比不符，请重新识别");
        }
        return ok(new JsonPrimitive(str(user, "userId")));
    }

    JsonElement faceAuth(JsonObject req) throws Refusal {
        byte[] feature = bytes(req.get("data"));
        JsonObject user = find(users, u -> str(u, "face") != null && Arrays.equals(feature, Base64.getDecoder().decode(str(u, "face"))));
        if (user == null) throw new Refusal("500", "人脸验证失败，未找到匹配人员");
        return ok(validation(user));
    }

    JsonElement userValidation(JsonObject req) throws Refusal {
        String card = str(req, "cardNum");
        JsonObject user = find(users, u -> card != null && card.equals(str(u, "cardNum")));
        if (user == null) throw new Refusal("500", "未找到卡号对应人员：" + card);
        return ok(validation(user));
    }

    private static JsonObject validation(JsonObject user) {
        JsonObject vo = new JsonObject();
        for (String f : new String[]{"userId", "nickName", "cardNum", "phonenumber"}) vo.add(f, user.get(f));
        return vo;
    }

    JsonElement querySubInfo() {
        return ok(subject.deepCopy());
    }

    // ------------------------------------------------------------------ cabinets and locks

    JsonElement queryCabinetList() {
        JsonArray out = new JsonArray();
        for (JsonObject c : cabinets) {
            JsonObject vo = new JsonObject();
            vo.add("id", c.get("id"));
            vo.add("cabinetName", c.get("cabinetName"));
            vo.add("subId", subject.get("subId"));
            out.add(vo);
        }
        return ok(out);
    }

    JsonElement queryCabinetLockList(JsonObject req) {
        String cabinetId = str(req, "cabinetId");
        JsonArray out = new JsonArray();
        for (JsonObject l : locks) {
            if (cabinetId != null && !cabinetId.equals(str(l, "cabinetId"))) continue;
            JsonObject vo = l.deepCopy();
            vo.add("id", l.get("lockId"));
            vo.add("subId", subject.get("subId"));
            out.add(vo);
        }
        return ok(out);
    }

    /** Opens the lock named by lockId, else the lock of the catalogue entry joinId; logs it. */
    JsonElement openLock(Session s, JsonObject req) throws Refusal {
        String lockId = str(req, "lockId");
        if (lockId == null) {
            JsonObject entry = find(catalogue, c -> str(c, "joinId").equals(str(req, "joinId")));
            if (entry == null) throw new Refusal("500", "未找到化学品对应的柜锁");
            lockId = str(entry, "lockId");
        }
        String id = lockId;
        JsonObject lock = find(locks, l -> str(l, "lockId").equals(id));
        if (lock == null) throw new Refusal("500", "柜锁不存在：" + id);
        JsonObject log = new JsonObject();
        log.addProperty("lockLogId", "LOG" + (++seq));
        log.addProperty("lockId", id);
        log.add("cabinetId", lock.get("cabinetId"));
        for (String f : new String[]{"lockType", "joinId", "stockId"}) log.add(f, req.get(f));
        log.addProperty("userId", s.userId());
        log.addProperty("openTime", now());
        log.add("closeTime", JsonNull.INSTANCE);
        lockLogs.add(log);
        lock.addProperty("state", "open");
        return ok(lockResp(lock, log));
    }

    JsonElement closeLock(JsonObject req) throws Refusal {
        JsonObject log = find(lockLogs, l -> str(l, "lockLogId").equals(str(req, "lockLogId")));
        if (log == null) throw new Refusal("500", "开锁记录不存在：" + str(req, "lockLogId"));
        log.addProperty("closeTime", now());
        if (str(req, "stockId") != null) log.add("stockId", req.get("stockId"));
        JsonObject lock = find(locks, l -> str(l, "lockId").equals(str(log, "lockId")));
        lock.addProperty("state", "closed");
        return ok(lockResp(lock, log));
    }

    private JsonObject lockResp(JsonObject lock, JsonObject log) {
        JsonObject vo = new JsonObject();
        vo.add("lockId", lock.get("lockId"));
        vo.addProperty("success", true);
        vo.add("cabinetName", cabinet(str(lock, "cabinetId")).get("cabinetName"));
        vo.add("lockName", lock.get("lockName"));
        vo.add("lockLogId", log.get("lockLogId"));
        return vo;
    }

    // ------------------------------------------------------------------ catalogue and stock

    JsonElement queryChemicalList(JsonObject req, Map<String, String> query) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : catalogue) {
            JsonObject bean = catalogueBean(c);
            bean.add("id", c.get("joinId"));
            if (matches(bean, req)) rows.add(bean);
        }
        return page(rows, query);
    }

    /** Stock in store; qType "1" (use) leaves out what is in use. Newest first. */
    JsonElement queryChemicalByStock(JsonObject req, Map<String, String> query) {
        boolean forUse = "1".equals(str(req, "qType"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : stock) {
            if (!"1".equals(str(s, "status")) || (forUse && openRecord(s) != null)) continue;
            JsonObject bean = stockBean(s);
            if (matches(bean, req)) rows.add(bean);
        }
        rows.sort(Comparator.comparing((JsonObject b) -> str(b, "joinTime")).reversed());
        return page(rows, query);
    }

    private static boolean matches(JsonObject bean, JsonObject req) {
        String name = str(req, "chemicalName"), cabinetId = str(req, "cabinetId");
        return (name == null || name.isEmpty() || str(bean, "chemicalName").contains(name))
                && (cabinetId == null || cabinetId.isEmpty() || cabinetId.equals(str(bean, "cabinetId")));
    }

    /** Looks a scanned QR code or RFID tag up among the stock in store, by module (qType). */
    JsonElement queryByTagCode(JsonObject req) throws Refusal {
        String code = str(req, "tagCode");
        JsonObject item = find(stock, i -> "1".equals(str(i, "status")) && code != null
                && (code.equals(str(i, "tagCode")) || code.equals(str(i, "rfidCode"))));
        String qType = str(req, "qType");
        if (item != null && "2".equals(qType)) throw new Refusal("500", "该RFID标签已绑定化学品：" + chemical(item, "chemicalName"));
        if (item != null && "1".equals(qType) && openRecord(item) != null) {
            throw new Refusal("500", chemical(item, "chemicalName") + "领用中，请先归还");
        }
        return ok(item == null || "2".equals(qType) ? JsonNull.INSTANCE : stockBean(item));
    }

    /** In-stock: a new stock item with a new tag code, from a catalogue entry. */
    JsonElement addStock(Session s, JsonObject req) throws Refusal {
        JsonObject entry = find(catalogue, c -> str(c, "joinId").equals(str(req, "joinId")));
        if (entry == null) throw new Refusal("500", "化学品目录中不存在：" + str(req, "joinId"));
        String rfid = str(req, "rfidCode");
        if (rfid != null && find(stock, i -> "1".equals(str(i, "status")) && rfid.equals(str(i, "rfidCode"))) != null) {
            throw new Refusal("500", "该RFID标签已绑定化学品：" + rfid);
        }
        if (str(req, "usages") == null) throw new Refusal("500", "称重重量不能为空");
        JsonObject item = new JsonObject();
        item.addProperty("id", "S" + (++seq));
        item.add("joinId", entry.get("joinId"));
        item.addProperty("tagCode", String.format("HX%08d", ++tagSeq));
        for (String f : STOCK_FIELDS) item.add(f, req.has(f) ? req.get(f) : JsonNull.INSTANCE);
        if (str(item, "chemicalNum") == null) item.add("chemicalNum", entry.get("joinNum"));
        item.addProperty("suttle", net(str(item, "usages"), str(item, "tare"), str(entry, "chemicalUnit")));
        item.addProperty("joinTime", now());
        item.addProperty("joinUserId", s.userId());
        item.addProperty("status", "1");
        stock.add(item);
        return ok(stockBean(item));
    }

    /** Replaces the RFID tag of a stock item. */
    JsonElement updateStock(JsonObject req) throws Refusal {
        JsonObject item = stockItem(str(req, "id"));
        String rfid = str(req, "rfidCode");
        if (rfid == null || rfid.isEmpty()) throw new Refusal("500", "RFID标签不能为空");
        if (find(stock, i -> i != item && "1".equals(str(i, "status")) && rfid.equals(str(i, "rfidCode"))) != null) {
            throw new Refusal("500", "该RFID标签已绑定其他化学品：" + rfid);
        }
        item.addProperty("rfidCode", rfid);
        return ok();
    }

    /** Out-stock: status "2" 用结 or "3" 作废; refused while the item is in use. */
    JsonElement outStock(Session s, JsonObject req) throws Refusal {
        JsonObject item = stockItem(str(req, "id"));
        String status = str(req, "status");
        if (!"2".equals(status) && !"3".equals(status)) throw new Refusal("500", "出库状态不正确：" + status);
        if (!"1".equals(str(item, "status"))) throw new Refusal("500", "该化学品已出库");
        if (openRecord(item) != null) throw new Refusal("500", chemical(item, "chemicalName") + "领用中，请先归还后再出库");
        item.addProperty("status", status);
        item.addProperty("outTime", now());
        item.addProperty("outUserId", s.userId());
        for (String f : new String[]{"outOneUser", "outTwoUser", "lockLogId"}) item.add(f, req.get(f));
        return ok();
    }

    // ------------------------------------------------------------------ use and return

    /** Use: opens a use record on a stock item in store that is not in use. */
    JsonElement addUserecord(Session s, JsonObject req) throws Refusal {
        JsonObject item = stockItem(str(req, "id"));
        if (!"1".equals(str(item, "status"))) throw new Refusal("500", "该化学品已出库");
        if (openRecord(item) != null) throw new Refusal("500", chemical(item, "chemicalName") + "领用中，请先归还");
        String weight = str(req, "collectStockNum");
        if (weight == null) throw new Refusal("500", "称重重量不能为空");
        JsonObject r = new JsonObject();
        r.addProperty("id", "R" + (++seq));
        r.add("stockId", item.get("id"));
        r.addProperty("collectUserId", s.userId());
        r.addProperty("collectStockNum", weight);
        r.addProperty("collectTime", now());
        for (String f : new String[]{"collectType", "collectVideo", "collectOneUser", "collectTwoUser", "lockLogId"}) r.add(f, req.get(f));
        r.addProperty("useStatus", "0");
        records.add(r);
        item.addProperty("suttle", net(weight, str(item, "tare"), chemical(item, "chemicalUnit")));
        return ok();
    }

    /** Return: closes the use record, computes the used amount and the stock's new net weight. */
    JsonElement updateUserecord(Session s, JsonObject req) throws Refusal {
        JsonObject r = find(records, x -> str(x, "id").equals(str(req, "id")));
        if (r == null) throw new Refusal("500", "领用记录不存在：" + str(req, "id"));
        if ("1".equals(str(r, "useStatus"))) throw new Refusal("500", "该领用记录已归还");
        String weight = str(req, "returnStockNum");
        if (weight == null) throw new Refusal("500", "称重重量不能为空");
        JsonObject item = stockItem(str(r, "stockId"));
        r.addProperty("returnStockNum", weight);
        r.addProperty("returnTime", now());
        r.addProperty("returnUserId", s.userId());
        r.addProperty("useStockNum", new BigDecimal(str(r, "collectStockNum")).subtract(new BigDecimal(weight)).toPlainString());
        for (String f : new String[]{"returnType", "returnVideo", "backOneUser", "backTwoUser", "lockLogId"}) r.add(f, req.get(f));
        r.addProperty("useStatus", "1");
        item.addProperty("suttle", net(weight, str(item, "tare"), chemical(item, "chemicalUnit")));
        return ok();
    }

    /** The stock item (by id, tag code or RFID) with its open use record as hxpUserecord. */
    JsonElement queryByUserecord(JsonObject req) throws Refusal {
        String id = str(req, "id"), code = str(req, "tagCode");
        JsonObject item = find(stock, i -> (id != null && id.equals(str(i, "id")))
                || (code != null && (code.equals(str(i, "tagCode")) || code.equals(str(i, "rfidCode")))));
        if (item == null) throw new Refusal("500", "查无此标签");
        if (openRecord(item) == null) throw new Refusal("500", chemical(item, "chemicalName") + "没有领用记录，无需归还");
        return ok(stockBean(item));
    }

    /** type "1": use records, type "2": return records; newest first. */
    JsonElement queryRecordList(JsonObject req, Map<String, String> query) {
        boolean returns = "2".equals(str(req, "type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records) {
            if (!returns || "1".equals(str(r, "useStatus"))) rows.add(recordVo(r));
        }
        String key = returns ? "returnTime" : "collectTime";
        rows.sort(Comparator.comparing((JsonObject vo) -> str(vo, key)).reversed());
        return page(rows, query);
    }

    // ------------------------------------------------------------------ alarms

    JsonElement queryAlarmRecordList(Map<String, String> query) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : alarms) rows.add(alarmVo(a));
        rows.sort(Comparator.comparing((JsonObject vo) -> str(vo, "alarmTime")).reversed());
        return page(rows, query);
    }

    JsonElement queryAlarmRecordDetail(String id) throws Refusal {
        return ok(alarmVo(alarm(id)));
    }

    JsonElement updateAlarmRecord(Session s, JsonObject req) throws Refusal {
        JsonObject a = alarm(str(req, "id"));
        String status = str(req, "handlingStatus");
        if (!"1".equals(status) && !"2".equals(status)) throw new Refusal("500", "处理状态不正确：" + status);
        a.addProperty("handlingStatus", status);
        a.addProperty("handlingUserId", s.userId());
        a.addProperty("handlingTime", now());
        return ok();
    }

    private JsonObject alarm(String id) throws Refusal {
        JsonObject a = find(alarms, x -> str(x, "id").equals(id));
        if (a == null) throw new Refusal("500", "告警记录不存在：" + id);
        return a;
    }

    private JsonObject alarmVo(JsonObject a) {
        JsonObject vo = a.deepCopy();
        vo.add("deptName", subject.get("deptName"));
        vo.add("subName", subject.get("subName"));
        return vo;
    }

    // ------------------------------------------------------------------ apk, logo, MSDS, files

    JsonElement apkDetail(String deviceId, String baseUrl) {
        JsonObject vo = new JsonObject();
        vo.add("version", apk.get("version"));
        vo.addProperty("apkFileUpload", baseUrl + "files/" + str(apk, "file"));
        vo.add("updateState", apkStates.get(deviceId));
        return ok(vo);
    }

    JsonElement apkUpdate(String deviceId, String state) throws Refusal {
        if (!state.matches("[012]")) throw new Refusal("500", "更新状态不正确：" + state);
        apkStates.addProperty(deviceId, state);
        return ok();
    }

    JsonElement logoConf(String baseUrl) {
        JsonObject vo = new JsonObject();
        for (Map.Entry<String, JsonElement> e : logo.entrySet()) vo.addProperty(e.getKey(), baseUrl + "files/" + e.getValue().getAsString());
        return ok(vo);
    }

    JsonElement hazardBook(String id) throws Refusal {
        JsonObject book = find(hazardBooks, b -> str(b, "id").equals(id));
        if (book == null) throw new Refusal("500", "暂无MSDS信息：" + id);
        return ok(book.deepCopy());
    }

    JsonElement upload(LabServer.Multipart part, String baseUrl) throws Refusal {
        if (part.content.length == 0) throw new Refusal("500", "上传文件不能为空");
        String name = (++seq) + "_" + part.fileName.replaceAll("[^\\w.\\-]", "_");
        try {
            store(name, part.content);
        } catch (IOException e) {
            throw new Refusal("500", "文件保存失败：" + e.getMessage());
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("url", baseUrl + "files/" + name);
        return ok(vo);
    }

    Path file(String name) {
        return files.get(name);
    }

    private void store(String name, byte[] content) throws IOException {
        Path path = fileDir.resolve(name);
        Files.write(path, content);
        files.put(name, path);
    }

    // ------------------------------------------------------------------ composition

    private JsonObject catalogueBean(JsonObject entry) {
        JsonObject bean = new JsonObject();
        for (String f : CATALOGUE_FIELDS) bean.add(f, entry.get(f));
        bean.add("tare", entry.get("tare"));
        JsonObject classify = find(classifies, k -> str(k, "classifyId").equals(str(entry, "classifyId")));
        for (String f : new String[]{"classifyId", "classifyName", "classifyAttribute"}) bean.add(f, classify.get(f));
        bean.add("classifyConfig", classify.get("classifyConfig").deepCopy());
        bean.add("cabinetName", cabinet(str(entry, "cabinetId")).get("cabinetName"));
        return bean;
    }

    private JsonObject stockBean(JsonObject item) {
        JsonObject bean = catalogueBean(entry(item));
        for (Map.Entry<String, JsonElement> e : item.entrySet()) bean.add(e.getKey(), e.getValue());
        JsonObject open = openRecord(item);
        if (open != null) bean.add("hxpUserecord", recordVo(open));
        return bean;
    }

    /** A use record (AioUserecordVo) with its chemical's name, number, unit and cabinet. */
    private JsonObject recordVo(JsonObject r) {
        JsonObject vo = r.deepCopy();
        JsonObject item = find(stock, i -> str(i, "id").equals(str(r, "stockId")));
        vo.add("cabinetName", cabinet(chemical(item, "cabinetId")).get("cabinetName"));
        vo.add("chemicalNum", item.get("chemicalNum"));
        vo.addProperty("chemicalName", chemical(item, "chemicalName"));
        vo.addProperty("chemicalUnit", chemical(item, "chemicalUnit"));
        vo.add("nickName", user(str(r, "collectUserId")).get("nickName"));
        return vo;
    }

    private String chemical(JsonObject item, String field) {
        return str(entry(item), field);
    }

    private JsonObject entry(JsonObject item) {
        return find(catalogue, c -> str(c, "joinId").equals(str(item, "joinId")));
    }

    private JsonObject openRecord(JsonObject item) {
        return find(records, r -> str(r, "stockId").equals(str(item, "id")) && !"1".equals(str(r, "useStatus")));
    }

    private JsonObject stockItem(String id) throws Refusal {
        JsonObject item = find(stock, i -> str(i, "id").equals(id));
        if (item == null) throw new Refusal("500", "库存不存在：" + id);
        return item;
    }

    private JsonObject cabinet(String id) {
        return find(cabinets, c -> str(c, "id").equals(id));
    }

    private JsonObject user(String id) {
        return find(users, u -> str(u, "userId").equals(id));
    }

    // ------------------------------------------------------------------ helpers

    /** Net weight: the weighed value less the tare for gram units. */
    private static String net(String weight, String tare, String unit) throws Refusal {
        try {
            BigDecimal w = new BigDecimal(weight);
            return ("g".equals(unit) && tare != null ? w.subtract(new BigDecimal(tare)) : w).toPlainString();
        } catch (NumberFormatException e) {
            throw new Refusal("500", "重量格式不正确：" + weight);
        }
    }

    /** A byte array as the client's Gson sends it: a Base64 string or an array of numbers. */
    private static byte[] bytes(JsonElement e) {
        if (e == null || e.isJsonNull()) return new byte[0];
        if (e.isJsonPrimitive()) return Base64.getDecoder().decode(e.getAsString());
        JsonArray a = e.getAsJsonArray();
        byte[] out = new byte[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsByte();
        return out;
    }

    /** The backend keeps MSDS content escaped: JavaScript escape() form (%XX, %uXXXX). */
    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0) out.append(c);
            else if (c < 256) out.append(String.format("%%%02X", (int) c));
            else out.append(String.format("%%u%04X", (int) c));
        }
        return out.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> p) {
        for (JsonObject o : list) if (p.test(o)) return o;
        return null;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }
}
