// Stand-in for the parking company's server: serves the app's models for one account, state in memory, data from
// the JSON file given at start; answers {"code","description","data"}, "000000" for success.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ParkServer {
    // the data file as the calls change it, and the month-card applications
    public final JsonObject data;
    private final JsonObject account;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;

    public ParkServer(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        data.add("applications", new JsonArray());
        account = data.getAsJsonObject("account");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new ParkServer(args[0], Integer.parseInt(args[1]));
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + (path.equals("/file/upload") ? "" : new String(body, UTF_8));
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            p.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", UTF_8));
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(path, p, body));
            answer.addProperty("code", "000000");
            answer.addProperty("description", "成功");
        } catch (RuntimeException e) {
            answer.addProperty("code", e instanceof Refusal ? ((Refusal) e).code : "400");
            answer.addProperty("description", e instanceof Refusal ? e.getMessage() : "请求有误");
        }
        byte[] out = answer.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonElement answer(String path, Map<String, String> p, byte[] body) {
        JsonArray messages = data.getAsJsonArray("messages");
        JsonArray settings = data.getAsJsonArray("settings");
        JsonObject result = new JsonObject();
        switch (path) {
            case "/message/list":
                check(account.get("userId").getAsString().equals(p.get("userId")), "300001", "请先登录");
                List<JsonElement> ofType = messages.asList().stream()
                        .filter(message -> message.getAsJsonObject().get("noticeType").getAsString().equals(p.get("noticeType"))).toList();
                int size = data.get("pageSize").getAsInt();
                int end = Integer.parseInt(p.get("page")) * size;
                JsonArray list = new JsonArray();
                ofType.subList(end - size, Math.min(end, ofType.size())).forEach(list::add);
                result.add("list", list);
                result.addProperty("hasNextPage", end < ofType.size());
                return result;
            case "/message/read":
                find(messages, "id", p.get("messageId"), "没有这条消息").addProperty("noticeStatus", "1");
                return null;
            case "/message/readAll":
                messages.forEach(message -> message.getAsJsonObject().addProperty("noticeStatus", "1"));
                return null;
            case "/setting/list":
                JsonArray found = new JsonArray();
                for (String type : p.get("types").split(",")) {
                    found.add(find(settings, "type", type, "没有这项设置"));
                }
                return found;
            case "/setting/save":
                check(p.get("settingStatus").matches("[01]"), "300031", "设置值有误");
                find(settings, "type", p.get("type"), "没有这项设置").addProperty("settingStatus", p.get("settingStatus"));
                return null;
            case "/account/modifyLoginPwd":
                check(account.get("loginPwd").getAsString().equals(p.get("oldPwd")), "300007", "旧密码不正确");
                check(!p.get("oldPwd").equals(p.get("newPwd")), "300070", "新旧密码相同");
                account.addProperty("loginPwd", p.get("newPwd"));
                return null;
            case "/account/modifyPayPwd":
                check(p.get("payPwd").equals(p.get("confirmPayPwd")), "300081", "两次输入的支付密码不一致");
                account.addProperty("payPwd", p.get("payPwd"));
                return null;
            case "/monthCard/rule":
                result.add("chargeRuleList", lot(p).get("chargeRuleList"));
                result.add("plateNumList", account.get("plateNumList"));
                return result;
            case "/file/upload":
                check(body.length > 0, "300050", "图片是空的");
                String id = "img" + (uploads.size() + 1);
                uploads.put(id, body);
                result.addProperty("id", id);
                return result;
            case "/monthCard/apply":
                check(find(lot(p).getAsJsonArray("chargeRuleList"), "period", p.get("period"), "没有这个月数").get("amount").getAsString().equals(p.get("amount")), "300041", "金额不符");
                check(account.getAsJsonArray("plateNumList").contains(new JsonPrimitive(p.get("plateNum"))), "300043", "车辆不属于该账户");
                check(!p.get("ownerName").isEmpty(), "300044", "请输入车主姓名");
                for (String key : new String[]{"parkingLotId", "ownerName", "plateNum", "period", "amount", "image1", "image2", "image3"}) {
                    check(!key.startsWith("image") || uploads.containsKey(p.get(key)) || p.get(key).isEmpty() && !key.equals("image1"), "300045", "请上传附件");
                    result.addProperty(key, p.get(key));
                }
                data.getAsJsonArray("applications").add(result);
                return null;
            default:
                throw new Refusal("404", "没有这个接口");
        }
    }

    private JsonObject lot(Map<String, String> p) {
        return find(data.getAsJsonArray("parkingLots"), "id", p.get("parkingLotId"), "没有这个停车场");
    }

    private static JsonObject find(JsonArray array, String key, String value, String description) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal("300404", description);
    }

    private static void check(boolean condition, String code, String description) {
        if (!condition) {
            throw new Refusal(code, description);
        }
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String description) {
            super(description);
            this.code = code;
        }
    }
}
