/*
 * Makes and checks tokens built as a prefix plus a random suffix, using one shared SecureRandom.
 */
package app.credentials;

import collections.ArrayUtils;

import java.security.SecureRandom;

public abstract class TokenUtils {
    public static final SecureRandom SECURE_RANDOM = new SecureRandom();

    // The token must be the prefix followed by exactly 32 lowercase hex digits.
    public static boolean matchesWithSuffix(String token, String expectedPrefix) {
        // Length is checked first. For example, the prefix "tok_" (4 chars) requires a
        // 36-character token, and any other length fails without further work.
        if (token.length() != expectedPrefix.length() + 32) {
            return false;
        }
        if (!token.startsWith(expectedPrefix)) {
            return false;
        }

        String suffix = kotlin.text.StringsKt.drop(token, expectedPrefix.length());

        for (int index = 0; index < suffix.length(); ++index) {
            char ch = suffix.charAt(index);

            // ':' follows '9' and 'g' follows 'f', so only 0-9 and a-f pass, and uppercase A-F
            // fails.
            if (!(('0' <= ch && ch < ':') || ('a' <= ch && ch < 'g'))) {
                return false;
            }
        }

        return true;
    }

    public static String appendRandomSuffix(String prefix) {
        // Sixteen random bytes feed the suffix, and the helper's output is appended directly after
        // the prefix.
        byte[] bytes = new byte[16];
        SECURE_RANDOM.nextBytes(bytes);

        return prefix.concat(ArrayUtils.joinToString(bytes, "", new BlobDecoder(3), 30));
    }
}
