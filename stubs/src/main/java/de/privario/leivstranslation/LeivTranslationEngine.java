// Stand-in for the maker's LeivTranslation engine: loads a mod's English lang file from the
// classpath into the language table that Component reads.
package de.privario.leivstranslation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class LeivTranslationEngine {
    private static final LeivTranslationEngine INSTANCE = new LeivTranslationEngine();

    public static LeivTranslationEngine get() {
        return INSTANCE;
    }

    public void registerModAssets(String modId) {
        String path = "assets/" + modId + "/lang/en_us.json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            Map<String, String> texts = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            Component.LANGUAGE.putAll(texts);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
