/*
 * Finds or creates an AES key in the Android Keystore under a fixed default alias or one the
 * caller gives, for AES-GCM encryption and decryption. getOrCreateKey returns the stored key when
 * there is one and otherwise generates it, letting any failure escape without being declared. kind
 * only records which constructor ran and changes nothing but toString.
 */
package app.credentials;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** Android Keystore AES-GCM key access for the credential record store. */
public final class CredentialKeyStore {

    /** Selects the toString form: 1 renders the alias in angle brackets. */
    public final int kind;

    public final String alias;

    public CredentialKeyStore() {
        kind = 0;
        alias = "zenvadex_credential_store_v1";
    }

    public CredentialKeyStore(String alias) {
        kind = 1;
        this.alias = alias;
    }

    public SecretKey getOrCreateKey() {
        try {
            KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded before any lookup; it takes no stream.
            androidKeyStore.load(null);
            Key key = androidKeyStore.getKey(alias, null);
            // An entry that is absent, or that is not a SecretKey, falls through to generating a
            // key under the same alias.
            SecretKey existing = key instanceof SecretKey ? (SecretKey) key : null;
            if (existing != null) {
                return existing;
            }

            KeyGenerator keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(true)
                    .build());
            return keyGenerator.generateKey();
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original exception reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "<" + alias + ">";
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
