/*
 * Holds string constants that AnalyticsInitializer passes, in part, to its LaunchConfig. Each is
 * produced by Base64-decoding a literal as UTF-8 when the class initializes.
 */
package com.game.puzzle.escape.saving.noah.util;

import sdk.core.common.codec.Base64Util;

public class ConfigKeys {
    /**
     * Decoding runs once, when the class is first loaded, so every constant stays fixed for the
     * life of the process.
     */
    public static final String primaryConfigKey = decodeString("");

    public static final String secondaryConfigKey = decodeString("");

    public static final String tertiaryConfigKey = decodeString("");

    public static final String quaternaryConfigKey = decodeString("");

    public static final String quinaryConfigKey = decodeString("");

    public static final String senaryConfigKey = decodeString("");

    public static final String septenaryConfigKey = decodeString("");

    public static final String octonaryConfigKey = decodeString("");

    public static final String nonaryConfigKey = decodeString("");

    public static final String denaryConfigKey = decodeString("");

    public static final String undenaryConfigKey = decodeString("");

    public static final String pairedValueConfigKey = decodeString("");

    public static final String duodenaryConfigKey = decodeString("");

    public static final String auxiliaryConfigKey = decodeString("");

    public static final String versionConfigKey = decodeString("");

    /**
     * Delegates to Base64Util with the charset name utf8, and the decoded text is what each
     * constant in this class holds.
     */
    public static String decodeString(String value) {
        return Base64Util.decode(value, "utf8");
    }

}
