/*
 * Runnable whose run method switches on an integer mode and casts the target and payload objects
 * to the types that mode expects, so one class carries many unrelated deferred actions. Modes 0 to
 * 3 handle sign-in connection results, resolve-account responses, connection-error resolution and
 * replaying lifecycle callbacks. Modes 4 to 6 deliver fonts and values, 7 drains a task queue, 8
 * removes a map entry under a lock, and 9 to 12 serve wearable listener events, including
 * answering a glucose request from cached preferences. Any other mode attaches a media session
 * binder to pending bundles. Callers must pair the mode with matching object types, or the casts
 * throw ClassCastException.
 */
package app.apicall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.s_2;
import android.util.Log;
import android.widget.ProgressBar;

import com.zenvadex.app.wear.ZenvaDexPhoneWearService;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.data.DataHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.SessionSink;
import apiconfig.ApiConstants;
import app.client.ServiceClient;
import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.ErrorStrings;
import app.common.Preconditions;
import app.common.ResolveAccountResponse;
import app.common.ServiceConstants;
import app.common.SessionHolder;
import app.concurrent.ErrorLogger;
import app.concurrent.ThreadPool;
import app.font.FontCallback;
import app.function.ResultConsumer;
import app.logging.LogLevel;
import app.parcel.DataBufferHolder;
import app.parcel.DataClient;
import app.parcel.DataRecord;
import app.parcel.MessageSink;
import app.playservices.GoogleApiAvailability;
import app.playservices.PendingAction;
import app.playservices.PlayServices;
import app.signin.ResolveResult;
import app.sync.EntryKey;
import app.sync.SyncHolder;
import app.tasks.TaskQueue;
import app.text.StringUtils;
import app.util.ObjectUtils;
import app.widget.TextViewHolder;

import wearable.DataMapRequestBuilder;
import wearable.ListenerBinder;
import wearable.PutDataRequest;

public final class DispatchTask implements Runnable {
   /**
    * Selects the branch in run; values 0 through 12 have their own cases and every other value
    * falls to the media-session default.
    */
   public final int mode;
   /**
    * Not final because mode 7 replaces it with each next task polled from the queue.
    */
   public Object payload;
   public final Object target;

   /**
    * Argument order is target, mode, payload; the four-argument constructor below takes payload
    * first.
    */
   public DispatchTask(Object target, int mode, Object payload) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // Declared before the switch but used only by mode 12, where null means no per-profile cache
      // was found.
      String profileReadings = null;
      // Stays null unless mode 1 receives an account binder.
      AccountAccessor accessor = null;
      switch (this.mode) {
      // Posted by SignInCoordinator.onConnectionFailed and run on the owner's handler, so it
      // reacts to one connection result on that thread.
      case 0: {
         PendingAction result = (PendingAction) this.payload;
         SignInCoordinator coordinator = (SignInCoordinator) this.target;
         ServiceClient client = (ServiceClient) coordinator.fallback;
         // Looks up the ApiClient registered under the coordinator's key; if none is registered,
         // the result is dropped.
         ApiClient apiClient = ((ReflectiveCall) coordinator.owner).clients.get(
               (CacheKey) coordinator.queue);
         if (apiClient != null) {
            if (result.code == 0) {
               coordinator.connected = true;
               if (client.isConnected()) {
                  // Connects only when mode 1 has already stored an accessor; otherwise mode 1
                  // connects later, because it checks the connected flag set just above.
                  if (coordinator.connected && (AccountAccessor) coordinator.pendingFragment != null) {
                     client.connect(
                        (AccountAccessor) coordinator.pendingFragment, (Set) coordinator.backCallback
                     );
                  }
               } else {
                  try {
                     client.connect(null, client.getScopes());
                  } catch (SecurityException securityException) {
                     Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                     client.disconnect("Failed to get service from broker.");
                     apiClient.dispatch(new PendingAction(10), null);
                  }
               }
            } else {
               // Any nonzero code is passed to the ApiClient unchanged.
               apiClient.dispatch(result, null);
            }
         }
         break;
      }
      case 1: {
         // Handles a sign-in resolve result: a nonzero status, a nonzero account result or a
         // missing accessor or scopes each fail sign-in, while success stores accessor and scopes
         // on the coordinator and connects if mode 0 has already set connected.
         SignInHandler handler = (SignInHandler) this.target;
         ResolveResult resolveResult = (ResolveResult) this.payload;
         PendingAction status = resolveResult.status;
         if (status.code == 0) {
            ResolveAccountResponse response = resolveResult.response;
            Preconditions.checkNotNull(response);
            PendingAction accountResult = response.result;
            if (accountResult.code != 0) {
               String description = String.valueOf(accountResult);
               Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), new Exception());
               handler.coordinator.failSignIn(accountResult);
               // The finisher is completed on this early return too, so every path through this
               // case completes it once.
               handler.finisher.complete();
               return;
            }

            SignInCoordinator coordinator = handler.coordinator;
            IBinder binder = response.accountBinder;
            if (binder != null) {
               int clientVersion = ServiceConstants.clientVersion;
               // A binder in the same process returns its local AccountAccessor; a remote one is
               // wrapped in a proxy.
               IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
               if (localInterface instanceof AccountAccessor) {
                  accessor = (AccountAccessor) localInterface;
               } else {
                  accessor = new AccountAccessorProxy(binder);
               }
            }

            Set scopes = handler.scopes;
            coordinator.getClass();
            if (accessor != null && scopes != null) {
               coordinator.pendingFragment = accessor;
               coordinator.backCallback = scopes;
               if (coordinator.connected) {
                  ((ServiceClient) coordinator.fallback).connect(accessor, scopes);
               }
            } else {
               Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
               // A missing accessor or missing scopes fail sign-in with code 4.
               coordinator.failSignIn(new PendingAction(4));
            }
         } else {
            handler.coordinator.failSignIn(status);
         }

         handler.finisher.complete();
         break;
      }
      case 2:
         // Does nothing unless the helper is still resolving.
         if (((Credential) this.target).resolving) {
            PendingAction result = ((ApiKeyHolder) this.payload).feature;
            boolean hasResolution;
            // A resolution exists only for a nonzero code that carries a pending intent; code 0 or
            // a missing intent takes the dialog paths below.
            if (result.code != 0 && result.pendingIntent != null) {
               hasResolution = true;
            } else {
               hasResolution = false;
            }

            Credential helper = (Credential) this.target;
            if (hasResolution) {
               Fragment fragment = helper.fragment;
               Activity activity = helper.getActivity();
               PendingIntent pendingIntent = result.pendingIntent;
               Preconditions.checkNotNull(pendingIntent);
               int clientId = ((ApiKeyHolder) this.payload).index;
               // Launches GoogleApiActivity with the pending intent and the failing client index,
               // started from the fragment with request code 1.
               Intent intent = new Intent(activity, GoogleApiActivity.class);
               intent.putExtra("pending_intent", pendingIntent);
               intent.putExtra("failing_client_id", clientId);
               intent.putExtra("notify_manager", false);
               fragment.startActivityForResult(intent, 1);
            } else {
               Activity activity = helper.getActivity();
               int errorCode = result.code;
               // An error that has a resolution intent shows the availability error dialog;
               // otherwise code 18 shows a progress dialog and waits for a package install, and
               // every other code is reported as a failure.
               if (helper.availability.getErrorResolutionIntent(activity, errorCode, null) != null) {
                  Activity dialogActivity = helper.getActivity();
                  LifecycleState lifecycleFragment = helper.fragment;
                  helper.availability.g(dialogActivity, lifecycleFragment, result.code, helper);
               } else if (result.code == 18) {
                  GoogleApiAvailability availability = helper.availability;
                  Activity dialogActivity = helper.getActivity();
                  availability.getClass();
                  ProgressBar progressBar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
                  progressBar.setIndeterminate(true);
                  progressBar.setVisibility(0);
                  AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                  builder.setView(progressBar);
                  builder.setMessage(ErrorStrings.getErrorString(dialogActivity, 18));
                  builder.setPositiveButton("", null);
                  AlertDialog dialog = builder.create();
                  GoogleApiAvailability.e(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog", helper);
                  Context applicationContext = helper.getActivity().getApplicationContext();
                  // Passed to the receiver, which reads this task back to reach the helper and
                  // reads the dialog so it can dismiss it.
                  s_2 updateWatcher = new s_2(this, 3, dialog);
                  helper.availability.getClass();
                  // Listening on the package scheme lets the receiver read the installed package
                  // name from the intent data.
                  IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                  filter.addDataScheme("package");
                  PackageAddedReceiver receiver = new PackageAddedReceiver(updateWatcher);
                  int sdk = Build.VERSION.SDK_INT;
                  if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                     // From API 33 registerReceiver takes an export flag.
                     applicationContext.registerReceiver(receiver, filter, sdk < Build.VERSION_CODES.TIRAMISU ? 0 : Context.RECEIVER_EXPORTED);
                  } else {
                     applicationContext.registerReceiver(receiver, filter);
                  }

                  // Set after registration; the receiver's own handler and the check below both
                  // unregister from this context and null it while holding the receiver's lock, so
                  // the unregister happens at most once.
                  receiver.context = applicationContext;
                  // If services are already reported available, this runs the same steps as the
                  // receiver itself. It clears the pending result, sends message 3, dismisses the
                  // dialog and unregisters.
                  if (PlayServices.isAvailable(applicationContext)) {
                     helper.pendingResult.set(null);
                     Handler handler = helper.manager.handler;
                     handler.sendMessage(handler.obtainMessage(3));
                     if (dialog.isShowing()) {
                        dialog.dismiss();
                     }

                     synchronized (receiver) {
                        Context registered = receiver.context;
                        if (registered != null) {
                           registered.unregisterReceiver(receiver);
                        }
                        receiver.context = null;
                     }
                  }
               } else {
                  // Codes with no resolution intent, other than 18, clear the pending result and
                  // report the failure for this client index.
                  int clientId = ((ApiKeyHolder) this.payload).index;
                  helper.pendingResult.set(null);
                  helper.manager.reportFailure(result, clientId);
               }
            }
         }
         break;
      case 3: {
         // Replays lifecycle callbacks to a helper that attached late, up to the level the state
         // has reached: above 0 calls onCreate, 2 or more adds onStart, 3 or more onStop and 4 or
         // more onDestroy. For example, level 2 gives onCreate then onStart.
         Credential helper = (Credential) this.payload;
         LifecycleState state = (LifecycleState) this.target;
         if (state.level > 0) {
            Bundle savedState = state.savedState;
            // A null saved state passes null to onCreate instead of failing on getBundle.
            helper.onCreate(savedState != null ? savedState.getBundle("ConnectionlessLifecycleHelper") : null);
         }

         if (state.level >= 2) {
            helper.onStart();
         }

         if (state.level >= 3) {
            helper.onStop();
         }

         if (state.level >= 4) {
            helper.onDestroy();
         }
         break;
      }
      case 4:
         ((FontCallback) ((ParsedEnvelope) this.payload).callback)
            .onFontRetrieved((Typeface) this.target);
         break;
      case 5:
         ((ResultConsumer) this.payload).accept(this.target);
         break;
      case 6: {
         // The holder is held weakly; a collected holder, or one whose requested flag is false,
         // keeps its current typeface.
         TextViewHolder holder = (TextViewHolder) ((WeakReference) this.payload).get();
         if (holder != null) {
            Typeface typeface = (Typeface) this.target;
            if (holder.requested) {
               holder.textView.setTypeface(typeface);
               holder.typeface = typeface;
            }
         }
         break;
      }
      case 7: {
         // Runs as a worker for the queue, starting with the task in payload; each task's
         // Throwable is logged and swallowed so one failure does not stop the loop, and the worker
         // returns as soon as the queue is empty.
         TaskQueue queue = (TaskQueue) this.target;
         ThreadPool pool = queue.pool;
         int ranCount = 0;
         // after 16 tasks in a row the worker hands itself back to the pool when it is busy
         do {
            try {
               ((Runnable) this.payload).run();
            } catch (Throwable failure) {
               ErrorLogger.log(failure, LogLevel.ERROR);
            }

            Runnable next = queue.poll();
            if (next == null) {
               return;
            }

            this.payload = next;
         } while (++ranCount < 16 || !pool.isBusy());
         pool.reschedule(queue, this);
         return;
      }
      case 8:
         // Removes the entry's key from the shared map while holding the holder's lock, serialized
         // with any other code synchronizing on that lock.
         synchronized (((SyncHolder) this.target).lock) {
            s_2 entry = ((SyncHolder) this.target).entry;
            ((Map) ((s_2) entry.f).f).remove((EntryKey) entry.e);
         }
         break;
      case 9: {
         ListenerBinder binder = (ListenerBinder) this.target;
         MessageSink sink = (MessageSink) this.payload;
         // Sends the service first and then its delegate to the sink.
         sink.send(binder.service);
         sink.send(binder.service.delegate);
         break;
      }
      case 10: {
         // The buffer is closed on both paths; if the body throws, a failure from close is added
         // as suppressed and the original is rethrown.
         DataHolder buffer = ((DataBufferHolder) this.target).buffer;
         int rowCount = buffer.h;
         ListenerBinder binder = (ListenerBinder) this.payload;
         try {
            ZenvaDexPhoneWearService service = binder.service;
         } catch (Throwable failure) {
            try {
               buffer.close();
            } catch (Throwable closeFailure) {
               failure.addSuppressed(closeFailure);
            }
            throw failure;
         }
         buffer.close();
         break;
      }
      case 11: {
         // The finally block closes the buffer whether or not the body throws.
         DataHolder buffer = (DataHolder) this.payload;
         int rowCount = buffer.h;
         try {
            ZenvaDexPhoneWearService service = ((ListenerBinder) this.target).service;
         } finally {
            buffer.close();
         }
         break;
      }
      case 12: {
         // Acts only on records at the glucose request path. With settings version 1 and watch
         // notifications enabled it sends the newest cached reading; otherwise it puts a data item
         // marked cleared with the current time.
         ZenvaDexPhoneWearService service = ((ListenerBinder) this.target).service;
         DataRecord record = (DataRecord) this.payload;
         record.getClass();
         if (ObjectUtils.equal(record.path, "/zenvadex/request_glucose")) {
            String readingsJson = "";
            SharedPreferences preferences = service.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
            if (preferences.getInt("sensitive_surface_gates_version", 0) == 1 && preferences.getBoolean("watch_notifications_enabled", false)) {
               // A missing profile id becomes empty, which skips the per-profile key and falls
               // back to the shared cached list.
               String profileId = preferences.getString("active_profile_id", "");
               if (profileId == null) {
                  profileId = "";
               }

               if (!StringUtils.isEmpty(profileId)) {
                  profileReadings = preferences.getString("cached_readings_profile_".concat(profileId), null);
               }

               // The per-profile cache is preferred; without it the shared cache is used, which
               // defaults to an empty JSON array.
               if (profileReadings == null) {
                  String cachedReadings = preferences.getString("cached_readings_json", "[]");
                  if (cachedReadings != null) {
                     readingsJson = cachedReadings;
                  }
               } else {
                  readingsJson = profileReadings;
               }

               try {
                  // Only the first array element is used; a missing element, a zero glucose or a
                  // zero timestamp sends nothing, and a missing or empty direction becomes Flat.
                  // For example, an element with sgv 120 and dateMillis 1000 and no direction
                  // sends 120 with Flat.
                  JSONObject latest = new JSONArray(readingsJson).optJSONObject(0);
                  if (latest != null) {
                     int glucose = latest.optInt("sgv", 0);
                     long dateMillis = latest.optLong("dateMillis", 0L);
                     if (glucose > 0 && dateMillis > 0L) {
                        String direction = latest.optString("direction", "Flat");
                        service.sendGlucoseData(profileId, glucose, StringUtils.isEmpty(direction) ? "Flat" : direction, dateMillis);
                     }
                  }
               } catch (Exception ignored) {
                  // an unreadable cache sends nothing
               }
            } else {
               // Builds a data map with cleared set to true and clearedAt set to the current time.
               s_2 request = s_2.B();
               DataMapRequestBuilder values = (DataMapRequestBuilder) request.f;
               values.entries.put("cleared", Boolean.TRUE);
               values.putLong("clearedAt", System.currentTimeMillis());

               try {
                  DataClient dataClient = new DataClient(service, ApiConstants.API);
                  PutDataRequest putRequest = request.A();
                  putRequest.syncDeadline = 0L;
                  dataClient.putDataItem(putRequest).getClass();
               } catch (Throwable ignored) {
                  // a failed clear is not retried
               }
            }
         }
         break;
      }
      default: {
         // If bundles are waiting, each receives the session binder under extra_session_binder
         // when the token provides one; the sink then always receives the platform session token.
         SessionHolder holder = (SessionHolder) this.target;
         MediaSessionCompat.Token token = (MediaSessionCompat.Token) this.payload;
         ArrayList pendingBundles = (ArrayList) holder.pendingBundles;
         if (!pendingBundles.isEmpty()) {
            IInterface sessionBinder = token.a();
            if (sessionBinder != null) {
               int size = pendingBundles.size();
               int index = 0;
               while (index < size) {
                  Object bundle = pendingBundles.get(index);
                  index++;
                  ((Bundle) bundle).putBinder("extra_session_binder", sessionBinder.asBinder());
               }
            }

            // Cleared even when the token has no binder, so each waiting bundle is handled only
            // once.
            pendingBundles.clear();
         }

         ((SessionSink) holder.sink)
            .setSessionToken((MediaSession.Token) token.e);
      }
      }
   }

   /**
    * Takes payload before target; the boolean is not stored and only selects this overload.
    */
   public DispatchTask(Object payload, Object target, int mode, boolean distinct) {
      this.mode = mode;
      this.payload = payload;
      this.target = target;
   }
}
