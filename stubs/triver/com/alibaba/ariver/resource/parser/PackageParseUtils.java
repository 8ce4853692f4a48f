/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.parser;

import com.alibaba.ariver.engine.api.resources.Resource;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public final class PackageParseUtils {

    private PackageParseUtils() {
    }

    /** Reads every file of the tar package at path into memory, keyed by its path in the tar, less a leading "./". */
    public static void fastReadTarIntoMemory(Map<String, Resource> resources, String path, ParseContext context)
            throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(
                new BufferedInputStream(new FileInputStream(path)))) {
            byte[] buffer = new byte[8192];
            for (TarArchiveEntry entry; (entry = tar.getNextEntry()) != null; ) {
                if (entry.isFile()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (int n; (n = tar.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    final byte[] bytes = out.toByteArray();
                    resources.put(entry.getName().replaceFirst("^\\./", ""), () -> bytes);
                }
            }
        }
    }
}
