// Stand-in for the coin-price server that the app calls, which can't be reached from here. It
// answers the app's three calls from stubs/coins.tsv and serves the coins' placeholder icon, on
// localhost only. Run from the project's root: java stubs/CoinPriceServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CoinPriceServer {
    record Coin(String key, String name, String symbol, String price, String priceChange, String[] chart) {}

    public static void main(String[] args) throws IOException {
        List<Coin> coins = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/coins.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            coins.add(new Coin(f[0], f[1], f[2], f[3], f[4], f[5].split(",")));
        }
        Map<String, Coin> byKey = coins.stream().collect(Collectors.toMap(Coin::key, c -> c));
        byte[] icon = Files.readAllBytes(Path.of("stubs/coin-icon.png"));

        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/v0/search", get(exchange -> "{\"coins\": [" + coins.stream()
                .map(c -> "{\"name\": " + quote(c.name()) + ", \"key\": " + quote(c.key()) + ", \"icon\": "
                        + quote(iconUrl(exchange)) + ", \"symbol\": " + quote(c.symbol()) + "}")
                .collect(Collectors.joining(", ")) + "]}"));
        server.createContext("/v0/widget/coin-price-charts", get(exchange -> {
            String query = exchange.getRequestURI().getQuery();
            Coin c = query != null && query.startsWith("keys=") ? byKey.get(query.substring(5)) : null;
            if (c == null) return "{\"data\": []}";
            String chart = Arrays.stream(c.chart()).map(v -> "{\"value\": " + v + "}")
                    .collect(Collectors.joining(", "));
            return "{\"data\": [{\"name\": " + quote(c.name()) + ", \"price\": " + c.price()
                    + ", \"priceChange\": " + c.priceChange() + ", \"icon\": " + quote(iconUrl(exchange))
                    + ", \"chart\": [" + chart + "]}]}";
        }));
        server.createContext("/v0/widget/analytics", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            System.out.println("analytics: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icon.png", exchange -> send(exchange, 200, "image/png", icon));
        server.start();
        System.out.println("coin-price server stand-in on http://localhost:" + args[0]);
    }

    /** A GET call answered with the JSON that the function makes. */
    static HttpHandler get(Function<HttpExchange, String> json) {
        return exchange -> {
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json", json.apply(exchange).getBytes(StandardCharsets.UTF_8));
        };
    }

    /** The icon's address on this server, as the client reached it. */
    static String iconUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icon.png";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
