// Stand-in for the web gateway in front of the user's MySQL database (the real one can't be had
// here): a small HTTP server on 127.0.0.1 that takes the app's form posts, runs parameterised SQL on
// MariaDB with the posted dbname, username and password, and answers JSON on one line.
//   java -cp mariadb-java-client.jar Gateway.java PORT
//   POST /searchByPlace, /searchByLocale: a JSON array of the rows whose Loc_Nome (Localidade)
//        contains "place"; POST /updateRecord: {"success": ..., "msg": ...}
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class Gateway {
    private static final String[] COLUMNS = {"Cod_Loc", "Loc_Nome", "Telefone", "Localidade", "Note", "Latitude", "Longitude"};

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/searchByPlace", exchange -> answer(exchange, search(form(exchange), "Loc_Nome")));
        server.createContext("/searchByLocale", exchange -> answer(exchange, search(form(exchange), "Localidade")));
        server.createContext("/updateRecord", exchange -> answer(exchange, update(form(exchange))));
        server.start();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Connection connect(Map<String, String> form) throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + form.get("dbname"),
                form.get("username"), form.get("password"));
    }

    private static String search(Map<String, String> form, String column) {
        try (Connection connection = connect(form);
             PreparedStatement statement = connection.prepareStatement(
                     "SELECT " + String.join(", ", COLUMNS) + " FROM Locations WHERE " + column + " LIKE ? ORDER BY Cod_Loc")) {
            statement.setString(1, "%" + form.get("place") + "%");
            StringBuilder json = new StringBuilder("[");
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    json.append(json.length() > 1 ? "," : "").append("{\"Cod_Loc\":").append(rows.getInt(1));
                    for (int i = 2; i <= COLUMNS.length; i++) {
                        json.append(",\"").append(COLUMNS[i - 1]).append("\":").append(quote(rows.getString(i)));
                    }
                    json.append("}");
                }
            }
            return json.append("]").toString();
        } catch (Exception e) {
            return result(false, e.getMessage());
        }
    }

    private static String update(Map<String, String> form) {
        try (Connection connection = connect(form);
             PreparedStatement statement = connection.prepareStatement("UPDATE Locations SET Loc_Nome = ?, Telefone = ?, "
                     + "Localidade = ?, Note = ?, Latitude = ?, Longitude = ? WHERE Cod_Loc = ?")) {
            String[] fields = {"place", "phone", "locale", "note", "latitude", "longitude", "codloc"};
            for (int i = 0; i < fields.length; i++) {
                statement.setString(i + 1, form.get(fields[i]));
            }
            return statement.executeUpdate() > 0 ? result(true, "Record updated") : result(false, "No record " + form.get("codloc"));
        } catch (Exception e) {
            return result(false, e.getMessage());
        }
    }

    private static String result(boolean success, String msg) {
        return "{\"success\":" + success + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = (json + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
