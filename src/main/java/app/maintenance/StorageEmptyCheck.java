/*
 * Checks whether a wipe left anything behind. It walks the "store" tree and then the "journal"
 * tree under dir, stopping with false at the first regular file. Only when neither holds a file
 * does it check the native settings, WebView cookies and the keystore alias. Any exception,
 * checked or not, escapes unwrapped through rethrow.
 */
package app.maintenance;

import android.content.Context;
import android.webkit.CookieManager;

import com.zenvadex.app.MainActivity;

import java.io.File;
import java.security.KeyStore;

import app.clearall.ProcessIncarnation;

import app.io.FileQueue;

import app.sequences.FileIterator;

import app.functions.Task;

public final class StorageEmptyCheck implements Task {
    public final File dir;
    public final MainActivity activity;

    public StorageEmptyCheck(File file, MainActivity mainActivity) {
        this.dir = file;
        this.activity = mainActivity;
    }

    // True only when no file is left under "store" or "journal" and settings, cookies and the keystore entry are gone.
    @Override
    public final Object run() {
        try {
            File file;
            ProcessIncarnation processToken = MainActivity.processToken;
            File file2 = new File(this.dir, "store");
            File file3 = new File(this.dir, "journal");
            // The keystore is loaded before any file is examined, so a keystore error throws even
            // when a leftover file would have decided the answer; load(null) is required before
            // AndroidKeyStore can be queried.
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
            FileIterator it = new FileIterator(new FileQueue(file2));
            while (true) {
                // empty is reset on every pass, so each early return reports false.
                boolean empty = false;
                if (it.hasNext()) {
                    file = (File) it.next();
                } else {
                    // The journal tree is scanned only after the store tree is exhausted;
                    // directories themselves are skipped, so empty folders still count as clean.
                    FileIterator it2 = new FileIterator(new FileQueue(file3));
                    while (it2.hasNext()) {
                        File file4 = (File) it2.next();
                        if (file4.isFile()) {
                            return Boolean.valueOf(empty);
                        }
                    }
                    // These checks short-circuit in order, so the cookie and keystore lookups run
                    // only when the settings are already empty.
                    if (this.activity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).getAll().isEmpty() && !CookieManager.getInstance().hasCookies() && !instance.containsAlias("zenvadex_credential_store_v1")) {
                        empty = true;
                    }
                    return Boolean.valueOf(empty);
                }
                if (file.isFile()) {
                    return Boolean.valueOf(empty);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type exists only so run can write throw rethrow(thrown).
        throw (T) thrown;
    }
}
