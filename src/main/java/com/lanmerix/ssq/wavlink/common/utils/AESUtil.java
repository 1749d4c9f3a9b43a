/*
 * Encrypts and decrypts strings with AES. Text is turned into bytes as UTF-8, and the cipher bytes
 * are carried as Base64 without line breaks. Both directions go through doFinal, which builds a
 * fresh cipher from the key's UTF-8 bytes on each call. A key whose byte length is not a valid AES
 * length, or bad padding when decrypting, comes back as an IllegalStateException.
 */
package com.lanmerix.ssq.wavlink.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key's bytes; the cipher text is carried as Base64.
 */
public class AESUtil {

    public static String encrypt(String key, String text) {
        return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * An empty text (nothing saved yet) gives an empty text.
     */
    public static String decrypt(String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
