/*
 * Appends a suffix built from 16 SecureRandom bytes to a prefix. It also checks that a value is a
 * given prefix followed by exactly 32 characters from 0-9 and a-f.
 */
package app.clearall;

import java.security.SecureRandom;

public abstract class TokenUtils {

    public static final SecureRandom random = new SecureRandom();

    public static boolean isSealedSuffixValid(String value, String sealedPrefix) {
        // Length is checked first, so prefix "k_" needs a value of exactly 34 characters.
        if (value.length() != sealedPrefix.length() + 32 || !value.startsWith(sealedPrefix)) {
            return false;
        }
        String suffix = g4.f_2.K(sealedPrefix.length(), value);
        // every character after the prefix must be 0-9 or a-f
        for (int i = 0; i < suffix.length(); i++) {
            char c = suffix.charAt(i);
            // ':' and 'g' are the characters just past '9' and 'f', so uppercase letters fail.
            if (('0' > c || c >= ':') && ('a' > c || c >= 'g')) {
                return false;
            }
        }
        return true;
    }

    public static String appendRandomSuffix(String prefix) {
        byte[] bytes = new byte[16];
        // One shared SecureRandom supplies 16 fresh bytes for each call.
        random.nextBytes(bytes);
        return prefix.concat(m3.h_2.t(bytes, "", new LambdaGroup(3), 30));
    }
}
