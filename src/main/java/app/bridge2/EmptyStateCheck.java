/*
 * Answers, as a Boolean, whether no local credential or settings data remains. get walks the
 * "store" and "journal" trees under storeDir and returns false at the first regular file;
 * directories alone don't count. It then requires empty settings preferences, no WebView cookies,
 * no key alias in AndroidKeyStore, and a history importer that reports absent. Checked key store
 * exceptions escape unchecked through sneakyThrow.
 */
package app.bridge2;

import app.files.FileWalk;
import app.files.FileWalkIterator;
import app.files.WalkDirection;
import app.function.Supplier;
import app.history.LocalHistoryImporter;
import app.runtime.ObjectUtils;

import android.content.Context;
import android.webkit.CookieManager;

import com.zenvadex.app.MainActivity;

import java.io.File;
import java.security.KeyStore;

public final class EmptyStateCheck implements Supplier {
    public final MainActivity activity;
    public final File storeDir;

    public EmptyStateCheck(File file, MainActivity mainActivity) {
        this.storeDir = file;
        this.activity = mainActivity;
    }

    // Empty only when no stored files, preferences, cookies, key alias or history import remain.
    @Override
    public final Object get() {
        try {
            File storeFile = new File(this.storeDir, "store");
            File journalFile = new File(this.storeDir, "journal");
            // The key store is loaded before any file walk, so a key store failure throws even
            // when stored files would already make the answer false.
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
            String alias = "zenvadex_credential_store_v1";
            boolean empty = false;
            FileWalk storeWalk = new FileWalk(storeFile, WalkDirection.TOP_DOWN);
            FileWalkIterator storeIterator = new FileWalkIterator(storeWalk);
            while (true) {
                if (storeIterator.hasNext()) {
                    // Directories, including the walk roots, are skipped; a regular file at any
                    // depth returns false immediately.
                    if (!((File) storeIterator.next()).isFile()) {
                        continue;
                    } else {
                        return false;
                    }
                } else {
                    FileWalk journalWalk = new FileWalk(journalFile, WalkDirection.TOP_DOWN);
                    FileWalkIterator journalIterator = new FileWalkIterator(journalWalk);
                    while (true) {
                        if (!journalIterator.hasNext()) {
                            MainActivity mainActivity = this.activity;
                            if (mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).getAll().isEmpty() && !CookieManager.getInstance().hasCookies() && !instance.containsAlias(alias)) {
                                LocalHistoryImporter localHistoryImporter = mainActivity.historyImporter;
                                // A null history importer throws through throwUninitialized rather
                                // than producing an answer.
                                if (localHistoryImporter != null) {
                                    if (localHistoryImporter.isAbsent()) {
                                        empty = true;
                                    }
                                    return Boolean.valueOf(empty);
                                }
                                ObjectUtils.throwUninitialized("historyImport");
                                throw null;
                            }
                            return false;
                        } else if (!((File) journalIterator.next()).isFile()) {
                            continue;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked key store exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable is rethrown unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
