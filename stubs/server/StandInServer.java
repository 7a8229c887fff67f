/*
 * start listens on the loopback address only and serves two paths. Each handler reads the whole
 * request body as UTF-8 and pulls one field from it. It then replies through answer, which sends
 * status 200 with the body's byte length.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the activation and payment servers, on this machine. Redeeming a code is a
 * purchase check, so it always refuses; a payment request gets an unpaid charge built from it.
 * Run: java -cp target/classes server.StandInServer PORT
 */
public class StandInServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/namemaster_api.php", exchange -> {
            String code = formValue(read(exchange), "code");
            answer(exchange, "{\"status\":\"fail\",\"error_msg\":\"兑换码" + escape(code) + "无效\"}");
        });
        server.createContext("/payment/pay.php", exchange -> {
            String body = read(exchange);
            String channel = jsonValue(body, "channel");
            String amount = jsonValue(body, "amount");
            answer(exchange, "{\"id\":\"ch_" + System.currentTimeMillis() + "\",\"object\":\"charge\",\"paid\":false,"
                    + "\"channel\":\"" + escape(channel) + "\",\"amount\":" + Integer.parseInt(amount)
                    + ",\"currency\":\"cny\"}");
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on 127.0.0.1:" + args[0]);
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String formValue(String form, String key) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String jsonValue(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
