/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.app.api.service;

import com.alibaba.ariver.app.api.App;

/** Host proxy (RVProxy): whether a mini-app is one of the host's own (inner) apps. */
public interface TinyAppInnerProxy {

    boolean isInner(App app);
}
