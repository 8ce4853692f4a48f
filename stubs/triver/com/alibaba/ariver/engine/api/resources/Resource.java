/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.engine.api.resources;

/** One file of a mini-app or plugin package, held in memory. */
public interface Resource {

    byte[] getBytes();
}
