/*
 * Drives a clear-all as a resumable chain of phases, kept in a marker that PluginBridge stores
 * with an operation reference and a process incarnation. beginCleanup checks the request, writes
 * the first marker and stops consumers. runCleanup then loops: it runs the action for the current
 * phase and moves the marker forward exactly one phase, stopping at RESTART_REQUIRED. The marker
 * is reread from the store before every step, so a call made after a crash resumes at the last
 * recorded phase.
 */
package app.credentials;

import app.objects.ObjectUtils;

import java.io.File;

import security.InvalidMarker;
import security.MarkerAbsent;
import security.NoReceipt;
import security.ReceiptState;

/** Executes marker-driven clear-all cleanup through explicit phase boundaries. */
public final class ClearOperationCoordinator {

    public final PluginBridge store;

    public final GlobalClearActions cleanupSteps;

    /**
     * Process incarnation written into a freshly created marker. Later writes copy the incarnation
     * already stored in the marker instead.
     */
    public final ProcessIncarnation marker;

    public ClearOperationCoordinator(
            PluginBridge store,
            GlobalClearActions cleanupSteps,
            ProcessIncarnation marker
    ) {
        this.store = store;
        this.cleanupSteps = cleanupSteps;
        this.marker = marker;
    }

    /**
     * Accepts only a one-step advance. With the marker at RECORDS_CLEARED (ordinal 4), next must
     * be REGISTRY_CLEARED (5). A skip or a repeat goes to Checks.failStateMessage without writing.
     */
    public final void advancePhase(String operationRef, ClearPhase next) {
        if (next.ordinal() == markerFor(operationRef).phase.ordinal() + 1) {
            store.writeMarker(
                    operationRef,
                    markerFor(operationRef).processIncarnation,
                    next);
            return;
        }

        Checks.failStateMessage("Check failed.");
    }

    public final CleanupOutcome beginCleanup(String operationRef) {
        if (!CredentialCodec.isValidOperationRef(operationRef)) {
            return CleanupOutcome.OPERATION_CONFLICT;
        }

        PluginBridge store = this.store;
        if (!store.readReceipt().equals(NoReceipt.INSTANCE)) {
            return CleanupOutcome.OPERATION_CONFLICT;
        }

        ProcessState markerState = store.readMarker();
        if (markerState.equals(MarkerAbsent.INSTANCE)) {
            // No marker yet, so a new clear may start.
        } else if (markerState instanceof PresentProcessState) {
            PresentProcessState marker = (PresentProcessState) markerState;
            // A marker for a different operation blocks this one, while a matching marker lets the
            // same operation continue.
            if (!ObjectUtils.areEqual(marker.operationRef, operationRef)) {
                return CleanupOutcome.OPERATION_CONFLICT;
            }

        } else {
            if (!markerState.equals(InvalidMarker.INSTANCE)) {
                throw new androidx.car.app.u_2();
            }

            return CleanupOutcome.OPERATION_CONFLICT;
        }

        try {
            ProcessState currentState = store.readMarker();
            if (currentState.equals(MarkerAbsent.INSTANCE)) {
                // Here marker is the ProcessIncarnation field; the local variable of that name
                // exists only in the branch above.
                store.writeMarker(
                        operationRef,
                        marker,
                        ClearPhase.REQUESTED);
            } else {
                if (!(currentState instanceof PresentProcessState)) {
                    if (!currentState.equals(InvalidMarker.INSTANCE)) {
                        throw new androidx.car.app.u_2();
                    }

                    return CleanupOutcome.OPERATION_CONFLICT;
                }
                PresentProcessState current = (PresentProcessState) currentState;
                // Past CONSUMERS_STOPPED, the remaining steps belong to runCleanup, so nothing is
                // run here.
                if (current.phase.ordinal() > ClearPhase.CONSUMERS_STOPPED.ordinal()) {
                    return CleanupOutcome.CLEANUP_INCOMPLETE;
                }
            }
            // stopConsumers runs before CONSUMERS_STOPPED is written. If that write fails, a later
            // call runs stopConsumers again, so the action has to tolerate repeats.
            if (markerFor(operationRef).phase == ClearPhase.REQUESTED) {
                cleanupSteps.stopConsumers.get();
                store.writeMarker(
                        operationRef,
                        markerFor(operationRef).processIncarnation,
                        ClearPhase.CONSUMERS_STOPPED);
            }
            // Even a start that fully succeeds reports CLEANUP_INCOMPLETE; beginCleanup has no
            // other success result.
            return CleanupOutcome.CLEANUP_INCOMPLETE;
        } catch (Throwable th) {
            return CleanupOutcome.CLEANUP_INCOMPLETE;
        }
    }

    public final CleanupOutcome runCleanup(String operationRef) {
        if (!CredentialCodec.isValidOperationRef(operationRef)) {
            return CleanupOutcome.OPERATION_CONFLICT;
        }

        PluginBridge store = this.store;
        ProcessState markerState = store.readMarker();
        if (markerState instanceof PresentProcessState) {
            PresentProcessState marker = (PresentProcessState) markerState;
            // Steps run only for the operation that owns the marker, and only while the receipt
            // state is ReceiptNone. Otherwise the result is OPERATION_CONFLICT.
            if (ObjectUtils.areEqual(marker.operationRef, operationRef)
                    && store.readReceipt().equals(NoReceipt.INSTANCE)) {
                while (true) {
                    try {
                        // The case numbers are ClearPhase ordinals, so reordering that enum
                        // changes which action runs. For example, starting at CONSUMERS_STOPPED
                        // (1), the loop runs clearExternalRefs through deleteAlias, then moves
                        // ALIAS_DELETED to RESTART_REQUIRED and returns.
                        int ordinal = markerFor(operationRef).phase.ordinal();
                        GlobalClearActions globalClearActions = cleanupSteps;
                        switch (ordinal) {
                            case 0: 
                                globalClearActions.stopConsumers.get();
                                advancePhase(operationRef, ClearPhase.CONSUMERS_STOPPED);
                                break;
                            case 1: 
                                globalClearActions.clearExternalRefs.get();
                                advancePhase(operationRef, ClearPhase.EXTERNAL_REFS_CLEARED);
                                break;
                            case 2: 
                                globalClearActions.clearCredentialTransactions.get();
                                advancePhase(operationRef, ClearPhase.CREDENTIAL_TRANSACTIONS_CLEARED);
                                break;
                            case 3: 
                                globalClearActions.clearRecords.get();
                                advancePhase(operationRef, ClearPhase.RECORDS_CLEARED);
                                break;
                            case 4: 
                                globalClearActions.clearRegistry.get();
                                advancePhase(operationRef, ClearPhase.REGISTRY_CLEARED);
                                break;
                            case 5: 
                                globalClearActions.clearCareLink.compute();
                                advancePhase(operationRef, ClearPhase.CARELINK_CLEARED);
                                break;
                            case 6: 
                                globalClearActions.clearLegacy.get();
                                advancePhase(operationRef, ClearPhase.LEGACY_CLEARED);
                                break;
                            case 7: 
                                globalClearActions.deleteAlias.get();
                                advancePhase(operationRef, ClearPhase.ALIAS_DELETED);
                                break;
                            // No action runs at ALIAS_DELETED; the marker only moves on to
                            // RESTART_REQUIRED.
                            case 8: 
                                advancePhase(operationRef, ClearPhase.RESTART_REQUIRED);
                                return CleanupOutcome.CLEANUP_INCOMPLETE;
                            // From RESTART_REQUIRED onward, this method does nothing further.
                            case 9: 
                                return CleanupOutcome.CLEANUP_INCOMPLETE;
                            case 10: 
                                return CleanupOutcome.CLEANUP_INCOMPLETE;
                            case 11: 
                                return CleanupOutcome.CLEANUP_INCOMPLETE;
                            default: 
                                throw new androidx.car.app.u_2();
                        }
                    } catch (Throwable th) {
                        return CleanupOutcome.CLEANUP_INCOMPLETE;
                    }
                }
            }
        }
        return CleanupOutcome.OPERATION_CONFLICT;
    }

    /**
     * Ends a finalized clear once the Dart side has seen it. Acknowledgement needs, in order: a
     * well-formed id, no marker, a receipt that names this same operation, the receipt file absent
     * or deleted, and then a receipt that reads as none. Any failed step yields
     * OPERATION_CONFLICT; a malformed id never touches storage.
     */
    public final CleanupOutcome acknowledgeFinalized(String operationRef) {
        if (!CredentialCodec.isValidOperationRef(operationRef)) {
            return CleanupOutcome.OPERATION_CONFLICT;
        }
        PluginBridge pluginBridge = store;
        File file = (File) pluginBridge.tertiary;
        boolean markerAbsent = pluginBridge.readMarker().equals(MarkerAbsent.INSTANCE);
        boolean acknowledged = true;
        if (!markerAbsent) {
            acknowledged = false;
        } else {
            ReceiptState readReceiptState = pluginBridge.readReceipt();
            PresentNativeAbsent readPresentNativeAbsent = null;
            if (readReceiptState instanceof PresentNativeAbsent) {
                readPresentNativeAbsent = (PresentNativeAbsent) readReceiptState;
            }
            // Short-circuiting means the file delete is tried only after the receipt matches, so a
            // wrong or missing receipt leaves the file untouched.
            if (readPresentNativeAbsent == null || !ObjectUtils.areEqual(readPresentNativeAbsent.operationRef, operationRef)
                    || (file.exists() && !file.delete())) {
                acknowledged = false;
            } else if (!pluginBridge.readReceipt().equals(NoReceipt.INSTANCE)) {
                acknowledged = false;
            }
        }
        return acknowledged ? CleanupOutcome.ACKNOWLEDGED : CleanupOutcome.OPERATION_CONFLICT;
    }

    public final PresentProcessState markerFor(String operationRef) {
        ProcessState markerState = store.readMarker();
        // Returns the stored marker only when it is present and belongs to operationRef. An absent
        // or unreadable marker and a foreign marker each go to Checks.failStateMessage, and the
        // null returns are reached only if that call returns.
        PresentProcessState marker = markerState instanceof PresentProcessState ? (PresentProcessState) markerState : null;
        if (marker != null) {
            if (ObjectUtils.areEqual(marker.operationRef, operationRef)) {
                return marker;
            }

            Checks.failStateMessage("Check failed.");
            return null;
        }
        Checks.failStateMessage("Clear-all marker is unavailable");
        return null;
    }
}
