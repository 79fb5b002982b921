/*
 * Clear-all steps that MainActivity hands to GlobalClearActions by index. 1 deletes the
 * credential key alias from AndroidKeyStore and checks it is gone; 2 removes the WebView cookies a
 * CareLink browser login leaves behind; 3 answers whether no cookie remains.
 */
package tasks;

import android.webkit.CookieManager;

import java.security.KeyStore;

import app.checks.Checker;
import app.credentials.Checks;
import v4.AppInfo;

public final class IndexedTask implements Checker {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 1:
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    keyStore.deleteEntry("zenvadex_credential_store_v1");
                    if (keyStore.containsAlias("zenvadex_credential_store_v1")) {
                        Checks.failStateMessage("Check failed.");
                    }
                    return AppInfo.INSTANCE;
                } catch (java.io.IOException | java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 2:
                CookieManager cookies = CookieManager.getInstance();
                cookies.removeAllCookies(null);
                cookies.flush();
                return AppInfo.INSTANCE;
            default:
                return !CookieManager.getInstance().hasCookies();
        }
    }
}
