// Stand-in of the host (Minecraft/NeoForge loader): a java agent that boots Mixin and applies the mods' mixins.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/** Entry point named by the jar's Premain-Class. */
public final class MixinAgent {
    private static final String[] SKIP = {"net/neoforged/fml/loading/", "org/spongepowered/", "org/objectweb/",
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "com/google/", "org/slf4j/"};

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) Mixins.addConfiguration(config);
        Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        go.setAccessible(true);
        go.invoke(null, MixinEnvironment.Phase.INIT);
        go.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || name == null || redefined != null || HostMixinService.transformer == null) return null;
                for (String p : SKIP) if (name.startsWith(p)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = HostMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** The config of every [[mixins]] entry in each META-INF/neoforge.mods.toml on the class path. */
    static List<String> mixinConfigs() throws Exception {
        List<String> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            found.addAll(tomlValues(url, "[[mixins]]", "config"));
        }
        return found;
    }

    /** The quoted value of key in every table named header of a mods.toml (a plain line-based read). */
    static List<String> tomlValues(URL toml, String header, String key) throws IOException {
        List<String> found = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            boolean inTable = false;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                // A header counts only when it is the whole stripped line. So a header with a
                // trailing comment or with spaces inside its brackets ends the table here, though
                // both are valid TOML that NeoForge's parser accepts.
                if (line.startsWith("[")) inTable = line.equals(header);
                else if (inTable && line.matches(key + "\\s*=.*")) {
                    // Only a double-quoted value is taken; a single-quoted TOML literal string is
                    // skipped.
                    int a = line.indexOf('"'), b = line.indexOf('"', a + 1);
                    if (a >= 0 && b > a) found.add(line.substring(a + 1, b));
                }
            }
        }
        return found;
    }
}
