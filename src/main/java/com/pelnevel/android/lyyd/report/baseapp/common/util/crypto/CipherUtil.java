/*
 * Turns a text into a Base64 string under a key. Each call draws a new IV, so the same input gives
 * a different output every time.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with a key (the session key): AES-GCM under the key's SHA-256, the random 12-byte IV first,
 * Base64 without line breaks.
 */
public class CipherUtil {

    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            // Only the first 16 bytes of the digest are used, so the cipher runs as AES-128.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, 0, 16, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes("UTF-8"));
            // The output is the IV followed by the ciphertext and its 16-byte tag: 5 text bytes
            // give 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure surfaces as an unchecked exception that wraps the original one.
            throw new IllegalStateException(e);
        }
    }
}
