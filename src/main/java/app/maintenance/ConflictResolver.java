/*
 * Adapts ClearAllController calls to a one-argument Decoder, chosen by kind. Kind 0 forwards a
 * string to request, kind 1 forwards it to query, and any other kind decides a CleanupOutcome for
 * an operation reference. The receiver held by AdaptedFunction is cast to ClearAllController on
 * each call.
 */
package app.maintenance;

import java.io.File;

import app.clearall.AppFlags;
import app.clearall.CleanupOutcome;
import app.clearall.ClearAllController;
import app.clearall.ClearState;
import app.clearall.CredentialCodecKt;
import app.clearall.Done;
import app.clearall.PresentState;

import app.storage.ClearAllStore;

import app.functions.Decoder;

import app.util.AdaptedFunction;
import app.util.ObjectUtils;

public final class ConflictResolver extends AdaptedFunction implements Decoder {
    public final int kind;

    /**
     * The first seven arguments go unchanged to AdaptedFunction; the last one picks the branch in
     * invoke.
     */
    public ConflictResolver(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.kind = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // getClass rejects a null argument with NullPointerException before the controller
                // is reached.
                str.getClass();
                return ((ClearAllController) this.receiver).request(str);
            case 1:
                String str2 = (String) obj;
                str2.getClass();
                return ((ClearAllController) this.receiver).query(str2);
            default:
                String str3 = (String) obj;
                str3.getClass();
                ClearAllController clearAllController = (ClearAllController) this.receiver;
                clearAllController.getClass();
                // The outcome starts as OPERATION_CONFLICT and is upgraded only if every check
                // below passes.
                CleanupOutcome outcome = CleanupOutcome.OPERATION_CONFLICT;
                // An invalid reference returns a conflict without touching the store.
                if (CredentialCodecKt.isValidOperationRef(str3)) {
                    ClearAllStore clearAllStore = clearAllController.store;
                    File file = (File) clearAllStore.markerFile;
                    boolean cleared = false;
                    // Any flags other than AppFlags.INSTANCE also leave the outcome as a conflict.
                    if (clearAllStore.currentFlags().equals(AppFlags.INSTANCE)) {
                        ClearState state = clearAllStore.currentState();
                        PresentState presentState = state instanceof PresentState ? (PresentState) state : null;
                        // Acknowledged only for the pending operation, once its marker file is gone and the state is done.
                        if (presentState != null && ObjectUtils.areEqual(presentState.operationRef, str3) && (!file.exists() || file.delete())) {
                            // The state is read again after the marker is handled; since the first
                            // read had to be a PresentState, the outcome is acknowledged only if
                            // this second read yields Done.
                            cleared = clearAllStore.currentState().equals(Done.INSTANCE);
                        }
                    }
                    if (cleared) {
                        outcome = CleanupOutcome.ACKNOWLEDGED;
                    }
                }
                return outcome;
        }
    }
}
