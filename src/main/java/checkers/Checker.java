/*
 * The program's lazy initializers, chosen by kind; kind 4, the one HealthConnectBridge builds,
 * makes the Health Connect permission request contract for the provider package.
 */
package checkers;

import app.result.PermissionContract;

import kotlin.jvm.functions.Function0;

public final class Checker implements Function0 {
    public final int kind;

    public Checker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new PermissionContract("com.google.android.apps.healthdata");
    }
}
