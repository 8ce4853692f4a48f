/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.api.content;

/** A loaded mini-app or plugin package. */
public interface ResourcePackage {
}
