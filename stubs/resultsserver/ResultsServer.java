/*
 * Stand-in for the results server, which is out of reach here. It serves the matches of a data
 * file (one match a line, ';'-separated, the first line naming the fields) and computes the group
 * tables from the finished group matches (FIBA: 2 points a win, 1 a loss). A POST with the form
 * field "last" is answered with "<unix time>trenner{"matches":[...]}trenner{"table":[...]}", every
 * value a JSON string; both arrays are empty when "last" is not older than the file's last change.
 */
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResultsServer implements HttpHandler {
    private final File dataFile;
    private HttpServer server;

    public ResultsServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts on 127.0.0.1 at a free port and returns the URL to post to. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        byte[] body = answer(formField(read(exchange.getRequestBody()), "last")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The whole answer for a client whose last accepted server time is {@code last}. */
    public String answer(String last) throws IOException {
        long now = System.currentTimeMillis() / 1000L;
        List<Map<String, String>> matches = new ArrayList<Map<String, String>>();
        List<Map<String, String>> table = new ArrayList<Map<String, String>>();
        long lastValue = 0;
        try {
            lastValue = Long.parseLong(last.trim());
        } catch (NumberFormatException e) {
            // no or unreadable "last": the client has nothing yet
        }
        if (lastValue < dataFile.lastModified() / 1000L) {
            matches = readMatches();
            table = table(matches);
        }
        return now + "trenner{\"matches\":" + json(matches) + "}trenner{\"table\":" + json(table) + "}";
    }

    private List<Map<String, String>> readMatches() throws IOException {
        List<String> lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
        String[] names = lines.get(0).split(";");
        List<Map<String, String>> matches = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty())
                continue;
            String[] values = line.split(";", -1);
            Map<String, String> match = new LinkedHashMap<String, String>();
            for (int i = 0; i < names.length; i++)
                match.put(names[i], values[i].trim());
            matches.add(match);
        }
        return matches;
    }

    /** Group tables a-d, each ordered by points, then difference, then points scored. */
    static List<Map<String, String>> table(List<Map<String, String>> matches) {
        Map<String, List<int[]>> groups = new LinkedHashMap<String, List<int[]>>();
        Map<String, List<String>> teams = new LinkedHashMap<String, List<String>>();
        for (String g : new String[] {"a", "b", "c", "d"}) {
            groups.put(g, new ArrayList<int[]>());
            teams.put(g, new ArrayList<String>());
        }
        for (Map<String, String> m : matches) {
            List<String> groupTeams = teams.get(m.get("gruppe"));
            if (!"vorrunde".equals(m.get("art")) || groupTeams == null)
                continue;
            List<int[]> rows = groups.get(m.get("gruppe"));
            int[] home = row(groupTeams, rows, m.get("heim"));
            int[] away = row(groupTeams, rows, m.get("ausw"));
            if (Integer.parseInt(m.get("ende")) <= 0)
                continue;
            int h = Integer.parseInt(m.get("theim"));
            int a = Integer.parseInt(m.get("tausw"));
            count(home, h, a);
            count(away, a, h);
        }
        List<Map<String, String>> table = new ArrayList<Map<String, String>>();
        for (String g : groups.keySet()) {
            final List<int[]> rows = groups.get(g);
            List<int[]> ordered = new ArrayList<int[]>(rows);
            Collections.sort(ordered, new Comparator<int[]>() {
                @Override
                public int compare(int[] x, int[] y) {
                    if (x[5] != y[5])
                        return y[5] - x[5];
                    if (x[3] - x[4] != y[3] - y[4])
                        return (y[3] - y[4]) - (x[3] - x[4]);
                    return y[3] - x[3];
                }
            });
            for (int pos = 0; pos < ordered.size(); pos++) {
                int[] r = ordered.get(pos);
                Map<String, String> entry = new LinkedHashMap<String, String>();
                entry.put("id", String.valueOf(table.size() + 1));
                entry.put("art", "vorrunde");
                entry.put("gruppe", g);
                entry.put("pos", String.valueOf(pos + 1));
                entry.put("land", teams.get(g).get(rows.indexOf(r)));
                entry.put("spiele", String.valueOf(r[0]));
                entry.put("sieg", String.valueOf(r[1]));
                entry.put("verl", String.valueOf(r[2]));
                entry.put("tore", String.valueOf(r[3]));
                entry.put("ggtore", String.valueOf(r[4]));
                entry.put("punkte", String.valueOf(r[5]));
                table.add(entry);
            }
        }
        return table;
    }

    /** A team's counters: games, wins, losses, points scored, points against, table points. */
    private static int[] row(List<String> teams, List<int[]> rows, String team) {
        int i = teams.indexOf(team);
        if (i < 0) {
            teams.add(team);
            rows.add(new int[6]);
            i = teams.size() - 1;
        }
        return rows.get(i);
    }

    private static void count(int[] r, int scored, int against) {
        boolean won = scored > against;
        r[0]++;
        r[won ? 1 : 2]++;
        r[3] += scored;
        r[4] += against;
        r[5] += won ? 2 : 1;
    }

    private static String json(List<Map<String, String>> objects) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> o : objects) {
            sb.append(sb.length() > 1 ? ",{" : "{");
            boolean first = true;
            for (Map.Entry<String, String> e : o.entrySet()) {
                sb.append(first ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                first = false;
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
