/*
 * Adds the orders group's one route to the caller's atlas, sending its path to MyOrderActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixsalix.huixinxuan.mine.activity.MyOrderActivity;

import java.util.Map;

public class ARouter$$Group$$orders implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name orders matches the key ARouter$$Root$$app uses to find this class.
    atlas.put("/orders/rebateOrder", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/orders/rebateorder", "orders", null, -1, Integer.MIN_VALUE));
  }
}
