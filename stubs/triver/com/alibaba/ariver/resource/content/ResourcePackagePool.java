/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The packages the engine has loaded, by app or plugin id. */
public final class ResourcePackagePool {
    private static final ResourcePackagePool INSTANCE = new ResourcePackagePool();
    private final Map<String, ResourcePackage> packages = new ConcurrentHashMap<>();

    private ResourcePackagePool() {
    }

    public static ResourcePackagePool getInstance() {
        return INSTANCE;
    }

    public void add(String id, ResourcePackage resourcePackage) {
        packages.put(id, resourcePackage);
    }

    public ResourcePackage getPackage(String id) {
        return id == null ? null : packages.get(id);
    }
}
