/*
 * Forwards a Map result to a MethodResult and returns AppInfo.INSTANCE. Both mode branches do the
 * same thing: cast the argument to Map, null-check it through getClass, and deliver it.
 */
package app.bridge2;

import functions.FileCleaner;

import channel.MethodResult;

import v4.AppInfo;

import java.util.Map;

public final class MapCallback implements FileCleaner {

    public final MethodResult consumer;

    public final int mode;

    public MapCallback(MethodResult methodResult, int mode) {
        this.mode = mode;
        this.consumer = methodResult;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        AppInfo appInfo = AppInfo.INSTANCE;
        MethodResult methodResult = this.consumer;
        switch (mode) {
            case 0:
                Map map = (Map) obj;
                // A non-Map argument throws ClassCastException and a null one throws
                // NullPointerException, both before anything is delivered.
                map.getClass();
                methodResult.success(map);
                return appInfo;
            default:
                Map values = (Map) obj;
                values.getClass();
                methodResult.success(values);
                return appInfo;
        }
    }
}
