/*
 * A MethodReference-based FileCleaner whose operation number selects what apply does with the
 * bound receiver. Operations 0 and 1 pass an operation id to ClearOperationCoordinator's
 * beginCleanup and runCleanup, operation 2 to its acknowledgeFinalized, and 3 derives an
 * "hc_v1_"-prefixed HMAC-SHA256 identifier from the HealthConnectBridge nonce. Any other number
 * passes a permission collection to Context.revokeSelfPermissionsOnKill. Checked crypto exceptions
 * are rethrown unchecked through sneakyThrow.
 */
package app.bridge2;

import app.credentials.BlobDecoder;
import app.credentials.ClearOperationCoordinator;
import app.function.FileCleaner;
import app.glucose2.HealthConnectBridge;
import app.runtime.MethodReference;

import android.content.Context;

import collections.ArrayUtils;

import text.Charsets;

import v4.AppInfo;

import java.util.Collection;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CredentialOperation extends MethodReference implements FileCleaner {

    /**
     * Fixed at construction. Each value assumes a particular receiver type, and a mismatch
     * surfaces as ClassCastException in apply.
     */
    public final int operation;

    public CredentialOperation(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int operation) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.operation = operation;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.operation) {
                case 0:
                    String beginId = (String) obj;
                    beginId.getClass();
                    return ((ClearOperationCoordinator) this.receiver).beginCleanup(beginId);
                case 1:
                    obj.getClass();
                    return ((ClearOperationCoordinator) this.receiver).runCleanup((String) obj);
                case 2:
                    String operationId = (String) obj;
                    operationId.getClass();
                    return ((ClearOperationCoordinator) this.receiver).acknowledgeFinalized(operationId);
                case 3:
                    String input = (String) obj;
                    input.getClass();
                    HealthConnectBridge healthConnectBridge = (HealthConnectBridge) this.receiver;
                    healthConnectBridge.getClass();
                    Mac instance = Mac.getInstance("HmacSHA256");
                    // The nonce bytes are the HMAC key, so the same input with the same nonce
                    // always maps to the same identifier.
                    instance.init(new SecretKeySpec(healthConnectBridge.nonce, "HmacSHA256"));
                    byte[] bytes = input.getBytes(Charsets.DEFAULT_CHARSET);
                    bytes.getClass();
                    byte[] doFinal = instance.doFinal(bytes);
                    doFinal.getClass();
                    // HmacSHA256 yields a 32-byte digest. It is joined with no separator through
                    // BlobDecoder(6) and appended to the prefix.
                    return "hc_v1_".concat(ArrayUtils.joinToString(doFinal, "", new BlobDecoder(6), 30));
                default:
                    Collection collection = (Collection) obj;
                    collection.getClass();
                    ((Context) this.receiver).revokeSelfPermissionsOnKill(collection);
                    return AppInfo.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked crypto exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
