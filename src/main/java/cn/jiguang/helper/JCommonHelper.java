/*
 * Turns typed device-info, config and lifecycle calls into numbered events on EventManager through
 * the nested Dispatcher, then converts the untyped result back into the type the caller expects.
 * Most getters go through getData, which sends event 14 with a numeric id. A getter returns its
 * value only when the result has the expected type; otherwise, or on any Throwable, it returns a
 * fixed fallback ("", "0", "0*0", null, false, -1) or one the caller supplies, so these getters do
 * not throw. The sync and lifecycle methods pack values into a Bundle and send it with no result.
 * initServerConfig registers a callback and sends the init event once per class load.
 * DataCollectorApi chooses, by a persisted switch, between the plain getters and getData(id, true)
 * lookups.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.app.AppConfig;
import cn.jiguang.app.AppInfo;
import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.event.EventManager;
import cn.jiguang.log.Logger;
import cn.jiguang.store.StoreHelper;
import cn.jiguang.store.StoreKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state: everything is static, and the only mutable values are configInitialized
 * and the public non-final key strings below.
 */
public class JCommonHelper {
    /**
     * These keys are public and not final, so other code can reassign them. Only CHANNEL_KEY is
     * read in this class, and syncChannel reads it at call time.
     */
    public static String DISABLE_DATA_KEY = "DISABLE_DATA";
    public static String ENABLE_DATA_KEY = "ENABLE_DATA";
    public static String CHANNEL_KEY = "KEY_CHANNEL";
    public static String PLATFORM_TYPE_KEY = "KEY_PLATFORM_TYPE";
    public static String PLATFORM_REGID_KEY = "KEY_PLATFORM_REGID";
    /**
     * Starts false and is flipped to true by the first initServerConfig call that sees a non-empty
     * app key. Nothing in this class resets it, so the init event is sent at most once per class
     * load.
     */
    private static AtomicBoolean configInitialized = new AtomicBoolean();

    /**
     * Sends event 20 with no arguments. Any List is returned through an unchecked cast, so
     * non-String elements only fail when the caller reads them. A null or non-List result gives
     * null.
     */
    public static List<String> getAppPackageNames() {
        try {
            Object retData = Dispatcher.invoke(20, null, null);
            if (retData instanceof List) {
                return (List) retData;
            }
            Logger.i("JCommonHelper", "getAppPackageNames() returned non-List object: " + retData);
            return null;
        } catch (Throwable throwable) {
            // Catching Throwable also covers Errors, so callers only ever see the null fallback
            // and never an exception.
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getAppPackageNames: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * getData already turns dispatch failures into null. This catch therefore guards only the type
     * check and the log line, where concatenation calls the result's toString.
     */
    public static JSONObject getNcidBox() {
        try {
            Object retData = getData(1029);
            if (retData instanceof JSONObject) {
                return (JSONObject) retData;
            }
            Logger.i("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + retData);
            return null;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getNcidBox: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Sends event 14 directly with 1022 as its one argument, the same shape getData(1022) would
     * send. Null and non-JSONArray results both give null, and neither is logged.
     */
    public static JSONArray getSendActionArray() {
        try {
            Object retData = Dispatcher.invoke(14, null, null, 1022);
            if (retData == null) {
                return null;
            }
            if (!(retData instanceof JSONArray)) {
                return null;
            }
            return (JSONArray) retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * The cast is unchecked by an instanceof test. A result of any other type throws
     * ClassCastException, which the catch turns into null, while a null result passes through as
     * null.
     */
    public static PackageInfo getPackageInfo(String packageName, int flag) {
        try {
            Object retData = Dispatcher.invoke(17, null, null, packageName, Integer.valueOf(flag));
            return (PackageInfo) retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getPackageInfo: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Uses the one-argument getData, so the handler receives only the id. The *Api variants below
     * pass the same id with an extra true.
     */
    public static String getModel() {
        try {
            Object retData = getData(1013);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getModel() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getModel: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * Same id as getModel, but sent through getData(int, boolean) with true, so the handler
     * receives a second Boolean argument.
     */
    public static String getModelApi() {
        try {
            Object retData = getData(1013, true);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getModel() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getModel: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * The result is read as a JSONObject, not an Integer. When "isCharging" is true, it returns
     * "plugged", or -1 if that key is absent; otherwise it returns -1. For example,
     * {"isCharging":true,"plugged":2} gives 2, and {"isCharging":false} gives -1. Only a
     * non-JSONObject result or an exception returns defVal.
     */
    public static int getChargedStatus(int defVal) {
        try {
            Object retData = Dispatcher.invoke(27, null, null);
            if (retData instanceof JSONObject) {
                JSONObject dd = (JSONObject) retData;
                if (dd.optBoolean("isCharging")) {
                    return dd.optInt("plugged", -1);
                }
                return -1;
            }
            Logger.i("JCommonHelper", "getChargedStatus() returned non-Integer object: " + retData);
            return defVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getChargedStatus: "), "JCommonHelper");
            return defVal;
        }
    }

    /**
     * With -1 as the fallback, a caller cannot tell "not charging" from "lookup failed": both come
     * back as -1.
     */
    public static int getChargedStatus() {
        return getChargedStatus(-1);
    }

    public static String getLocalSsid() {
        try {
            Object retData = getData(1608);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getLocalSsid() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getLocalSsid: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * syncConnectedState, syncAuthState, syncUserConfig, syncChannel and syncForegroundState all
     * send event 11. Each single-value method sends a fresh Bundle holding only its own key, so
     * the handler tells them apart by which key is present.
     */
    public static void syncConnectedState(boolean connected) {
        try {
            Logger.d("JCommonHelper", "syncConnectedState");
            Bundle data = new Bundle();
            data.putBoolean("connected", connected);
            Dispatcher.invoke(11, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in syncConnectedState: "), "JCommonHelper");
        }
    }

    /**
     * Same event-11 path as syncConnectedState, with the "auth" key and no debug log before
     * sending.
     */
    public static void syncAuthState(boolean authResult) {
        try {
            Bundle data = new Bundle();
            data.putBoolean("auth", authResult);
            Dispatcher.invoke(11, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in syncAuthState: "), "JCommonHelper");
        }
    }

    /**
     * Sends the server timestamp under "serverTime" with event 13. Failures are swallowed, so the
     * caller gets no signal when the dispatch did not happen.
     */
    public static void onLogin(long serverTimestamp) {
        try {
            Logger.d("JCommonHelper", "onLogin");
            Bundle data = new Bundle();
            data.putLong("serverTime", serverTimestamp);
            Dispatcher.invoke(13, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in onLogin: "), "JCommonHelper");
        }
    }

    /**
     * Packs the three arguments into one Bundle for event 12. The Bundle keys are listed in the
     * put calls below.
     */
    public static void onRegister(long uid, String regId, String deviceId) {
        try {
            Logger.d("JCommonHelper", "onRegister");
            Bundle data = new Bundle();
            data.putLong("uid", uid);
            data.putString("regId", deviceId);
            data.putString("password", regId);
            Dispatcher.invoke(12, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in onRegister: "), "JCommonHelper");
        }
    }

    /**
     * Ignores its argument and always returns 0.
     */
    public static long getDefaultLong(String s) {
        return 0L;
    }

    /**
     * Reads "sc" from the config for this event with optLong, which yields 0 when the key is
     * missing or not numeric. For example, {"sc":300} gives 300, {} gives 0, and a null config
     * also gives 0.
     */
    public static long getConfigSc(int event) {
        JSONObject cf = getConfig(event);
        if (cf != null) {
            return cf.optLong("sc");
        }
        return 0L;
    }

    /**
     * Expands to checkConfigEnable(event, true, true, false, false, false) through
     * isConfigEnableUser.
     */
    public static boolean isConfigEnable(int event) {
        return isConfigEnableUser(event, true);
    }

    /**
     * Fixes useRegisterPro to true and clears the last three flags, so only the user-config choice
     * varies.
     */
    public static boolean isConfigEnableUser(int event, boolean userConfig) {
        return checkConfigEnable(event, userConfig, true, false, false, false);
    }

    /**
     * Behaves exactly like isConfigEnable: both call isConfigEnableUser with true.
     */
    public static boolean isConfigEnableDefault(int eventId) {
        return isConfigEnableUser(eventId, true);
    }

    /**
     * Sets useRegisterPro and checkForeground to true and leaves the last two flags false.
     */
    public static boolean isConfigEnableForeground(int eventId, boolean ignoreForeground) {
        boolean enable = checkConfigEnable(eventId, ignoreForeground, true, true, false, false);
        return enable;
    }

    /**
     * Forwards all six values as boxed arguments to event 18, in declaration order. The handler
     * receives them by position, so reordering the parameters changes their meaning. A null
     * result, a non-Boolean result and any exception all return false, so every failure reads as
     * disabled.
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkConfigEnable(int event, boolean useUserConfig, boolean useRegisterPro, boolean checkForeground, boolean checkMethodFrq, boolean isForeground) {
        try {
            // The lint suppression on this method covers this locale-dependent String.format. The
            // line logs every check before the dispatch, with the flags in the same order they are
            // sent.
            Logger.d("JCommonHelper", String.format("Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b", Integer.valueOf(event), Boolean.valueOf(useUserConfig), Boolean.valueOf(useRegisterPro), Boolean.valueOf(checkForeground), Boolean.valueOf(checkMethodFrq), Boolean.valueOf(isForeground)));
            Object retData = Dispatcher.invoke(18, null, null, Integer.valueOf(event), Boolean.valueOf(useUserConfig), Boolean.valueOf(useRegisterPro), Boolean.valueOf(checkForeground), Boolean.valueOf(checkMethodFrq), Boolean.valueOf(isForeground));
            if (retData instanceof Boolean) {
                Logger.d("JCommonHelper", "isConfigEnable result: " + retData);
                return ((Boolean) retData).booleanValue();
            }
            Logger.i("JCommonHelper", "isConfigEnable returned non-Boolean: " + retData);
            return false;
        } catch (Throwable throwable) {
            // Unlike the other catches, this one logs only the throwable's message together with
            // the config id.
            Logger.i("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s", Integer.valueOf(event), throwable.getMessage()));
            return false;
        }
    }

    public static String getFingerprint() {
        try {
            Object retData = getData(1007);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getFingerprint() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getFingerprint: "), "JCommonHelper");
            return "";
        }
    }

    public static String getProduct() {
        try {
            Object retData = getData(1015);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getProduct() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getProduct: "), "JCommonHelper");
            return "";
        }
    }

    public static String getMac() {
        try {
            Object retData = getData(1010);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getMac() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getMac: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * Returns false both when the handler answers false and when the lookup fails or gives a
     * non-Boolean, so callers cannot tell an unknown state from a negative one.
     */
    public static boolean getRootState() {
        try {
            Object retData = getData(2500);
            if (retData instanceof Boolean) {
                return ((Boolean) retData).booleanValue();
            }
            Logger.i("JCommonHelper", "getRootState() returned non-Boolean object: " + retData);
            return false;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getRootState: "), "JCommonHelper");
            return false;
        }
    }

    public static String getAndroidId() {
        try {
            Object retData = getData(1001);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getAndroidId() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getAndroidId: "), "JCommonHelper");
            return "";
        }
    }

    public static String getOsVersionName() {
        try {
            Object retData = getData(1014);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getOsVersionName() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getOsVersionName: "), "JCommonHelper");
            return "";
        }
    }

    public static String getTimeZone() {
        try {
            Object retData = getData(1026);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getTimeZone() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getTimeZone: "), "JCommonHelper");
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            Object retData = getData(1011);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getManufacturer() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getManufacturer: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * Counterpart of getManufacturer that sends id 1011 with the extra true argument through
     * getData(int, boolean).
     */
    public static String getManufacturerApi() {
        try {
            Object retData = getData(1011, true);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getManufacturerApi() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getManufacturerApi: "), "JCommonHelper");
            return "";
        }
    }

    public static String getLanguage() {
        try {
            Object retData = getData(1009);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getLanguage() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getLanguage: "), "JCommonHelper");
            return "";
        }
    }

    public static String getBrand() {
        try {
            Object retData = getData(1002);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getBrand() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getBrand: "), "JCommonHelper");
            return "";
        }
    }

    public static String getRomVersion() {
        try {
            Object retData = getData(1019);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getRomVersion() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getRomVersion: "), "JCommonHelper");
            return "";
        }
    }

    public static String getOaid() {
        try {
            Object retData = getData(1900);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getOaid() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getOaid: "), "JCommonHelper");
            return "";
        }
    }

    public static String getGaid() {
        try {
            Object retData = getData(1901);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getGaid() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getGaid: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * Passes a single false, autoboxed to Boolean because invoke takes Object varargs. Only a
     * Bundle result is returned; anything else gives null.
     */
    public static Bundle getGps() {
        try {
            Object retData = Dispatcher.invoke(19, null, null, false);
            if (retData instanceof Bundle) {
                return (Bundle) retData;
            }
            Logger.i("JCommonHelper", "getGps() returned non-Bundle object: " + retData);
            return null;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getGps: "), "JCommonHelper");
            return null;
        }
    }

    public static String getLocalBssid() {
        try {
            Object retData = getData(1601);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getLocalBssid() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getLocalBssid: "), "JCommonHelper");
            return "";
        }
    }

    /**
     * Falls back to "0*0" rather than "", so callers that split on "*" still get two numeric parts
     * on failure.
     */
    public static String getResolution() {
        try {
            Object retData = getData(1017);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getResolutione() returned non-String object: " + retData);
            return "0*0";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getResolutione: "), "JCommonHelper");
            return "0*0";
        }
    }

    /**
     * Central lookup used by most getters: sends event 14 with the id boxed as its only argument
     * and returns the result unchecked. Any Throwable becomes null, which callers then treat as
     * the wrong type and replace with their own fallback.
     */
    public static Object getData(int event) {
        try {
            Object retData = Dispatcher.invoke(14, null, null, Integer.valueOf(event));
            return retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getData: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing(String s) {
    }

    /**
     * The caller's fallback is returned both for a wrong-typed result and on an exception, so
     * getImsi(null) can return null.
     */
    public static String getImsi(String defaultVal) {
        try {
            Object retData = getData(2005);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getImsi() returned non-String object: " + retData);
            return defaultVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getImsi: "), "JCommonHelper");
            return defaultVal;
        }
    }

    /**
     * Same pattern as getImsi, with id 2004 and the caller-supplied fallback.
     */
    public static String getImei(String defaultVal) {
        try {
            Object retData = getData(2004);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getImei() returned non-String object: " + retData);
            return defaultVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getImei: "), "JCommonHelper");
            return defaultVal;
        }
    }

    /**
     * Passes "" as the fallback, so this overload never returns null from its own fallback paths.
     */
    public static String getImei() {
        return getImei("");
    }

    /**
     * Falls back to the string "0" rather than "".
     */
    public static String getScreenSize() {
        try {
            Object retData = getData(1020);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getScreenSize() returned non-String object: " + retData);
            return "0";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getScreenSize: "), "JCommonHelper");
            return "0";
        }
    }

    /**
     * Returns defaultVal when the lookup gives a non-String or fails; the no-argument overload
     * below uses "".
     */
    public static String getNetworkOperator(String defaultVal) {
        try {
            Object retData = getData(1506);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getNetworkOperator() returned non-String object: " + retData);
            return defaultVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getNetworkOperator: "), "JCommonHelper");
            return defaultVal;
        }
    }

    public static String getNetworkOperator() {
        return getNetworkOperator("");
    }

    /**
     * Accepts only a String result. If the handler answered with an Integer, the caller would
     * receive defaultVal.
     */
    public static String getIntNetworkType(String defaultVal) {
        try {
            Object retData = getData(1504);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + retData);
            return defaultVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getIntNetworkType: "), "JCommonHelper");
            return defaultVal;
        }
    }

    /**
     * A non-JSONObject result makes the cast throw ClassCastException, which yields null. A null
     * result is logged and returned as null, and callers such as getConfigSc must handle both.
     */
    public static JSONObject getConfig(int event) {
        try {
            JSONObject retData = (JSONObject) Dispatcher.invoke(24, null, null, Integer.valueOf(event));
            Logger.d("JCommonHelper", "getConfig: " + retData);
            return retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getConfig: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Same as getData(int), but appends the Boolean, so the handler sees two arguments.
     * getModelApi, getManufacturerApi and the private DataCollectorApi lookups call it with true.
     */
    public static Object getData(int event, boolean ignore) {
        try {
            Object retData = Dispatcher.invoke(14, null, null, Integer.valueOf(event), Boolean.valueOf(ignore));
            return retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getData: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Forwards the caller's Bundle unchanged with event 15; a null Bundle is passed through as
     * null.
     */
    public static void syncInfo(Bundle data) {
        try {
            Logger.d("JCommonHelper", "si");
            Dispatcher.invoke(15, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in si: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged with event 16.
     */
    public static void syncCm(Bundle data) {
        try {
            Logger.d("JCommonHelper", "cm");
            Dispatcher.invoke(16, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in cm: "), "JCommonHelper");
        }
    }

    /**
     * Sets the boolean flag to false and keeps only the type.
     */
    public static List<String> getAppList(int type) {
        return getAppList(false, type);
    }

    /**
     * Returns defVal on a wrong-typed result or an exception; the no-argument overload uses "".
     */
    public static String getFirstBoot(String defVal) {
        try {
            Object retData = getData(1032);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getFirstBoot() returned non-String object: " + retData);
            return defVal;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getFirstBoot: "), "JCommonHelper");
            return defVal;
        }
    }

    public static String getFirstBoot() {
        return getFirstBoot("");
    }

    /**
     * Because obj is already an Object[], Java passes it straight through as invoke's varargs
     * array rather than wrapping it, so the event-26 handler sees the caller's elements directly.
     * The result is returned unchecked, or null on failure.
     */
    public static Object sendAction(Bundle data, Object... obj) {
        try {
            Object retData = Dispatcher.invoke(26, null, data, obj);
            return retData;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    // Forwards numbered events to the common event manager.
    public static class Dispatcher {

        /**
         * Logs the event and action, then delegates. It does not catch, so every helper above
         * wraps its call in its own try block.
         */
        public static Object invoke(int event, String action, Bundle bundle, Object... args) {
            Logger.d("JCommonHelper", "onEvent: " + event + ", action:" + action);
            return EventManager.onEvent(event, action, bundle, args);
        }

        /**
         * The Context-taking route; in this class only initServerConfigImp uses it.
         */
        public static Object invoke(Context context, int event, String action, Bundle bundle, Object... args) {
            Logger.d("JCommonHelper", "onEvent c: " + event + ", action:" + action);
            return EventManager.onEvent(context, event, action, bundle, args);
        }

        /**
         * Registers directly with EventManager and does not catch; the private
         * JCommonHelper.addCallback adds that protection.
         */
        public static void addCallback(EventCallback callback) {
            EventManager.addCallback(callback);
        }
    }

    /**
     * Sends event 22 with the flag and type boxed, in that order. Null and non-List results give
     * null, without logging.
     */
    public static List<String> getAppList(boolean sys, int type) {
        try {
            Object retData = Dispatcher.invoke(22, null, null, Boolean.valueOf(sys), Integer.valueOf(type));
            if (retData == null) {
                return null;
            }
            if (retData instanceof List) {
                return (List) retData;
            }
            return null;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getAppList: "), "JCommonHelper");
            return null;
        }
    }

    public static JSONObject getDeviceInfo() {
        return getDeviceInfo(false);
    }

    /**
     * The flag is boxed and passed as the only argument to event 21; the no-argument overload
     * sends false. A successful result is logged in full at debug level.
     */
    public static JSONObject getDeviceInfo(boolean retainsensitive) {
        try {
            Object retData = Dispatcher.invoke(21, null, null, Boolean.valueOf(retainsensitive));
            if (retData instanceof JSONObject) {
                Logger.d("JCommonHelper", "getDeviceInfo: " + retData);
                return (JSONObject) retData;
            }
            Logger.i("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + retData);
            return null;
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getDeviceInfo: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Needs a non-empty app key. With an empty key it logs and returns without touching
     * configInitialized, so a later call that has a key can still initialize.
     */
    public static void initServerConfig(Context context) {
        try {
            Logger.d("JCommonHelper", "initServerConfig");
            String appKey = AppConfig.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                Logger.i("JCommonHelper", "initServerConfig appKey: " + appKey);
            } else if (configInitialized.compareAndSet(false, true)) {
                // The callback is registered before the init event is sent, so it is already
                // attached while that dispatch runs.
                addCallback(new PayResultClickAction());
                initServerConfigImp(context, appKey, cn.jiguang.core.JCoreVersion.versionName, cn.jiguang.core.JCoreVersion.versionCode);
            }
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in initServerConfig: "), "JCommonHelper");
        }
    }

    /**
     * Builds the init Bundle from the app key and the JCoreVersion name and code, then sends event
     * 10 with the Context and an explicitly empty argument array.
     */
    private static void initServerConfigImp(Context context, String appKey, String jcoreVerName, int jcoreVer) {
        try {
            Logger.d("JCommonHelper", "initServerConfig imp");
            Bundle data = new Bundle();
            data.putString("appKey", appKey);
            data.putString("jversion_name", jcoreVerName);
            data.putInt("jversion", jcoreVer);
            Dispatcher.invoke(context, 10, null, data, new Object[0]);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    /**
     * Wraps Dispatcher.addCallback so that a registration failure cannot interrupt
     * initServerConfig before the init event is sent.
     */
    private static void addCallback(EventCallback callback) {
        try {
            Dispatcher.addCallback(callback);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in addCallback: "), "JCommonHelper");
        }
    }

    /**
     * Sends an arbitrary caller Bundle with event 11, the same event the single-key sync methods
     * use.
     */
    public static void syncUserConfig(Bundle data) {
        try {
            Logger.d("JCommonHelper", "syncUserConfig");
            Dispatcher.invoke(11, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in syncUserConfig: "), "JCommonHelper");
        }
    }

    /**
     * The channel goes under the current value of CHANNEL_KEY. Because that field is not final,
     * reassigning it changes the key the handler receives.
     */
    public static void syncChannel(String channel) {
        try {
            Logger.d("JCommonHelper", "syncChannel");
            Bundle data = new Bundle();
            data.putString(CHANNEL_KEY, channel);
            Dispatcher.invoke(11, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in syncChannel: "), "JCommonHelper");
        }
    }

    /**
     * Sends event 25 with the string as the action and returns nothing. A call such as
     * sendAction(null, bundle) resolves here rather than to the varargs overload, because Java
     * tries non-varargs matches first.
     */
    public static void sendAction(String additionalParam, Bundle data) {
        try {
            Dispatcher.invoke(25, additionalParam, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
    }

    /**
     * Sends the foreground flag under "isForeground" with event 11.
     */
    public static void syncForegroundState(boolean isForeground) {
        try {
            Logger.d("JCommonHelper", "syncForegroundState");
            Bundle data = new Bundle();
            data.putBoolean("isForeground", isForeground);
            Dispatcher.invoke(11, null, data);
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in syncForegroundState: "), "JCommonHelper");
        }
    }

    public static String getBaseBand() {
        try {
            Object retData = getData(2001);
            if (retData instanceof String) {
                return (String) retData;
            }
            Logger.i("JCommonHelper", "getBaseBand() returned non-String object: " + retData);
            return "";
        } catch (Throwable throwable) {
            androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getBaseBand: "), "JCommonHelper");
            return "";
        }
    }

    // Chooses between config-controlled collection and direct API collection, based on a persisted switch.
    public static class DataCollectorApi {
        /**
         * Volatile is required for the double-checked locking in getInstance, so other threads
         * never see a partly constructed instance.
         */
        private static volatile DataCollectorApi instance;
        /**
         * Keeps whichever Context the first getInstance call supplied; contexts passed in later
         * calls are ignored.
         */
        private Context context;
        /**
         * Overwritten in the constructor with the persisted switch; it changes afterwards only
         * through setConfigControl.
         */
        private boolean configControl = false;


        /**
         * Double-checked locking: the unsynchronized check skips the lock once the instance
         * exists, and the second check inside the lock stops two racing threads from both
         * constructing one.
         */
        public static DataCollectorApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * One-way switch: once true, it returns at once, and nothing here sets it back to false.
         * The store is written before the field is set, so if the write throws, the field stays
         * false. The method is not synchronized.
         */
        public void setConfigControl() {
            Logger.d("DataCollectorDefaultApi", "setConfigControl:" + this.configControl);
            if (this.configControl) {
                return;
            }
            StoreHelper.write(this.context, new StoreKey[]{getConfigSwitch(this.context).withValue(Boolean.TRUE)});
            this.configControl = true;
        }

        /**
         * Builds the same key on every call, so the constructor's read and setConfigControl's
         * write address one entry, scoped by the app's store suffix.
         */
        private static StoreKey<Boolean> getConfigSwitch(Context context) {
            String key = "cn.jiguang.sdk.common.core_middle_common_" + AppInfo.getStoreSuffix(context);
            return new StoreKey<>(key, "load_config", Boolean.FALSE);
        }

        /**
         * Returns the cached field; the store is not re-read.
         */
        public boolean isConfigControl() {
            return this.configControl;
        }

        /**
         * Reads the persisted switch only here. Because the singleton is never replaced, a stored
         * value changed by other means is not seen later.
         */
        private DataCollectorApi(Context context) {
            this.context = context;
            this.configControl = StoreHelper.read(context, getConfigSwitch(context)).booleanValue();
            Logger.d("DataCollectorDefaultApi", "isConfigControl:" + this.configControl);
        }

        /**
         * When the switch is on, this goes through JCommonHelper.getBaseBand, which calls
         * getData(2001). When it is off, it calls getData(2001, true). Both paths fall back to "".
         */
        public String getBaseBand() {
            if (this.configControl) {
                return JCommonHelper.getBaseBand();
            }
            Logger.d("DataCollectorDefaultApi", "getBaseBandApi:" + this.configControl);
            return getBaseBandApi();
        }

        /**
         * Sends id 2001 with the extra true argument and returns "" on a wrong type or an
         * exception.
         */
        private static String getBaseBandApi() {
            try {
                Logger.d("DataCollectorDefaultApi", "getBaseBandApi");
                Object retData = JCommonHelper.getData(2001, true);
                if (retData instanceof String) {
                    return (String) retData;
                }
                Logger.i("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + retData);
                return "";
            } catch (Throwable throwable) {
                androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getBaseBandApi: "),
                        "DataCollectorDefaultApi");
                return "";
            }
        }

        /**
         * Same switch as getBaseBand: getData(1001) when config control is on, getData(1001, true)
         * when it is off.
         */
        public String getAndroidId() {
            if (this.configControl) {
                return JCommonHelper.getAndroidId();
            }
            return getAndroidIdApi();
        }

        /**
         * Sends id 1001 with the extra true argument and returns "" on a wrong type or an
         * exception.
         */
        private static String getAndroidIdApi() {
            try {
                Logger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                Object retData = JCommonHelper.getData(1001, true);
                if (retData instanceof String) {
                    return (String) retData;
                }
                Logger.i("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + retData);
                return "";
            } catch (Throwable throwable) {
                androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getAndroidIdApi: "),
                        "DataCollectorDefaultApi");
                return "";
            }
        }

        /**
         * Both branches fall back to "0*0", so the result keeps the same shape whichever path
         * runs.
         */
        public String getResolution() {
            if (this.configControl) {
                return JCommonHelper.getResolution();
            }
            Logger.d("DataCollectorDefaultApi", "getResolutioneApi:" + this.configControl);
            return getResolutioneApi();
        }

        /**
         * Sends id 1017 with the extra true argument and returns "0*0" on a wrong type or an
         * exception.
         */
        private static String getResolutioneApi() {
            try {
                Logger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                Object retData = JCommonHelper.getData(1017, true);
                if (retData instanceof String) {
                    return (String) retData;
                }
                Logger.i("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + retData);
                return "0*0";
            } catch (Throwable throwable) {
                androidx.compose.material.a_2.x(throwable, new StringBuilder("Exception in getResolutioneApi: "),
                        "DataCollectorDefaultApi");
                return "0*0";
            }
        }
    }
}
