/*
 * Reads each jar named after the output folder in turn and copies its .class entries to the same
 * relative paths under that folder. Entries whose bytes hold the text android/support/ are
 * rewritten by ASM through a SimpleRemapper over MAP. All other class entries are copied
 * unchanged, and non-class entries are dropped. A later jar overwrites a same-path class written
 * by an earlier one.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies the classes of jars built on the old support library into a class folder, with the
 * support classes they name remapped to AndroidX (what Gradle's Jetifier does).
 * Usage: java -cp "target/tools/*" Jetify.java <output dir> <jar>...
 */
public class Jetify {
    /**
     * Keys are internal names with slashes, and SimpleRemapper matches whole names only, so an
     * inner class such as Fragment$SavedState stays unmapped.
     */
    static final Map<String, String> MAP = new HashMap<>();
    static {
        for (String c : new String[] {"Fragment", "FragmentActivity", "FragmentManager", "FragmentTransaction"}) {
            MAP.put("android/support/v4/app/" + c, "androidx/fragment/app/" + c);
        }
    }

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Remapper remapper = new SimpleRemapper(MAP);
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                    byte[] bytes = zip.readAllBytes();
                    // ISO-8859-1 maps each byte to one char, so this is a raw byte search.
                    if (new String(bytes, "ISO-8859-1").contains("android/support/")) {
                        ClassReader reader = new ClassReader(bytes);
                        ClassWriter writer = new ClassWriter(0);
                        reader.accept(new ClassRemapper(writer, remapper), 0);
                        bytes = writer.toByteArray();
                        if (new String(bytes, "ISO-8859-1").contains("android/support/")) {
                            System.out.println("jetify: WARNING, no AndroidX name known for a class in " + e.getName());
                        }
                    }
                    Path p = out.resolve(e.getName());
                    Files.createDirectories(p.getParent());
                    Files.write(p, bytes);
                }
            }
        }
    }
}
