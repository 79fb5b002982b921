/*
 * Handles pending-result messages on a Looper. Code 1 carries a Pair that holds a result, and code
 * 2 carries a BasePendingResult whose b method receives Status.i. Any other code is logged through
 * Log.wtf, with a new Exception supplying the stack trace.
 */
package app.apicall;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import app.api.ApiResult;
import app.handler.ApiHandler;
import app.util.Errors;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends ApiHandler {
    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                int i2 = message.what;
                StringBuilder sb = new StringBuilder();
                sb.append("Don't know how to handle message: ");
                sb.append(i2);
                // An unknown code is only logged, and the message is otherwise dropped.
                Log.wtf("BasePendingResult", sb.toString(), new Exception());
                return;
            } else {
                ((BasePendingResult) message.obj).b(Status.i);
                return;
            }
        }
        // A non-null first element is reported through Errors.failUnexpected, and the second
        // element is then not used.
        Pair pair = (Pair) message.obj;
        Object obj = pair.first;
        if (obj != null) {
            Errors.failUnexpected();
        } else {
            ApiResult result = (ApiResult) pair.second;
            try {
                // Always fails with a NullPointerException.
                throw null;
            } catch (RuntimeException e) {
                BasePendingResult.e(result);
                throw e;
            }
        }
    }
}
