/*
 * One class serving three unrelated roles chosen by constructor, each giving the untyped fields a
 * different meaning. In the sign-in role it holds an owner, a service client and a cache key,
 * posts connection failures to the owner's handler as DispatchTask mode 0, and fails the ApiClient
 * under its key. In the back role it keeps a stack of back entries and a platform back callback,
 * sending back presses to the newest enabled entry or else running a fallback. In the label role
 * it holds five strings chosen by language.
 */
package app.apicall;

import android.os.Build;
import android.util.Log;
import android.window.OnBackInvokedCallback;

import java.util.ListIterator;

import app.backpress.BackActionCallback;
import app.backpress.BackCompat33;
import app.backpress.BackCompat34;
import app.backpress.BackProgressCallback;
import app.client.ServiceClient;
import app.collections.ActionStack;
import app.common.SignInCallbacks;
import app.fragment.BackEntry;
import app.fragment.FragmentManager;
import app.playservices.PendingAction;

public final class SignInCoordinator implements SignInCallbacks {
   /**
    * Holds the scope set in the sign-in role, the platform back callback from API 33 on, or a
    * label string.
    */
   public Object backCallback;
   public final Object fallback;
   /**
    * Set by DispatchTask mode 0 on a successful connection, and mode 1 connects only when it is
    * true; in the label role it is true for language "ar".
    */
   public boolean connected;
   public final Object queue;
   public Object owner;
   /**
    * Account accessor stored by mode 1; in the back role, an entry that takes precedence over the
    * stack and is cleared on every dispatch.
    */
   public Object pendingFragment;

   public SignInCoordinator(ReflectiveCall owner, ServiceClient client, CacheKey key) {
      this.owner = owner;
      this.pendingFragment = null;
      this.backCallback = null;
      this.connected = false;
      this.fallback = client;
      this.queue = key;
   }

   public SignInCoordinator(Runnable fallback) {
      this.fallback = fallback;
      this.queue = new ActionStack();
      int sdk = Build.VERSION.SDK_INT;
      // Below API 33 no callback is created and backCallback stays null.
      if (sdk >= Build.VERSION_CODES.TIRAMISU) {
         OnBackInvokedCallback callback;
         // API 34 and later gets start, progress, invoke and cancel callbacks; API 33 gets only an
         // invoke callback.
         if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            BackProgressCallback startCallback = new BackProgressCallback(this, 0);
            BackProgressCallback progressCallback = new BackProgressCallback(this, 1);
            BackActionCallback invokeCallback = new BackActionCallback(this, 0);
            BackActionCallback cancelCallback = new BackActionCallback(this, 1);
            callback = BackCompat34.IMPL.create(startCallback, progressCallback, invokeCallback, cancelCallback);
         } else {
            BackActionCallback invokeCallback = new BackActionCallback(this, 2);
            callback = BackCompat33.IMPL.create(invokeCallback);
         }

         this.backCallback = callback;
      }

   }

   /**
    * A preset entry in pendingFragment wins; otherwise the stack is walked from the top for the
    * first enabled entry. The preset is cleared on every call, and with no entry the fallback
    * runnable runs.
    */
   public final void dispatchBack() {
      BackEntry entry;
      found: {
         entry = (BackEntry) this.pendingFragment;
         if (entry == null) {
            ActionStack stack = (ActionStack) this.queue;
            ListIterator iterator = stack.listIterator(stack.count);

            while (true) {
               if (iterator.hasPrevious()) {
                  BackEntry candidate = (BackEntry) iterator.previous();
                  if (!candidate.enabled) {
                     continue;
                  }

                  entry = candidate;
                  break found;
               }

               entry = null;
               break;
            }
         }
      }

      this.pendingFragment = null;
      if (entry != null) {
         FragmentManager manager = entry.manager;
         if (FragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "handleOnBackPressed. PREDICTIVE_BACK = true fragment manager " + manager);
         }

         manager.handleOnBackPressed();
      } else {
         ((Runnable) this.fallback).run();
      }

   }

   public final void failSignIn(PendingAction result) {
      // With no client registered under the key, the failure is dropped.
      ApiClient client = ((ReflectiveCall) this.owner).clients.get((CacheKey) this.queue);
      if (client != null) {
         client.fail(result);
      }

   }

   @Override
   public final void onConnectionFailed(PendingAction result) {
      ((ReflectiveCall) this.owner).handler.post(new DispatchTask(this, 0, result));
   }

   /**
    * Any language other than exactly "ar" picks the English labels; a null language throws
    * NullPointerException.
    */
   public SignInCoordinator(String language) {
      boolean arabic;
      if (language.equals("ar")) {
         arabic = true;
      } else {
         arabic = false;
      }

      this.connected = arabic;
      String text;
      if (arabic) {
         text = "\u0627\u0641\u062a\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0644\u0644\u0625\u0639\u062f\u0627\u062f";
      } else {
         text = "Open ZenvaDex";
      }

      this.fallback = text;
      if (arabic) {
         text = "\u0627\u0644\u0646\u0637\u0627\u0642";
      } else {
         text = "Range";
      }

      this.queue = text;
      if (arabic) {
         text = "\u0644\u0644\u0639\u0631\u0636 \u0641\u0642\u0637";
      } else {
         text = "Display only";
      }

      this.pendingFragment = text;
      if (arabic) {
         text = "\u0627\u0641\u062a\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0644\u0644\u0625\u0639\u062f\u0627\u062f";
      } else {
         text = "Open ZenvaDex";
      }

      this.backCallback = text;
      if (arabic) {
         text = "\u0644\u0627 \u062a\u0648\u062c\u062f \u0642\u0631\u0627\u0621\u0627\u062a";
      } else {
         text = "No readings";
      }

      this.owner = text;
   }
}
