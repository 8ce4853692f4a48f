/*
 * Adds the kill group's single route to the atlas map it is given, pointing one path at
 * WholePointKillActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixsalix.huixinxuan.active.wholePointKill.activity.WholePointKillActivity;

import java.util.Map;

public class ARouter$$Group$$kill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the capital M, while the path stored in the metadata is lower-cased.
    atlas.put("/kill/killMain", RouteMeta.build(RouteType.ACTIVITY, WholePointKillActivity.class, "/kill/killmain", "kill", null, -1, Integer.MIN_VALUE));
  }
}
