/*
 * A document pick waiting for its result: the argument the call gave (the source time zone) and
 * the callback that sends the reply map back to the call that started the pick.
 */
package callbacks;

import java.util.Map;

import functions.FileCleaner;

public final class PendingCallback {
    public final String argument;
    public final FileCleaner callback;

    public PendingCallback(String argument, FileCleaner callback) {
        this.argument = argument;
        this.callback = callback;
    }

    public void complete(Map result) {
        callback.apply(result);
    }
}
