/*
 * Routes incoming channel calls and replies to the object held in target, whose type depends on
 * which interface method runs and, for method calls, on kind. With kind 0, onMethodCall validates
 * a settings store request and hands it to a coroutine on the PrefsAccess scope. Any other kind
 * treats target as a HealthConnectBridge and dispatches read, permission-request and revoke calls,
 * reporting every health problem through result.success with an error payload rather than
 * result.error. sendResult expects a Checks target, and reply expects a target that is itself a
 * PluginMessageHandler wrapping a KeyEventResponder.
 */
package app.bridge;

import android.app.Activity;
import android.os.Build;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.q_2;
import android.util.Log;

import app.channel.MessageReply;
import app.collections.ListUtils;
import app.collections.SetUtils;
import app.concurrent.TaskRunner;
import app.credentials.Checks;
import app.glucose2.HealthConnectBridge;
import app.keyevent.KeyEventResponder;
import app.permissions.PermissionHelper;
import app.preconditions.PreconditionUtils;
import app.remote.RemoteCall;
import app.result.PermissionContract;
import app.store.ReadLatestTask;
import app.store.RevokePermissionTask;
import app.tasks.ResultCallback;
import app.util.ObjectUtils;

import channel.MethodResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.MethodCallHandler;

/**
 * Each instance must be built with the target that matches the interface it is used through, since
 * every method casts target without checking.
 */
public final class PluginMessageHandler implements MethodCallHandler, MessageReply, RemoteCall {
    /**
     * 0 selects the settings store path in onMethodCall; every other value selects the health
     * bridge path.
     */
    public final int kind;
    public final Object target;

    public PluginMessageHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMethodCall(q_2 call, MethodResult result) {
        switch (this.kind) {
            case 0: {
                PrefsAccess prefsAccess = (PrefsAccess) this.target;
                // call.e carries the method name and call.f its arguments; a null request means
                // the schema check failed and nothing is stored.
                StoreRequestV1 request = parseStoreRequest((String) call.e, call.f);
                if (request == null) {
                    result.error("invalid_schema", "Settings store request rejected", null);
                } else {
                    // The store work runs asynchronously on the store's scope, so this method
                    // returns before the result is answered.
                    TaskRunner.launch(prefsAccess.getChannel(), new StoreRequestCoroutine(call, result, prefsAccess, request, null));
                }
                return;
            }
            default: {
                HealthConnectBridge bridge = (HealthConnectBridge) this.target;
                // Checked before the method name, so a disposed or backgrounded bridge answers
                // foregroundRequired even for unknown methods.
                if (bridge.closed || !bridge.permissionRequested) {
                    result.success(HealthConnectBridge.statusMap("foregroundRequired"));
                    return;
                }
                switch ((String) call.e) {
                    case "readLatestV1": {
                        Number staleMinutes = parseStaleMinutes(call.f);
                        if (staleMinutes == null) {
                            result.success(HealthConnectBridge.statusMap("schemaMismatch"));
                            return;
                        }
                        ReadLatestTask task = new ReadLatestTask(bridge, staleMinutes, null, 1);
                        // The result is registered as pending before the task is queued, so it is
                        // already tracked when the executor runs the task.
                        bridge.listeners.add(result);
                        bridge.executor.execute(new androidx.car.app.utils.b_2(bridge, task, result));
                        return;
                    }
                    case "requestPermissionV1": {
                        // This method takes no arguments; any non-null argument, even an empty
                        // map, is a schema mismatch.
                        if (call.f != null) {
                            result.success(HealthConnectBridge.statusMap("schemaMismatch"));
                            return;
                        }
                        Activity activity = bridge.activity;
                        Set pendingResults = bridge.listeners;
                        // Only one permission request may be outstanding; while channel
                        // is set, a second caller gets readFailed.
                        if (bridge.channel != null) {
                            result.success(HealthConnectBridge.statusMap("readFailed"));
                            return;
                        }
                        try {
                            if (bridge.resolveClient() == null) {
                                result.success(HealthConnectBridge.statusMap("platformUnavailable"));
                                return;
                            }
                            // Both records are made before the request is launched; if launching
                            // throws, the catch block undoes them.
                            bridge.channel = result;
                            pendingResults.add(result);
                            // API 34 and above request the permission directly, while older
                            // versions launch the contract's intent; both use request code 9341.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionHelper.requestPermissions(activity, new String[]{"android.permission.health.READ_BLOOD_GLUCOSE"}, 9341);
                                return;
                            }
                            activity.startActivityForResult(((PermissionContract) bridge.scope.getValue())
                                    .createIntent(activity, PreconditionUtils.setOf("android.permission.health.READ_BLOOD_GLUCOSE")), 9341);
                            return;
                        } catch (Throwable e) {
                            // Cleared only if it still holds this call's result, so another call's
                            // stored result is left in place.
                            if (bridge.channel == result) {
                                bridge.channel = null;
                            }
                            // Whether or not the result was still pending, the caller receives
                            // readFailed.
                            if (pendingResults.remove(result)) {
                                result.success(HealthConnectBridge.statusMap("readFailed"));
                                return;
                            }
                            result.success(HealthConnectBridge.statusMap("readFailed"));
                            return;
                        }
                    }
                    case "revokePermissionV1": {
                        if (call.f != null) {
                            result.success(HealthConnectBridge.statusMap("schemaMismatch"));
                            return;
                        }
                        // Follows the same path as readLatestV1: register the result as pending,
                        // then run the task on the bridge executor.
                        RevokePermissionTask task = new RevokePermissionTask(bridge, null, 1);
                        bridge.listeners.add(result);
                        bridge.executor.execute(new androidx.car.app.utils.b_2(bridge, task, result));
                        return;
                    }
                    default:
                        result.notImplemented();
                        return;
                }
            }
        }
    }

    // Checks a settings store call against its schema; returns null when the method, keys or value don't fit.
    private static StoreRequestV1 parseStoreRequest(String method, Object arguments) {
        if (!PrefsAccess.Companion.getMethodNames().contains(method)) {
            return null;
        }
        Map map = arguments instanceof Map ? (Map) arguments : null;
        if (map == null) {
            return null;
        }
        // The key set must match exactly: setters need schemaVersion, key and value, other methods
        // only schemaVersion and key. For example, setBool without a value entry, or a getter sent
        // with one, returns null.
        Set expectedKeys = method.startsWith("set")
                ? SetUtils.setOf(new String[]{"schemaVersion", "key", "value"})
                : SetUtils.setOf(new String[]{"schemaVersion", "key"});
        if (!ObjectUtils.areEqual(map.keySet(), expectedKeys) || !ObjectUtils.areEqual(map.get("schemaVersion"), 1)) {
            return null;
        }
        Object keyArgument = map.get("key");
        String key = keyArgument instanceof String ? (String) keyArgument : null;
        if (key == null || !PrefsAccess.Companion.isAccessPermitted(method, key)) {
            return null;
        }
        Object rawValue = map.get("value");
        Object value;
        switch (method) {
            case "setStringList": {
                List list = rawValue instanceof List ? (List) rawValue : null;
                if (list == null) {
                    return null;
                }
                // Every element must be a String; a single non-string, as in ["a", 3], rejects the
                // whole request instead of being dropped.
                for (Object item : list) {
                    if (!(item instanceof String)) {
                        return null;
                    }
                }
                ArrayList strings = new ArrayList<>();
                for (Object item : list) {
                    if (item instanceof String) {
                        strings.add(item);
                    }
                }
                value = ListUtils.toList(strings);
                break;
            }
            case "setInt": {
                // Only Integer and Long pass, so 1.0 is rejected; a Long must also fit in an int,
                // so 3000000000 is rejected while 42L becomes the int 42.
                if (!(rawValue instanceof Integer) && !(rawValue instanceof Long)) {
                    return null;
                }
                long longValue = ((Number) rawValue).longValue();
                if (longValue < -2147483648L || longValue > 2147483647L) {
                    return null;
                }
                value = (int) longValue;
                break;
            }
            case "setString":
                value = rawValue instanceof String ? (String) rawValue : null;
                if (value == null) {
                    return null;
                }
                break;
            case "setBool":
                value = rawValue instanceof Boolean ? (Boolean) rawValue : null;
                if (value == null) {
                    return null;
                }
                break;
            // Getter methods carry no value entry, so their request holds a null value.
            default:
                value = null;
                break;
        }
        return new StoreRequestV1(value, key);
    }

    // Returns the requested staleness in minutes (1 to 120), or null when the arguments don't fit the schema.
    private static Number parseStaleMinutes(Object arguments) {
        Map map = arguments instanceof Map ? (Map) arguments : null;
        // Exactly schemaVersion and staleMinutes must be present; a missing or extra key fails.
        if (map == null || !ObjectUtils.areEqual(map.keySet(), SetUtils.setOf(new String[]{"schemaVersion", "staleMinutes"}))) {
            return null;
        }
        Long schemaVersion = toLong(map.get("schemaVersion"));
        if (schemaVersion == null || schemaVersion.longValue() != 1L) {
            return null;
        }
        Long staleMinutes = toLong(map.get("staleMinutes"));
        if (staleMinutes == null) {
            return null;
        }
        long minutes = staleMinutes.longValue();
        // Accepts 1 through 120 inclusive: 0 and 121 return null, while 1 and 120 pass.
        if (1L > minutes || minutes >= 121L) {
            return null;
        }
        return staleMinutes;
    }

    /**
     * Widens an Integer to Long and passes a Long through unchanged; any other type, including
     * Double and null, yields null, so 5.0 does not count as a valid number here.
     */
    private static Long toLong(Object value) {
        if (value instanceof Integer) {
            return (long) ((Number) value).intValue();
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        return null;
    }

    @Override
    public final void sendResult(IInterface iInterface, ResultCallback resultCallback) throws RemoteException {
        ((Checks) this.target).getClass();
        resultCallback.setResult(Checks.queryVersion(iInterface));
    }

    @Override
    public final void reply(Object message) {
        // Here target is another PluginMessageHandler, whose own target is the KeyEventResponder
        // that receives the answer.
        Object handler = this.target;
        boolean handled = false;
        // A null message counts as not handled, and a message without a boolean handled field logs
        // the JSONException and keeps false. Only JSONException is caught, so a message that is
        // not a JSONObject fails the cast.
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) ((PluginMessageHandler) handler).target).onResponse(handled);
    }
}
