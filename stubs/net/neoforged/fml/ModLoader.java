// Stands in for NeoForge's mod loader: constructs the @Mod classes of the mods named in META-INF/neoforge.mods.toml.
package net.neoforged.fml;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

public final class ModLoader {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static boolean loaded;

    /** Loads once per JVM, as the host does: the mod's registers are static. */
    public static synchronized void load(Dist dist, Class<?>... modClasses) throws Exception {
        if (loaded) return;
        loaded = true;
        String toml;
        try (InputStream in = ModLoader.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!toml.contains("modId=\"" + mod.value() + "\"")) throw new IllegalStateException("No mod " + mod.value() + " in neoforge.mods.toml");
            if (!List.of(mod.dist()).contains(dist)) continue;
            // Only (IEventBus) or no-argument constructors are tried, while NeoForge also accepts
            // ModContainer and Dist parameters.
            try {
                modClass.getConstructor(IEventBus.class).newInstance(MOD_BUS);
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        }
    }
}
