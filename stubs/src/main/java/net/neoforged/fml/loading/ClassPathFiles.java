// Stand-in of the host (NeoForge loader): lists the files under a folder of the class path, in directories and jars.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public final class ClassPathFiles {
    private ClassPathFiles() {}

    /** A file found: its path from the class path root, and where to read it. */
    public record Found(String path, URL url) {}

    /** Every file under the folder (e.g. "data") in every class path root that has it. */
    public static List<Found> under(String folder) {
        List<Found> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(folder)))
                for (String rel : list(url)) out.add(new Found(folder + "/" + rel, new URL(slash(url), rel)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** The paths of the files below a folder URL (a file: directory or a jar: entry), relative to it. */
    public static List<String> list(URL folder) throws IOException {
        List<String> out = new ArrayList<>();
        if (folder.getProtocol().equals("jar")) {
            JarURLConnection jar = (JarURLConnection) folder.openConnection();
            jar.setUseCaches(false);
            String prefix = jar.getEntryName() == null ? "" : slash(jar.getEntryName());
            try (var file = jar.getJarFile()) {
                file.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix) && !n.endsWith("/"))
                        .forEach(n -> out.add(n.substring(prefix.length())));
            }
        } else {
            try {
                Path root = Path.of(folder.toURI());
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(Files::isRegularFile).forEach(p -> out.add(root.relativize(p).toString().replace('\\', '/')));
                }
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        Collections.sort(out);
        return out;
    }

    private static URL slash(URL url) throws IOException { return new URL(slash(url.toString())); }
    private static String slash(String s) { return s.endsWith("/") ? s : s + "/"; }
}
