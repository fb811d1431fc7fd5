/*
 * Produces lowercase hex MD5 digests of strings, and random UUID strings.
 */
package com.elrimex.loveu.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 功能:令牌散列与随机id
 */
public class TokenUtils {

    /**
     * 输入的 MD5，32 位小写十六进制
     */
    public static String generate(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each byte into its unsigned value, and %02x pads it to
                // two digits, so the 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String generateUUID() {
        // Random version 4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
