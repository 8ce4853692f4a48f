import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Mini "Jetifier" for plain Maven: some AARs (arouter-api 1.5.2, SmartRefreshLayout 2.x from io.github.scwang90)
 * are still compiled against the old support library (android.support.*). Gradle fixes that with
 * android.enableJetifier=true; here we rewrite the bytecode in a class directory with ASM, using the official
 * type map from com.android.tools.build.jetifier:jetifier-core (default.generated.config, read from the classpath).
 * A type that exists in the directory itself (androidx.core still ships android/support/v4/os/ResultReceiver ...)
 * is left alone. Any other unmapped android/support|android/arch type is an error.
 *
 * usage: java -cp asm.jar:asm-commons.jar:jetifier-core.jar tools/Jetify.java target/classes
 */
@SuppressWarnings("deprecation")
public class Jetify {
  public static void main(String[] args) throws IOException {
    Path root = Paths.get(args[0]);
    Map<String, String> map = loadMap();
    // Type names sit in the constant pool as UTF-8; a file with neither byte string is skipped
    // without parsing.
    byte[][] needles = {"android/support/".getBytes(StandardCharsets.UTF_8), "android/arch/".getBytes(StandardCharsets.UTF_8)};
    Set<String> missing = new TreeSet<>();
    int[] changed = {0};
    List<Path> files;
    try (Stream<Path> s = Files.walk(root)) {
      files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String self = root.relativize(f).toString().replace(File.separatorChar, '/');
      // Old-package classes in the directory are left unchanged.
      if (self.startsWith("android/support/") || self.startsWith("android/arch/")) continue;
      byte[] b = Files.readAllBytes(f);
      if (indexOf(b, needles[0]) < 0 && indexOf(b, needles[1]) < 0) continue;
      boolean[] touched = {false};
      Remapper r = new Remapper() {
        @Override public String map(String type) {
          if (!type.startsWith("android/support/") && !type.startsWith("android/arch/")) return type;
          if (Files.exists(root.resolve(type + ".class"))) return type;  // shipped by an androidx AAR itself
          String to = map.get(type);
          // For nested types, if android/support/A maps to X, then android/support/A$B becomes
          // X$B; only the part before the first '$' is looked up.
          int d = type.indexOf('$');
          if (to == null && d > 0 && map.containsKey(type.substring(0, d))) to = map.get(type.substring(0, d)) + type.substring(d);
          // Unmapped types are collected rather than thrown, so one run lists them all; exit 1
          // comes only after every rewrite is written.
          if (to == null) { missing.add(type + "  (in " + self + ")"); return type; }
          touched[0] = true;
          return to;
        }
      };
      ClassReader cr = new ClassReader(b);
      // Flags 0 copy max sizes and frames as read; COMPUTE_FRAMES would have to load the classes.
      ClassWriter cw = new ClassWriter(0);
      cr.accept(new ClassRemapper(cw, r), 0);
      // Files where nothing was remapped stay untouched.
      if (touched[0]) { Files.write(f, cw.toByteArray()); changed[0]++; }
    }
    System.out.println("[jetify] rewrote " + changed[0] + " classes in " + root);
    if (!missing.isEmpty()) {
      System.err.println("[jetify] no androidx mapping for:");
      missing.forEach(m -> System.err.println("  " + m));
      System.exit(1);
    }
  }

  static Map<String, String> loadMap() throws IOException {
    String text;
    try (InputStream in = Jetify.class.getClassLoader().getResourceAsStream("default.generated.config")) {
      if (in == null) throw new IOException("default.generated.config not on classpath (jetifier-core jar missing)");
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // "map" must come before "proGuardMap", or substring throws; a repeated key keeps its last
    // value.
    int start = text.indexOf("\"map\"");
    int end = text.indexOf("\"proGuardMap\"");
    Matcher m = Pattern.compile("\"((?:android/support|android/arch)/[^\"]+)\"\\s*:\\s*\"([^\"]+)\"")
        .matcher(text.substring(start, end));
    Map<String, String> map = new HashMap<>();
    while (m.find()) map.put(m.group(1), m.group(2));
    return map;
  }

  /**
   * Gives the first index of needle, or -1; an empty needle gives 0.
   */
  static int indexOf(byte[] haystack, byte[] needle) {
    outer:
    for (int i = 0; i + needle.length <= haystack.length; i++) {
      for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }
}
