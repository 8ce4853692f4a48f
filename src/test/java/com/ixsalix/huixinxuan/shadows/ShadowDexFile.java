/*
 * Shadows dalvik's DexFile so that code listing the app's dex entries works under Robolectric. The
 * constructors only record the path for getName(). Every instance's entries() lists the same class
 * names, which classNames() builds on the first call and caches for the rest of the JVM. The names
 * come from the directories in the robolectric.dexfile.classes property, else from the jar or
 * directory that holds the app's R class.
 */
package com.ixsalix.huixinxuan.shadows;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no dex: DexFile's natives are stubbed, so `new DexFile(path)` "works" but
 * entries().hasMoreElements() throws NullPointerException (mNameList == null). This shadow makes
 * entries() list every class that the APK's dex would hold: all classes in the directory (or jar)
 * that holds the app's R class, i.e. target/classes (app classes + the extracted AAR classes).
 * Override with -Drobolectric.dexfile.classes=dir1:dir2 (path separator list).
 * Registered for every test in src/test/resources/robolectric.properties: shadows=...ShadowDexFile
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> cached;
    private String fileName;

    @Implementation
    protected void __constructor__(String fileName) {
        this.fileName = fileName;
    }

    @Implementation
    protected void __constructor__(File file) {
        this.fileName = file.getPath();
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // The output path and flags are ignored; the result is just a shadowed DexFile for the
        // source path.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected String getName() {
        return fileName;
    }

    @Implementation
    protected void close() {}

    static synchronized List<String> classNames() {
        // The method is synchronized, so concurrent first calls scan only once; after that the
        // same unmodifiable list is returned even if the property changes.
        if (cached != null) return cached;
        List<String> names = new ArrayList<>();
        try {
            String dirs = System.getProperty("robolectric.dexfile.classes");
            if (dirs != null) {
                for (String d : dirs.split(File.pathSeparator)) scanDir(Paths.get(d), names);
            } else {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                // For package "a.b" this is "a/b/R.class", the resource path of R on the
                // classpath.
                String r = pkg.replace('.', '/') + "/R.class";
                URL url = ShadowDexFile.class.getClassLoader().getResource(r);
                if (url == null) throw new IllegalStateException(r + " not on the classpath");
                if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class"))
                                .forEach(n -> names.add(toClassName(n)));
                    }
                } else {
                    String path = Paths.get(url.toURI()).toString();
                    // Cutting the resource path off the end of the file path leaves the classpath
                    // root. For example, ".../target/classes/a/b/R.class" minus "a/b/R.class"
                    // gives ".../target/classes/".
                    scanDir(Paths.get(path.substring(0, path.length() - r.length())), names);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ShadowDexFile: cannot list classes", e);
        }
        // Sorted so the entries come out in the same order on every run.
        Collections.sort(names);
        cached = Collections.unmodifiableList(names);
        return cached;
    }

    private static void scanDir(Path root, List<String> names) throws IOException {
        try (Stream<Path> s = Files.walk(root)) {
            s.filter(p -> p.toString().endsWith(".class"))
                    .forEach(p -> names.add(toClassName(root.relativize(p).toString().replace(File.separatorChar, '/'))));
        }
    }

    private static String toClassName(String path) {
        // "a/b/C$D.class" becomes "a.b.C$D": nested classes are listed under their binary names.
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
