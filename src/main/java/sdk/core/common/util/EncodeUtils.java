package sdk.core.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of ParamCodec's protocol: Base64 of the text's UTF-8 bytes.
 */
public class EncodeUtils {
    /**
     * flags are android.util.Base64's (0 = DEFAULT).
     */
    public static String encode(String text, int flags) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }

    /**
     * Reverses encode() whatever its flags; text that is not Base64 throws IllegalArgumentException.
     */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
