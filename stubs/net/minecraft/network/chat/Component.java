// Stands in for the host's Component: a translatable text, rendered from the lang files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** Looks the key up in assets/NAMESPACE/lang/en_us.json, NAMESPACE being the key's second part; an unknown key reads as itself. */
    public String getString() {
        String[] parts = key.split("\\.");
        String text = parts.length > 1 ? language(parts[1]).get(key) : null;
        return text == null ? key : String.format(text, args);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, name -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + name + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (java.io.IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
