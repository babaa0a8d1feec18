package sdk.core.common.util;

import android.text.TextUtils;
import android.util.Base64;

import com.fenvenex.shadow.base.ShadowBase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {
    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String boolToString(boolean value) {
        return String.valueOf(value);
    }

    /**
     * 0 for text that is not a whole number.
     */
    public static int parseInt(String value) {
        return ShadowBase.get().toInt(value);
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * True only for "true", in any case.
     */
    public static boolean parseBool(String value) {
        return Boolean.parseBoolean(value == null ? null : value.trim());
    }

    public static double parseDouble(String value, float defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Text that is not well encoded comes back unchanged.
     */
    public static String decodeUrl(String encodedString) {
        try {
            return URLDecoder.decode(encodedString, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return encodedString;
        }
    }

    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value, or defaultString when the value is empty.
     */
    public static String joinText(String value, String defaultString) {
        return TextUtils.isEmpty(value) ? defaultString : value;
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String toMd5(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * AES (ECB, PKCS5 padding) of the text's UTF-8 bytes with the MD5 of encryptKey as the
     * 128-bit key, in Base64 without line breaks.
     */
    public static String encryptText(String text, String encryptKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(encryptKey), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every Java platform has AES with these modes.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
