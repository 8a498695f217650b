/*
 * Checks resident ID card strings and reads gender from them. isValidIdCard accepts only non-blank
 * 15- or 18-character values that match a length-specific pattern. For 18 characters it can also
 * verify the check character through isValidChecksum. getGender first validates with the checksum
 * off, then reads the parity of the gender digit. When AntiAddictionManager is ready, each
 * rejection is logged with the input.
 */
package com.valvatec.game.antiaddiction;

import android.util.Log;

import com.tool.matrix_magicring.StringResolver;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class IdCardValidator {
    public static final IdCardValidator INSTANCE = new IdCardValidator();
    /**
     * One weight per position of the first 17 digits, in order.
     */
    private static final Integer[] WEIGHTS;
    private static final Character[] CHECK_CODES;
    private static final Integer[] EMPTY_WEIGHTS;

    static {
        WEIGHTS = new Integer[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Expected final character, indexed by the weighted sum modulo 11.
        CHECK_CODES = new Character[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        EMPTY_WEIGHTS = new Integer[]{};
    }

    private IdCardValidator() {
    }

    private final boolean isValidChecksum(String idCard) {
        if (idCard != null && idCard.length() != 0) {
            if (StringsKt.trim(idCard).toString().length() == 18) {
                // weighted sum of the first 17 digits selects the expected check character
                int sum = 0;
                for (int i = 0; i < 17; ++i) {
                    // Each character is parsed as a single digit, so a non-digit among the first
                    // 17 throws NumberFormatException instead of returning false.
                    sum += Integer.parseInt(String.valueOf(idCard.charAt(i))) * WEIGHTS[i];
                }
                // Example: a weighted sum of 123 gives 123 % 11 = 2, so the last character must be
                // 'X'.
                return StringsKt.last(idCard) == CHECK_CODES[sum % 11];
            }
        }
        return false;
    }

    /**
     * method 2 adds the checksum test for 18-character input. Any other value checks only length
     * and pattern. getGender passes 1.
     */
    public final boolean isValidIdCard(int method, String idCard) {
        if (idCard == null || StringsKt.isBlank(idCard)) {
            if (AntiAddictionManager.isReady()) {
                Log.i(StringResolver.resolve(""), StringResolver.resolve("") + idCard + StringResolver.resolve(""));
            }
            return false;
        }

        // The length is measured after trimming, but the patterns and the checksum are applied to
        // the untrimmed string.
        int len = StringsKt.trim(idCard).toString().length();
        if (len != 15 && len != 18) {
            if (AntiAddictionManager.isReady()) {
                Log.i(StringResolver.resolve(""), StringResolver.resolve("") + idCard + StringResolver.resolve(""));
            }

            return false;
        } else {
            if (len == 15) {
                if (!(new Regex(StringResolver.resolve("")).matches(idCard))) {
                    if (AntiAddictionManager.isReady()) {
                        Log.i(StringResolver.resolve(""), StringResolver.resolve("") + idCard + StringResolver.resolve(""));
                    }

                    return false;
                }
            } else if (len == 18) {
                if (!(new Regex(StringResolver.resolve("")).matches(idCard))) {
                    if (AntiAddictionManager.isReady()) {
                        Log.i(StringResolver.resolve(""), StringResolver.resolve("") + idCard + StringResolver.resolve(""));
                    }

                    return false;
                }

                // A 15-character value never reaches the checksum, whatever method is.
                if (method == 2 && !this.isValidChecksum(idCard)) {
                    if (AntiAddictionManager.isReady()) {
                        Log.i(StringResolver.resolve(""), StringResolver.resolve("") + idCard + StringResolver.resolve(""));
                    }

                    return false;
                }
            }

            return true;
        }
    }

    public final UserInfo.Gender getGender(String idCard) {
        if (idCard == null || StringsKt.isBlank(idCard)) {
            return UserInfo.Gender.unknown;
        } else if (!this.isValidIdCard(1, idCard)) {
            return UserInfo.Gender.unknown;
        } else {
            // the parity of the gender digit decides: even is female, odd is male
            int genderCode;
            // A 15-character number has its gender digit last. An 18-character number has it
            // second to last, because the last is the check character.
            if (StringsKt.trim(idCard).toString().length() == 15) {
                genderCode = StringsKt.last(idCard);
            } else {
                genderCode = idCard.charAt(idCard.length() - 2);
            }

            // The char code is tested, not the parsed digit. This works because '0' is code 48,
            // which is even, so the parity of a digit's code equals the parity of the digit.
            return genderCode % 2 == 0 ? UserInfo.Gender.female : UserInfo.Gender.male;
        }
    }
}
