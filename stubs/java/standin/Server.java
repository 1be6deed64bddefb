/*
 * Stand-in for the outside services' servers. The operator's side (catalogue, limits, configs, agreements,
 * URLs, glossary, email accounts, notices) is read from one data file: the system property standin.server
 * names it, else stubs/server.json. What users do (accounts, sessions, bindings, signatures, tokens) lives
 * in memory until reset().
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Server {
    private static final Map<String, Object> state = new HashMap<>();
    private static JSONObject data;

    private Server() {
    }

    /** The operator's data, read once. */
    public static synchronized JSONObject data() {
        if (data == null) {
            String path = System.getProperty("standin.server", "stubs/server.json");
            try {
                data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("cannot read " + path, e);
            }
        }
        return data;
    }

    /** The in-memory state kept under key, made by initial on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T state(String key, Supplier<T> initial) {
        return (T) state.computeIfAbsent(key, k -> initial.get());
    }

    /** Tokens a sign-in service issued on this platform: token to {user id, name}. */
    public static Map<String, String[]> tokens(String platform) {
        return state("tokens." + platform, HashMap::new);
    }

    /** Whether the data file's list holds value; false for no list. */
    public static boolean listed(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Forgets every user's state and reads the data file again on next use. */
    public static synchronized void reset() {
        state.clear();
        data = null;
    }
}
