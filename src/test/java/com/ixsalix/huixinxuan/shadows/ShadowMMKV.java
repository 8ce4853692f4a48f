/*
 * Replaces MMKV's native layer with in-memory maps under Robolectric. Each store id gets a long
 * handle the first time it is asked for, and every later request for that id returns the same
 * handle, so repeated opens share one map. The Java MMKV object keeps that handle in its
 * nativeHandle field: natives that take a handle use it directly, and those that don't read it
 * through self(). The maps are static, so data written in one test is still there in later tests
 * of the same sandbox.
 */
package com.ixsalix.huixinxuan.shadows;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV is a JNI library built for Android (bionic): libmmkv.so cannot be loaded by a desktop JVM.
 * This shadow replaces its native layer with in-memory maps, so code that uses MMKV runs under Robolectric.
 * Needs, in robolectric.properties:  instrumentedPackages=com.tencent.mmkv  (Robolectric only shadows
 * instrumented classes) and this class in shadows=. Data is per store id and lives as long as the sandbox
 * (Robolectric runs the resetters of its own shadows only): a test that needs an empty store clears it.
 * Covered: initialize, defaultMMKV, mmkvWithID, encode/decode of every type, SharedPreferences API, allKeys,
 * containsKey, count, remove*, clearAll. Other natives are no-ops returning 0/false/null.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * STORES maps handle to key-value map, IDS maps store id to handle, and NEXT hands out handles
     * starting at 1.
     */
    private static final Map<Long, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private static final Map<String, Long> IDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    @RealObject private MMKV realObject;

    // --- process-wide -----------------------------------------------------------------------------------------
    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);  // no System.loadLibrary("mmkv")
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long capacity) {
        // Mode, crypt key, root path and capacity are ignored here, so the same id always opens
        // the same unencrypted map.
        return handle(mmapID);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handle(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default store is simply the store with id "mmkv.default".
        return handle("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Every handle passes the process-mode check.
        return true;
    }

    private static long handle(String id) {
        // computeIfAbsent creates the handle and its map in one step for a new id. The first id
        // gets handle 1, the next new id gets 2, and repeating an id returns its existing handle.
        return IDS.computeIfAbsent(id, k -> {
            long h = NEXT.getAndIncrement();
            STORES.put(h, new ConcurrentHashMap<>());
            return h;
        });
    }

    private static Map<String, Object> store(long handle) {
        // A handle that handle() never issued gets a fresh empty map instead of failing.
        return STORES.computeIfAbsent(handle, h -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, Class<T> type, T def) {
        Object v = store(handle).get(key);
        // A value of another type counts as missing. For example, after encodeInt, decodeLong on
        // the same key returns the default, because an Integer is not a Long.
        return type.isInstance(v) ? (T) v : def;
    }

    private static boolean put(long handle, String key, Object value) {
        // Writing null removes the key, so a later decode returns the default and containsKey
        // gives false.
        if (value == null) store(handle).remove(key); else store(handle).put(key, value);
        return true;
    }

    private long self() {
        // Reads the handle that the Java MMKV object holds, for natives that have no handle
        // parameter.
        return ReflectionHelpers.getField(realObject, "nativeHandle");
    }

    // --- typed values (the Java API funnels everything into these natives) ------------------------------------
    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    /**
     * The _2 variants take an expiry in exp, which is ignored: values never expire here, and
     * filterExpire in allKeys and count is ignored too.
     */
    @Implementation protected boolean encodeBool_2(long h, String k, boolean v, int exp) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, Boolean.class, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected boolean encodeInt_2(long h, String k, int v, int exp) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, Integer.class, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected boolean encodeLong_2(long h, String k, long v, int exp) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, Long.class, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected boolean encodeFloat_2(long h, String k, float v, int exp) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, Float.class, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected boolean encodeDouble_2(long h, String k, double v, int exp) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, Double.class, d); }
    @Implementation protected boolean encodeString(long h, String k, String v) { return put(h, k, v); }
    @Implementation protected boolean encodeString_2(long h, String k, String v, int exp) { return put(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, String.class, d); }
    /**
     * The array is copied on the way in, so later changes by the caller do not alter the stored
     * set.
     */
    @Implementation protected boolean encodeSet(long h, String k, String[] v) { return put(h, k, v == null ? null : v.clone()); }
    @Implementation protected boolean encodeSet_2(long h, String k, String[] v, int exp) { return encodeSet(h, k, v); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, String[].class, null); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return put(h, k, v == null ? null : v.clone()); }
    @Implementation protected boolean encodeBytes_2(long h, String k, byte[] v, int exp) { return encodeBytes(h, k, v); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, byte[].class, null); }

    // --- keys ------------------------------------------------------------------------------------------------
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    @Implementation protected String[] allKeys(long h, boolean filterExpire) {
        String[] keys = store(h).keySet().toArray(new String[0]);
        // Keys are sorted, so callers see the same order on every run.
        Arrays.sort(keys);
        return keys;
    }
    @Implementation protected long count(long h, boolean filterExpire) { return store(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }
    /**
     * This native has no handle parameter, so it uses the handle of the MMKV object it was called
     * on.
     */
    @Implementation protected void removeValuesForKeys(String[] keys) { for (String k : keys) store(self()).remove(k); }
    @Implementation protected void clearAll() { store(self()).clear(); }
    @Implementation protected void clearAllWithKeepingSpace() { clearAll(); }
    @Implementation protected String mmapID() {
        long h = self();
        Map<String, String> byHandle = new HashMap<>();
        // Builds a handle-to-id map by scanning IDS and looks this object's handle up in it; a
        // handle not issued by handle() gives null.
        IDS.forEach((id, hh) -> byHandle.put(String.valueOf(hh), id));
        return byHandle.get(String.valueOf(h));
    }
}
