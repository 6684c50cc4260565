// Stand-in for the app's backend server (ReleaseServer.host, https://api.carework.example:9001/api/), which can't be
// reached here: a small working replacement on the JDK's HTTP server and Gson, with in-memory data seeded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 *    desc   : 替代后台服务。StandInBackend.start() 在 127.0.0.1 的空闲端口启动，数据每次从 seed.json 重新读入内存；
 *             url() 给出 "http://127.0.0.1:端口/api/"，把 ReleaseServer.host / TestServer.host 指向它。
 *             身份取请求头 userId；应答是 HttpData 信封 {"code":200,"msg":"操作成功","data":…}。
 */
public final class StandInBackend {

    private static final String SEED = "stubs/server/standin/seed.json";
    private static final String PICTURE = "src/main/res/drawable/default_avatar.png";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Comparator<JsonObject> NEWEST_ID = Comparator.comparing((JsonObject x) -> num(x, "id")).reversed();
    private static final Comparator<JsonObject> NEWEST_TIME = Comparator.comparing((JsonObject x) -> str(x, "createTime")).reversed();

    private final HttpServer server;
    private final JsonObject db;                                    // 种子数据，原地修改
    private final Map<String, String> codes = new HashMap<>();      // "login:手机号" / "modify:手机号" -> 验证码
    private final Map<String, String> lastCodes = new HashMap<>();  // 手机号 -> 最近一次验证码
    private final Map<String, byte[]> files = new HashMap<>();      // 文件名 -> 内容
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private int nextFileId = 1;

    public static StandInBackend start() {
        try {
            return new StandInBackend();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInBackend() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            // All data lives only in this object and is reread from seed.json on every start, so
            // every change is lost at stop, unlike a real backend's storage.
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // 种子里提到的头像、合同图片：都用同一张默认头像，由 upload/file/ 提供
        byte[] picture = Files.readAllBytes(Paths.get(PICTURE));
        for (JsonObject e : rows("employees")) {
            String pic = str(e, "workPic");
            if (pic != null && !pic.startsWith("http")) {
                putFile(pic, "image/png", picture);
            }
        }
        for (JsonObject o : rows("orders")) {
            if (o.has("contractPics")) {
                for (JsonElement pic : o.getAsJsonArray("contractPics")) {
                    putFile(pic.getAsString(), "image/png", picture);
                }
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近一次发给该手机号的验证码（短信的替身），没有则为 null */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---------------------------------------------------------------- 接口

    private void routes() {
        // 验证码、登录、个人资料
        on("POST", "employee/getVerificationCode", false, c -> issueCode("login", str(c.params, "phone")));
        on("POST", "employee/getVerificationCodeForUserInfo", true, c -> issueCode("modify", str(c.params, "phone")));
        on("POST", "employee/login", false, c -> {
            String phone = str(c.params, "phone");
            JsonObject e = byPhone(phone);
            if (e == null) {
                throw new Refused(500, "该手机号未注册");
            }
            checkCode("login", phone, str(c.params, "code"));
            return profile(e);
        });
        on("POST", "employee/register", false, c -> {
            String phone = str(c.params, "phone");
            checkCode("login", phone, str(c.params, "code"));
            if (byPhone(phone) != null) {
                throw new Refused(500, "该手机号已注册");
            }
            // 普通护工，没有院区和病区，其余字段照种子里的护工
            JsonObject e = new JsonObject();
            e.addProperty("id", nextId("employees", 0));
            e.addProperty("name", "");
            e.addProperty("phone", phone);
            e.addProperty("isCharge", "0");
            e.addProperty("type", "0");
            e.addProperty("isOaRole", "0");
            e.addProperty("employeeTypeDesc", "护工");
            e.addProperty("dutyStatus", 0);
            db.getAsJsonArray("employees").add(e);
            return profile(e);
        });
        on("GET", "employee/getEmployeeInfo/{id}", true, c -> profile(need("employees", "id", c.id, "员工不存在")));
        on("POST", "employee/modifyUserInfo", true, c -> {
            JsonObject me = c.user;
            String phone = str(c.params, "phone");
            if (!empty(phone) && !phone.equals(str(me, "phone"))) {
                checkCode("modify", phone, str(c.params, "code"));
                if (byPhone(phone) != null) {
                    throw new Refused(500, "该手机号已被使用");
                }
                me.addProperty("phone", phone);
            }
            if (!empty(str(c.params, "name"))) {
                me.addProperty("name", str(c.params, "name"));
            }
            if (!empty(str(c.params, "gender"))) {
                me.addProperty("gender", str(c.params, "gender"));
            }
            if (!empty(str(c.params, "headIcon"))) {
                me.addProperty("headIcon", str(c.params, "headIcon"));
                me.addProperty("workPic", str(c.params, "headIcon"));
            }
            return true;
        });
        on("POST", "employee/workRecord", true, c -> {
            Integer id = num(c.params, "employeeId");
            JsonObject e = id == null || id == 0 ? c.user : need("employees", "id", id + "", "员工不存在");
            e.addProperty("dutyStatus", num(c.params, "status"));
            e.addProperty("dutyTime", now());
            return true;
        });
        on("POST", "employee/searchEmployeeList", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : rows("employees")) {
                if (Objects.equals(num(e, "orgId"), num(c.user, "orgId"))) {
                    JsonObject view = profile(e);
                    view.remove("sysUserQueryVo");
                    view.add("photoUrl", view.get("workPic"));
                    list.add(view);
                }
            }
            return list;
        });

        // 上传头像，取回文件
        on("POST", "upload/upload", false, c -> {
            Part img = multipart(c.contentType, c.body).get("img");
            if (img == null) {
                throw new Refused(500, "请选择要上传的图片");
            }
            int id = nextFileId++;
            String name = id + (img.fileName.contains(".") ? img.fileName.substring(img.fileName.lastIndexOf('.')) : "");
            putFile(name, img.contentType, img.bytes);
            JsonObject result = new JsonObject();
            result.addProperty("path", fileUrl(name));
            result.addProperty("id", id);
            return result;
        });
        on("GET", "upload/file/{id}", false, c -> {
            if (!files.containsKey(c.id)) {
                return new Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, fileTypes.get(c.id), files.get(c.id));
        });

        // OA 页面
        on("GET", "oa/login", false, c -> {
            String loginName = str(c.params, "loginName");
            JsonObject e = first(rows("employees"), x -> x.has("sysUserQueryVo")
                    && Objects.equals(str(x.getAsJsonObject("sysUserQueryVo"), "loginName"), loginName));
            if (e == null || empty(loginName)
                    || !Objects.equals(str(e.getAsJsonObject("sysUserQueryVo"), "password"), str(c.params, "password"))) {
                return html(403, "OA登录失败", "<p>OA登录失败：用户名或密码错误</p>");
            }
            return html(200, "OA办公", "<h1>OA办公平台</h1><p>当前用户：" + esc(str(e, "name")) + "（" + esc(loginName)
                    + "）</p><p>" + esc(str(e, "orgName")) + " " + esc(str(e, "groupName")) + "</p>");
        });

        // 公告
        on("POST", "employee/getNoticeList", true, c -> {
            List<JsonObject> list = rows("notices");
            list.sort(NEWEST_TIME);
            return page(list, c.params, x -> x);
        });
        on("GET", "employee/getNoticeDetail/{id}", true, c -> need("notices", "noticeId", c.id, "公告不存在"));

        // 呼叫服务：组长看本机构的全部呼叫，其他人只看分给自己的
        on("POST", "employee/serviceList", true,
                c -> page(calls(c.user), c.params, "responseState", "bedNo", "bedNo", NEWEST_TIME, this::callView));
        on("GET", "employee/serviceCount", true, c -> callCount(calls(c.user), mine("orders", c.user)));
        on("GET", "employee/serviceCountManager", true,
                c -> callCount(orgRows("serviceCalls", c.user), managed("orders", c.user)));
        on("GET", "employee/detail/{id}", true, c -> callView(need("serviceCalls", "id", c.id, "呼叫记录不存在")));
        on("POST", "employee/detail/updateStatus", true, c -> {
            JsonObject call = need("serviceCalls", "id", str(c.params, "id"), "呼叫记录不存在");
            int status = num(c.params, "status");
            call.addProperty("responseState", status + "");
            if (status == 2) {
                call.addProperty("serviceStartTime", now());
            } else if (status == 3) {
                call.addProperty("serviceEndTime", now());
            }
            return true;
        });
        on("POST", "employee/updateServiceEmployeeInfo", true, c -> {
            Integer id = num(c.params, "id") == null || num(c.params, "id") == 0 ? num(c.params, "serviceId") : num(c.params, "id");
            JsonObject call = need("serviceCalls", "id", id + "", "呼叫记录不存在");
            JsonObject e = need("employees", "id", str(c.params, "employeeId"), "员工不存在");
            call.addProperty("employeeId", num(e, "id"));
            call.addProperty("employeeName", str(e, "name"));
            if ("0".equals(str(call, "responseState")) || "-1".equals(str(call, "responseState"))) {
                call.addProperty("responseState", "1");
            }
            return true;
        });

        // 申请订单：我的 = 分给我的；管理 = 组长所在机构的全部
        on("POST", "employee/applyOrderList", true,
                c -> page(mine("orders", c.user), c.params, "orderStatus", "bedNo", "bedNo", NEWEST_ID, this::orderView));
        on("POST", "employee/applyOrderManagerList", true,
                c -> page(managed("orders", c.user), c.params, "orderStatus", "bedNo", "bedNo", NEWEST_ID, this::orderView));
        on("GET", "employee/applyOrderCount", true, c -> orderCount(mine("orders", c.user)));
        on("GET", "employee/applyOrderManagerCount", true, c -> orderCount(managed("orders", c.user)));
        on("GET", "employee/meMsgCount", true, c -> {
            JsonObject count = new JsonObject();
            count.addProperty("slNum", myClaims(c.user).stream().filter(x -> "1".equals(str(x, "status"))).count());
            count.addProperty("slManagerNum", managed("erpApplies", c.user).stream().filter(x -> "1".equals(str(x, "status"))).count());
            count.addProperty("orderNum", mine("orders", c.user).stream().filter(x -> num(x, "orderStatus") == 1 || num(x, "orderStatus") == 2).count());
            count.addProperty("orderManagerNum", managed("orders", c.user).stream().filter(x -> num(x, "orderStatus") == 0).count());
            return count;
        });
        on("POST", "employee/updateTOrderEmployeeId", true, c -> {
            JsonObject order = need("orders", "id", str(c.params, "orderId"), "订单不存在");
            JsonObject e = need("employees", "id", str(c.params, "employeeId"), "员工不存在");
            order.addProperty("employeeId", num(e, "id"));
            order.addProperty("distributionName", str(e, "name"));
            if (num(order, "orderStatus") == 0) {
                order.addProperty("orderStatus", 1);
            }
            return true;
        });
        on("POST", "employee/cancleOrder", true, c -> {
            JsonObject order = need("orders", "id", str(c.params, "id"), "订单不存在");
            Integer status = num(c.params, "orderStatus");
            order.addProperty("orderStatus", status == null || status == 0 ? 13 : status);
            order.addProperty("followUp", str(c.params, "followUp"));
            return true;
        });
        on("POST", "employee/cashPayOrderStatus", true, c -> {
            JsonObject order = need("orders", "id", str(c.params, "id"), "订单不存在");
            if (num(order, "orderStatus") != 16) {
                throw new Refused(500, "订单不是待支付状态");
            }
            order.addProperty("orderStatus", 10);
            return true;
        });
        on("GET", "employee/getOrderContractInfo/{id}", true, c -> {
            JsonObject order = need("orders", "id", c.id, "订单不存在");
            JsonArray pics = new JsonArray();
            if (order.has("contractPics")) {
                for (JsonElement pic : order.getAsJsonArray("contractPics")) {
                    pics.add(fileUrl(pic.getAsString()));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("exist", pics.size() > 0);
            result.add("resultList", pics);
            return result;
        });
        on("GET", "order/info/{id}", true, c -> {
            JsonObject result = new JsonObject();
            result.add("orderDetail", orderView(need("orders", "id", c.id, "订单不存在")));
            return result;
        });
        on("POST", "order/orderDetailDayTaskConfirmAll", true, c -> {
            JsonObject order = need("orders", "id", str(c.params, "orderId"), "订单不存在");
            if (!order.has("confirmDates")) {
                order.add("confirmDates", new JsonArray());
            }
            if (!order.getAsJsonArray("confirmDates").contains(c.params.get("orderDate"))) {
                order.getAsJsonArray("confirmDates").add(str(c.params, "orderDate"));
            }
            return true;
        });
        on("POST", "employee/orderDetailinfoForMake", true, c -> orderView(need("orders", "id", str(c.params, "id"), "订单不存在")));
        on("GET", "employee/orderDetailinfo/{id}", true, c -> orderView(need("orders", "id", c.id, "订单不存在")));
        on("POST", "employee/updateOrderInfo", true, c -> {
            JsonObject order = need("orders", "id", str(c.params, "id"), "订单不存在");
            for (String key : new String[]{"orgFullname", "groupFullname", "bedNo", "patientName", "patientPhone", "signMemo",
                    "signPrice", "advancePrice", "restPrice", "taskName", "missionTemplateContent"}) {
                String value = str(c.params, key);
                if (value != null && !"null".equals(value)) {
                    order.addProperty(key, value);
                }
            }
            for (String key : new String[]{"serviceStartDate", "serviceEndDate"}) {
                if (!empty(str(c.params, key))) {
                    order.addProperty(key, day(str(c.params, key)));
                }
            }
            for (String key : new String[]{"orgId", "groupId", "bedId", "orderType", "missionTemplateId", "orderStatus"}) {
                Integer value = num(c.params, key);
                if (value != null && value > 0 || "orderStatus".equals(key) && value != null) {
                    order.addProperty(key, value);
                }
            }
            if (c.params.has("listTaskDetail")) {
                order.add("listTaskDetail", c.params.get("listTaskDetail"));
            }
            return true;
        });
        on("GET", "employee/getMissList", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : rows("missions")) {
                JsonObject item = new JsonObject();
                item.add("id", m.get("id"));
                item.add("name", m.get("name"));
                list.add(item);
            }
            return list;
        });
        on("GET", "employee/getMissDetail/{id}", true, c -> need("missions", "id", c.id, "任务模板不存在").get("details"));

        // 机构、科室、床位
        on("GET", "org/getOrgList", false, c -> db.get("orgs"));
        on("GET", "org/getGroupListByOrgId/{id}", false, c -> array(filter("groups", x -> c.id.equals(str(x, "orgId")))));
        on("GET", "org/getBedListByGroupId/{id}", false, c -> array(filter("beds", x -> c.id.equals(str(x, "groupId")))));
        on("POST", "employee/getBedListByGroupIdNew", true, c -> {
            String group = str(c.params, "groupId");
            String key = str(c.params, "searchKey");
            String status = str(c.params, "status");
            // groupId "0" 或空：本人机构的全部床位
            return array(filter("beds", x -> (empty(group) || "0".equals(group)
                    ? Objects.equals(num(x, "orgId"), num(c.user, "orgId")) : group.equals(str(x, "groupId")))
                    && (empty(key) || str(x, "bedNo").contains(key))
                    && (empty(status) || status.equals(str(x, "bedStatus")))));
        });
        on("POST", "employee/modifyBedStatus", true, c -> {
            need("beds", "id", str(c.params, "id"), "床位不存在").addProperty("bedStatus", str(c.params, "bedStatus"));
            return true;
        });

        // 物品申领：我的 = 我申领的；待审核 = 组长所在机构的申领单
        on("POST", "employee/myErpApplyList", true,
                c -> page(myClaims(c.user), c.params, "status", "orderNo", "serialNo", NEWEST_ID, this::claimView));
        on("POST", "employee/erpApplyList", true,
                c -> page(managed("erpApplies", c.user), c.params, "status", "orderNo", "serialNo", NEWEST_ID, this::claimView));
        on("GET", "employee/getErpApplyDetail/{id}", true, c -> {
            JsonObject claim = need("erpApplies", "id", c.id, "申领单不存在");
            JsonArray goods = new JsonArray();
            for (JsonElement g : claim.getAsJsonArray("goods")) {
                JsonObject good = g.getAsJsonObject().deepCopy();
                JsonObject stock = stock(num(good, "id"));
                good.addProperty("stockNum", stock == null ? 0 : num(stock, "num"));
                goods.add(good);
            }
            JsonObject result = new JsonObject();
            result.add("detail", claimView(claim));
            result.add("detailList", goods);
            return result;
        });
        on("POST", "employee/addErpApply", true, c -> {
            JsonObject claim = new JsonObject();
            int id = nextId("erpApplies", 0);
            claim.addProperty("id", id);
            claim.addProperty("serialNo", "SL" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", id));
            claim.addProperty("createTime", now());
            claim.addProperty("applyUserId", num(c.user, "id"));
            claim.addProperty("applyUserName", str(c.user, "name"));
            fillClaim(claim, c.params);
            db.getAsJsonArray("erpApplies").add(claim);
            return true;
        });
        on("POST", "employee/updateErpApply", true, c -> {
            fillClaim(need("erpApplies", "id", str(c.params, "id"), "申领单不存在"), c.params);
            return true;
        });
        on("POST", "employee/auditErpApplyStatus", true, c -> {
            JsonObject claim = need("erpApplies", "id", str(c.params, "id"), "申领单不存在");
            if (!"1".equals(str(claim, "status"))) {
                throw new Refused(500, "该申领单不是待审核状态");
            }
            String status = str(c.params, "status");
            if ("2".equals(status)) {
                // 通过：出库减库存，入库加库存
                int sign = "1".equals(str(claim, "type")) ? -1 : 1;
                for (JsonElement g : claim.getAsJsonArray("goods")) {
                    JsonObject stock = stock(num(g.getAsJsonObject(), "id"));
                    int have = stock == null ? 0 : num(stock, "num");
                    if (have + sign * amount(g.getAsJsonObject()) < 0) {
                        throw new Refused(500, "库存不足：" + str(g.getAsJsonObject(), "name"));
                    }
                }
                for (JsonElement g : claim.getAsJsonArray("goods")) {
                    JsonObject stock = stock(num(g.getAsJsonObject(), "id"));
                    if (stock == null) {
                        stock = new JsonObject();
                        stock.addProperty("id", nextId("stock", 500));
                        stock.addProperty("catalogId", num(g.getAsJsonObject(), "id"));
                        stock.addProperty("num", 0);
                        db.getAsJsonArray("stock").add(stock);
                    }
                    stock.addProperty("num", num(stock, "num") + sign * amount(g.getAsJsonObject()));
                }
            }
            claim.addProperty("status", status);
            claim.addProperty("auditReason", str(c.params, "reason"));
            return true;
        });
        on("GET", "employee/getErpCataLogList", true, c -> array(filter("catalogs", x -> num(x, "parentId") == 0)));
        // parentId 0（还没选一级目录）：全部二级目录
        on("GET", "employee/getErpSubCataLogList/{id}", true, c -> array(filter("catalogs",
                x -> "0".equals(c.id) ? num(x, "parentId") != 0 : c.id.equals(str(x, "parentId")))));
        on("GET", "employee/getErpGoodNum/{id}", true, c -> {
            JsonObject stock = stock(Integer.valueOf(c.id));
            if (stock == null) {
                return null;
            }
            JsonObject result = new JsonObject();
            result.add("id", stock.get("id"));
            result.add("num", stock.get("num"));
            return result;
        });
    }

    private Object issueCode(String purpose, String phone) throws Refused {
        if (empty(phone)) {
            throw new Refused(500, "请输入手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        // The code is only printed here and kept for lastCode; no text message ever reaches the
        // phone, as it would from the real backend.
        System.out.println("【短信】手机号 " + phone + " 的验证码：" + code);
        return "验证码已发送";
    }

    /** 没发过验证码或不对：拒绝 */
    private void checkCode(String purpose, String phone, String code) throws Refused {
        String issued = codes.get(purpose + ":" + phone);
        if (issued == null || !issued.equals(code)) {
            throw new Refused(500, "验证码错误");
        }
    }

    /** 员工资料（LoginBean 的形状），头像换成完整地址 */
    private JsonObject profile(JsonObject e) {
        JsonObject view = e.deepCopy();
        String pic = str(e, "workPic");
        if (pic != null && !pic.startsWith("http")) {
            view.addProperty("workPic", fileUrl(pic));
        }
        return view;
    }

    /** 分给我的记录（employeeId 是我） */
    private List<JsonObject> mine(String table, JsonObject me) {
        return filter(table, x -> Objects.equals(num(x, "employeeId"), num(me, "id")));
    }

    /** 本机构的全部记录 */
    private List<JsonObject> orgRows(String table, JsonObject me) {
        return filter(table, x -> Objects.equals(num(x, "orgId"), num(me, "orgId")));
    }

    /** 组长（isCharge "1"）管的记录：本机构的全部；不是组长则没有 */
    private List<JsonObject> managed(String table, JsonObject me) {
        return charge(me) ? orgRows(table, me) : new ArrayList<>();
    }

    private static boolean charge(JsonObject me) {
        return "1".equals(str(me, "isCharge"));
    }

    /** 呼叫：组长看本机构的全部，其他人只看分给自己的 */
    private List<JsonObject> calls(JsonObject me) {
        return charge(me) ? orgRows("serviceCalls", me) : mine("serviceCalls", me);
    }

    private JsonObject callCount(List<JsonObject> calls, List<JsonObject> orders) {
        JsonObject count = count(calls, "responseState",
                new String[][]{{"serviceWaitFengPei", "0"}, {"waitService", "1"}, {"serviceIng", "2"}, {"serviceFinish", "3"}});
        // 待联系的订单
        count.addProperty("contactNum", orders.stream().filter(x -> num(x, "orderStatus") == 1).count());
        return count;
    }

    /** 列表用驼峰字段，详情用下划线字段，两套都给 */
    private JsonObject callView(JsonObject call) {
        JsonObject view = call.deepCopy();
        view.add("serial_number", call.get("serialNumber"));
        view.add("group_fullname", call.get("groupFullname"));
        view.add("org_fullname", call.get("orgFullname"));
        view.add("create_time", call.get("createTime"));
        view.add("bed_no", call.get("bedNo"));
        view.add("response_state", call.get("responseState"));
        view.add("employee_name", call.get("employeeName"));
        return view;
    }

    private JsonObject orderCount(List<JsonObject> orders) {
        return count(orders, "orderStatus", new String[][]{{"waitFengPeiNum", "0"}, {"waitLianXiNum", "1"},
                {"waitQianYueNum", "2"}, {"dzfNum", "16"}, {"dfwNum", "10"}, {"fwzNum", "11"}, {"fwjsNum", "12"},
                {"ddsxNum", "13"}, {"yhqxNum", "17"}});
    }

    /** 订单带齐详情字段；listTask 是任务明细的内容 */
    private JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("contractPics");
        JsonArray tasks = new JsonArray();
        if (order.has("listTaskDetail")) {
            for (JsonElement t : order.getAsJsonArray("listTaskDetail")) {
                tasks.add(str(t.getAsJsonObject(), "content"));
            }
        }
        view.add("listTask", tasks);
        return view;
    }

    private List<JsonObject> myClaims(JsonObject me) {
        return filter("erpApplies", x -> Objects.equals(num(x, "applyUserId"), num(me, "id")));
    }

    private JsonObject claimView(JsonObject claim) {
        JsonObject view = claim.deepCopy();
        view.remove("goods");
        return view;
    }

    /** 新建或修改申领单：换掉物品，状态回到待审核 */
    private void fillClaim(JsonObject claim, JsonObject p) throws Refused {
        JsonObject org = need("orgs", "id", str(p, "orgId"), "请选择机构");
        claim.addProperty("type", str(p, "appType"));
        claim.addProperty("orgId", num(org, "id"));
        claim.addProperty("orgName", str(org, "fullName"));
        claim.addProperty("remark", str(p, "comment"));
        claim.addProperty("status", "1");
        JsonArray goods = new JsonArray();
        if (p.has("list")) {
            for (JsonElement item : p.getAsJsonArray("list")) {
                JsonObject good = item.getAsJsonObject().deepCopy();
                JsonObject catalog = need("catalogs", "id", str(good, "id"), "物品不存在");
                good.add("name", catalog.get("name"));
                good.addProperty("status", "1");
                goods.add(good);
            }
        }
        claim.add("goods", goods);
    }

    private JsonObject stock(Integer catalogId) {
        return first(rows("stock"), x -> Objects.equals(num(x, "catalogId"), catalogId));
    }

    private static int amount(JsonObject good) {
        return (int) Math.round(good.get("num").getAsDouble());
    }

    // ---------------------------------------------------------------- HTTP

    private interface Action {
        Object run(Call c) throws Refused;
    }

    private static final class Route {
        boolean needsUser;
        Action action;
    }

    private static final class Call {
        String id;              // 路径最后一段（{id} 的接口）
        JsonObject params;      // GET 的查询参数，POST 的 JSON
        JsonObject user;        // 请求头 userId 对应的员工
        String contentType;
        byte[] body;
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class Part {
        String fileName = "";
        String contentType = "application/octet-stream";
        byte[] bytes;
    }

    private void on(String verb, String path, boolean needsUser, Action action) {
        Route route = new Route();
        route.needsUser = needsUser;
        route.action = action;
        routes.put(verb + " " + path, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                respond(ex);
            }
        } finally {
            ex.close();
        }
    }

    private void respond(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Call c = new Call();
        Route route = null;
        if (path.startsWith("/api/")) {
            String p = path.substring(5);
            route = routes.get(ex.getRequestMethod() + " " + p);
            int cut = p.lastIndexOf('/');
            if (route == null && cut > 0) {
                route = routes.get(ex.getRequestMethod() + " " + p.substring(0, cut) + "/{id}");
                c.id = p.substring(cut + 1);
            }
        }
        if (route == null) {
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在", null));
            return;
        }
        c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        c.body = ex.getRequestBody().readAllBytes();
        c.params = query(ex.getRequestURI().getRawQuery());
        String text = new String(c.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                c.params.add(entry.getKey(), entry.getValue());
            }
        }
        String userId = ex.getRequestHeaders().getFirst("userId");
        c.user = empty(userId) ? null : first(rows("employees"), x -> userId.trim().equals(str(x, "id")));
        if (route.needsUser && c.user == null) {
            send(ex, 200, "application/json; charset=utf-8", envelope(1001, "登录已失效，请重新登录", null));
            return;
        }
        try {
            Object result = route.action.run(c);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(ex, raw.status, raw.type, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(200, "操作成功", result));
            }
        } catch (Refused e) {
            send(ex, 200, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器内部错误", null));
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", GSON.toJsonTree(data));
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject query(String raw) {
        JsonObject params = new JsonObject();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** multipart/form-data 按字段名拆开 */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;     // 跳过 CRLF（结尾是 "--"）
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            String name = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
                for (String attr : line.split(";")) {
                    String[] kv = attr.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("name")) {
                        name = kv[1].replace("\"", "");
                    } else if (kv.length == 2 && kv[0].equals("filename")) {
                        part.fileName = URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8);
                    }
                }
            }
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String fileUrl(String name) {
        return url() + "upload/file/" + name;
    }

    private void putFile(String name, String type, byte[] bytes) {
        files.put(name, bytes);
        fileTypes.put(name, type);
    }

    // ---------------------------------------------------------------- 数据

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject byPhone(String phone) {
        return first(rows("employees"), x -> Objects.equals(str(x, "phone"), phone));
    }

    /** 表里最大的 id 加一；表为空时为 none + 1 */
    private int nextId(String table, int none) {
        return rows(table).stream().mapToInt(x -> num(x, "id")).max().orElse(none) + 1;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private JsonObject need(String table, String key, String value, String missing) throws Refused {
        JsonObject row = first(rows(table), x -> value != null && value.equals(str(x, key)));
        if (row == null) {
            throw new Refused(500, missing);
        }
        return row;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** 参数 status 等于记录的 statusKey，参数 searchParam 包含在记录的 searchKey 里（空则不筛），排序后分页 */
    private static JsonObject page(List<JsonObject> rows, JsonObject p, String statusKey, String searchParam, String searchKey,
            Comparator<JsonObject> order, Function<JsonObject, JsonObject> view) {
        String status = str(p, "status");
        String search = str(p, searchParam);
        List<JsonObject> list = rows.stream()
                .filter(x -> empty(status) || status.equals(str(x, statusKey)))
                .filter(x -> empty(search) || str(x, searchKey).contains(search))
                .sorted(order)
                .collect(Collectors.toList());
        return page(list, p, view);
    }

    /** 按 field 的取值计数：keys 是 {应答字段, 取值} */
    private static JsonObject count(List<JsonObject> rows, String field, String[][] keys) {
        JsonObject count = new JsonObject();
        for (String[] key : keys) {
            count.addProperty(key[0], rows.stream().filter(x -> key[1].equals(str(x, field))).count());
        }
        return count;
    }

    /** 按 current（从 1 起，0 当 1）和 size（0 当 10）分页，附 total */
    private static JsonObject page(List<JsonObject> list, JsonObject p, Function<JsonObject, JsonObject> view) {
        int current = Math.max(1, num(p, "current") == null ? 1 : num(p, "current"));
        int size = num(p, "size") == null || num(p, "size") <= 0 ? 10 : num(p, "size");
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) {
            records.add(view.apply(list.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.add("records", records);
        return result;
    }

    /** 字段的文本形式（数字 5 和 5.0 都给 "5"），没有则为 null */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : e.getAsString();
        }
        return e.getAsString();
    }

    private static Integer num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "2024-6-3" 补成 "2024-06-03" */
    private static String day(String s) {
        String[] p = s.trim().split("-");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return s;
        }
    }
}
