/*
 * Decoding keeps a small bit buffer: each character adds 5 bits, and whenever 8 or more are held
 * the top 8 become one byte.
 */
package com.fenrilor.docbao24h.util;

import java.util.Locale;

/**
 * Base32 decoding (RFC 4648 alphabet A-Z, 2-7), as used for TOTP secrets. Case, spaces, dashes and
 * trailing '=' padding are ignored; any other character outside the alphabet is an error.
 */
public class Base32String {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }

    public static byte[] decode(String encoded) throws DecodingException {
        String text = encoded.trim().replace(" ", "").replace("-", "").toUpperCase(Locale.US);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '=') {
            end--;
        }
        text = text.substring(0, end);

        // Each character carries 5 bits and leftover bits under 8 are dropped: 16 characters give
        // 10 bytes, "MY" gives 1 byte and an empty string an empty array.
        byte[] result = new byte[text.length() * 5 / 8];
        int buffer = 0;
        int bitsLeft = 0;
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            int value = ALPHABET.indexOf(text.charAt(i));
            if (value < 0) {
                throw new DecodingException("Illegal character: " + text.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bitsLeft += 5;
            if (bitsLeft >= 8) {
                bitsLeft -= 8;
                result[next++] = (byte) (buffer >> bitsLeft);
                // Keeps only the bits not yet written, so the buffer never exceeds 12 bits; for
                // "MY", 408 with 10 bits gives byte 102 and leaves 0.
                buffer &= (1 << bitsLeft) - 1;
            }
        }
        return result;
    }
}
