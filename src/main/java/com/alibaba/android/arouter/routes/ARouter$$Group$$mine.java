/*
 * Fills the atlas map it is given with the mine group's two activity routes, one for order type
 * lists and one for settings, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixsalix.huixinxuan.mine.activity.OrderTypeListActivity;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key /mine/myOrder is stored with the lower-cased path /mine/myorder.
    atlas.put("/mine/myOrder", RouteMeta.build(RouteType.ACTIVITY, OrderTypeListActivity.class, "/mine/myorder", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/setting", "mine", null, -1, Integer.MIN_VALUE));
  }
}
