/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.model;

/** How POST parameters are sent: JSON = one JSON object body (File fields always go multipart). */
public enum BodyType {
    /**
     * Only JSON here; the library also has FORM.
     */
    JSON
}
