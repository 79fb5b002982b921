/*
 * Broadcast receiver that waits for the Play services package to be installed while an updating
 * dialog shows. For that package it clears the helper's pending result, sends message 3 to the
 * manager's handler, dismisses the dialog and unregisters itself. DispatchTask mode 2 registers it
 * and sets context afterward; both paths unregister under the receiver's lock and then null
 * context.
 */
package app.apicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.session.s_2;

public final class PackageAddedReceiver extends BroadcastReceiver {
   public Context context;
   public final s_2 holder;

   public PackageAddedReceiver(s_2 holder) {
      this.holder = holder;
   }

   @Override
   public final void onReceive(Context receivedContext, Intent intent) {
      Uri data = intent.getData();
      String packageName;
      // A broadcast without data gives a null package name, which matches nothing.
      if (data != null) {
         packageName = data.getSchemeSpecificPart();
      } else {
         packageName = null;
      }

      if ("com.google.android.gms".equals(packageName)) {
         s_2 holder = this.holder;
         Credential helper = (Credential) ((DispatchTask) holder.f).target;
         helper.pendingResult.set(null);
         Handler handler = helper.manager.handler;
         handler.sendMessage(handler.obtainMessage(3));
         Dialog dialog = (AlertDialog) holder.e;
         if (dialog.isShowing()) {
            dialog.dismiss();
         }

         synchronized (this) {
            Context registered = this.context;
            if (registered != null) {
               registered.unregisterReceiver(this);
            }
            this.context = null;
         }
      }
   }
}
