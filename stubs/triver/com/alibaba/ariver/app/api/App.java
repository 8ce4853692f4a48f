/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.app.api;

/** A running mini-app, as the engine hands it to extensions; its data objects are made on demand. */
public interface App {

    <T> T getData(Class<T> type, boolean createIfNull);
}
