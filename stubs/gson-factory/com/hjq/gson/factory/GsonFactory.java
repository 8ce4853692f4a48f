/*
 * Stand-in for GsonFactory (com.hjq.gson.factory), which the package registry does not serve: the one member the
 * app calls, over the real Gson. See README, "Stand-ins".
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {

    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    /** The one Gson the whole app shares. */
    public static Gson getSingletonGson() {
        return GSON;
    }
}
