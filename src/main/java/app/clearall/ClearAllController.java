/*
 * Drives a persisted, step-by-step clear-all keyed by an operation reference. requestClearAll
 * validates the reference, checks that no other operation is active, creates the stored marker at
 * REQUESTED and stops consumers. runClearAll then walks the marker through ClearAllPhase in order,
 * calling one handler per phase. Each step reads the marker back from the store, and advancePhase
 * writes the next phase only when it is exactly one ordinal ahead, so progress resumes from the
 * last saved phase after an interruption. Every exit from both entry points yields
 * CLEANUP_INCOMPLETE or OPERATION_CONFLICT.
 */
package app.clearall;

import a1.Logger2;
import b0.ClearAllStore;
import z3.ObjectUtils;

public final class ClearAllController {
   public final ClearAllStore store;
   public final GlobalClearActionsV1 handlers;
   /**
    * Incarnation stamped into a marker only when requestClearAll creates it; later writes copy the
    * incarnation already stored in the marker.
    */
   public final ProcessIncarnation marker;

   public ClearAllController(ClearAllStore store, GlobalClearActionsV1 handlers, ProcessIncarnation marker) {
      this.store = store;
      this.handlers = handlers;
      this.marker = marker;
   }

   public final void advancePhase(String operationRef, ClearAllPhase next) {
      ClearAllPhase current = this.currentMarker(operationRef).phase;
      // Only a single forward step is allowed: CONSUMERS_STOPPED (ordinal 1) to
      // EXTERNAL_REFS_CLEARED (2) passes, while jumping to RECORDS_CLEARED (4) or repeating the
      // same phase goes to Logger2.fail without writing.
      if (next.ordinal() == current.ordinal() + 1) {
         // currentMarker is read again here, so the write keeps the stored incarnation rather than
         // this process's marker.
         this.store.writeMarker(operationRef, this.currentMarker(operationRef).incarnation, next);
         return;
      }

      Logger2.fail("Check failed.");
   }

   public final CleanupOutcome requestClearAll(String operationRef) {
      // getClass throws NullPointerException on a null reference before any store access.
      operationRef.getClass();
      if (!OperationRefValidator.isValidOperationRef(operationRef)) {
         return CleanupOutcome.OPERATION_CONFLICT;
      } else if (!this.store.readOperationState().equals(IdleOperationState.INSTANCE)) {
         return CleanupOutcome.OPERATION_CONFLICT;
      } else {
         ClearAllStoredState state = this.store.readMarker();
         // AppFlags.INSTANCE is treated as no marker stored; a marker for the same reference is
         // resumed, one for another reference or the NoneSentinel value reports a conflict, and
         // any other state throws u_2 out of this method.
         if (!state.equals(AppFlags.INSTANCE)) {
            if (state instanceof PresentState) {
               if (!ObjectUtils.areEqual(((PresentState)state).operationRef, operationRef)) {
                  return CleanupOutcome.OPERATION_CONFLICT;
               }
            } else {
               if (!state.equals(NoneSentinel.INSTANCE)) {
                  throw new androidx.car.app.u_2();
               }

               return CleanupOutcome.OPERATION_CONFLICT;
            }
         }

         ClearAllStoredState current;
         boolean absent;
         try {
            // The marker is read again inside a try so a store failure here becomes
            // CLEANUP_INCOMPLETE instead of propagating.
            current = this.store.readMarker();
            absent = current.equals(AppFlags.INSTANCE);
         } catch (Throwable e) {
            return CleanupOutcome.CLEANUP_INCOMPLETE;
         }

         // Any failure below is swallowed; the caller sees CLEANUP_INCOMPLETE either way.
         try {
            if (absent) {
               // A new marker starts at REQUESTED carrying this process's incarnation.
               this.store.writeMarker(operationRef, this.marker, ClearAllPhase.REQUESTED);
            } else if (current instanceof PresentState) {
               // Markers already past CONSUMERS_STOPPED are left alone here; advancing them is
               // runClearAll's job.
               if (((PresentState)current).phase.ordinal() > ClearAllPhase.CONSUMERS_STOPPED.ordinal()) {
                  return CleanupOutcome.CLEANUP_INCOMPLETE;
               }
            } else {
               if (!current.equals(NoneSentinel.INSTANCE)) {
                  // Unlike the same check above, this throw sits inside the try, so it ends as
                  // CLEANUP_INCOMPLETE.
                  throw new androidx.car.app.u_2();
               }

               return CleanupOutcome.OPERATION_CONFLICT;
            }

            // The marker is read back after the write; at CONSUMERS_STOPPED this test is false, so
            // a repeated request does not rerun stopConsumers.
            if (this.currentMarker(operationRef).phase == ClearAllPhase.REQUESTED) {
               this.handlers.stopConsumers.run();
               // stopConsumers runs before the phase is saved, so if this write fails the marker
               // stays at REQUESTED and the next call runs stopConsumers again.
               this.store.writeMarker(operationRef, this.currentMarker(operationRef).incarnation, ClearAllPhase.CONSUMERS_STOPPED);
            }
         } catch (Throwable e) {
         }

         // Even a successful start reports CLEANUP_INCOMPLETE; the remaining phases are left to
         // runClearAll.
         return CleanupOutcome.CLEANUP_INCOMPLETE;
      }
   }

   public final CleanupOutcome runClearAll(String operationRef) {
      if (!OperationRefValidator.isValidOperationRef(operationRef)) {
         return CleanupOutcome.OPERATION_CONFLICT;
      }

      ClearAllStoredState state = this.store.readMarker();
      // Work proceeds only when a marker exists for this exact reference and the operation state
      // is idle; any other case falls through to OPERATION_CONFLICT.
      if (state instanceof PresentState && ObjectUtils.areEqual(((PresentState)state).operationRef, operationRef) && this.store.readOperationState().equals(IdleOperationState.INSTANCE)) {
         // Runs one cleanup step per pass and persists the next phase before moving on.
         while (true) {
            ClearAllPhase phase;
            try {
               // The phase comes from the store on every pass rather than a local variable, so the
               // loop follows what was persisted.
               phase = this.currentMarker(operationRef).phase;
            } catch (Throwable e) {
               return CleanupOutcome.CLEANUP_INCOMPLETE;
            }

            try {
               switch (phase) {
                  case REQUESTED:
                     // Each handler runs before its phase is saved; a failure in between leaves
                     // the old phase stored, so the next run repeats that handler.
                     this.handlers.stopConsumers.run();
                     this.advancePhase(operationRef, ClearAllPhase.CONSUMERS_STOPPED);
                     continue;
                  case CONSUMERS_STOPPED:
                     this.handlers.clearExternalRefs.run();
                     this.advancePhase(operationRef, ClearAllPhase.EXTERNAL_REFS_CLEARED);
                     continue;
                  case EXTERNAL_REFS_CLEARED:
                     this.handlers.clearCredentialTransactions.run();
                     this.advancePhase(operationRef, ClearAllPhase.CREDENTIAL_TRANSACTIONS_CLEARED);
                     continue;
                  case CREDENTIAL_TRANSACTIONS_CLEARED:
                     this.handlers.clearRecords.run();
                     this.advancePhase(operationRef, ClearAllPhase.RECORDS_CLEARED);
                     continue;
                  case RECORDS_CLEARED:
                     this.handlers.clearRegistry.run();
                     this.advancePhase(operationRef, ClearAllPhase.REGISTRY_CLEARED);
                     continue;
                  case REGISTRY_CLEARED:
                     this.handlers.clearCarelink.run();
                     this.advancePhase(operationRef, ClearAllPhase.CARELINK_CLEARED);
                     continue;
                  case CARELINK_CLEARED:
                     this.handlers.clearLegacy.run();
                     this.advancePhase(operationRef, ClearAllPhase.LEGACY_CLEARED);
                     continue;
                  case LEGACY_CLEARED:
                     this.handlers.deleteAlias.run();
                     this.advancePhase(operationRef, ClearAllPhase.ALIAS_DELETED);
                     continue;
                  // ALIAS_DELETED has no handler and only records RESTART_REQUIRED; for example a
                  // run starting at RECORDS_CLEARED calls four handlers, saves four phases, then
                  // saves RESTART_REQUIRED and returns CLEANUP_INCOMPLETE.
                  case ALIAS_DELETED:
                     this.advancePhase(operationRef, ClearAllPhase.RESTART_REQUIRED);
                     return CleanupOutcome.CLEANUP_INCOMPLETE;
                  // Phases from RESTART_REQUIRED onward have no work in this loop and return at
                  // once.
                  case RESTART_REQUIRED:
                  case POST_RESTART_ABSENCE_VERIFIED:
                  case FINALIZED:
                     return CleanupOutcome.CLEANUP_INCOMPLETE;
                  default:
                     throw new androidx.car.app.u_2();
               }
            } catch (Throwable e) {
               // Any handler, store or advancePhase failure ends the run as CLEANUP_INCOMPLETE,
               // keeping the last saved phase for a retry.
               return CleanupOutcome.CLEANUP_INCOMPLETE;
            }
         }
      }

      return CleanupOutcome.OPERATION_CONFLICT;
   }

   /**
    * Returns the stored marker only when it is a PresentState for the given reference; a
    * mismatched reference and a missing marker go to Logger2.fail with different messages, and
    * null is returned if that call comes back.
    */
   public final PresentState currentMarker(String operationRef) {
      ClearAllStoredState state = this.store.readMarker();
      PresentState present;
      if (state instanceof PresentState) {
         present = (PresentState)state;
      } else {
         present = null;
      }

      if (present != null) {
         if (ObjectUtils.areEqual(present.operationRef, operationRef)) {
            return present;
         }

         Logger2.fail("Check failed.");
      } else {
         Logger2.fail("Clear-all marker is unavailable");
      }

      return null;
   }
}
