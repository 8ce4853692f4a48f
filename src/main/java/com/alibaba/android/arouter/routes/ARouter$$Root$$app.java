/*
 * Maps three group names to the classes whose loadInto fills in that group's routes; each name
 * equals the group string those classes pass to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("kill", ARouter$$Group$$kill.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("orders", ARouter$$Group$$orders.class);
  }
}
