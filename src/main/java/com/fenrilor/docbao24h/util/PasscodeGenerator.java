package com.fenrilor.docbao24h.util;

import java.security.GeneralSecurityException;

/**
 * HOTP one-time codes (RFC 4226): the counter is signed (HMAC) by the Signer and the digest is cut
 * down to a decimal code of the given length by dynamic truncation. Without a signer (the secret
 * did not decode) no code can be made, which is reported as a GeneralSecurityException.
 */
public class PasscodeGenerator {

    /**
     * Signs data with the secret key, e.g. HMAC-SHA1.
     */
    public interface Signer {
        byte[] sign(byte[] data) throws GeneralSecurityException;
    }

    private final Signer signer;
    private final int codeLength;

    public PasscodeGenerator(Signer signer, int codeLength) {
        this.signer = signer;
        this.codeLength = codeLength;
    }

    /**
     * The code for counter (for TOTP, the current time step), zero-padded to codeLength digits.
     */
    public String generateResponseCode(long counter) throws GeneralSecurityException {
        if (signer == null) {
            throw new GeneralSecurityException("no signing key");
        }
        byte[] challenge = new byte[8];
        for (int i = 7; i >= 0; i--) {
            challenge[i] = (byte) (counter & 0xff);
            counter >>>= 8;
        }
        byte[] hash = signer.sign(challenge);

        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);

        int modulus = 1;
        for (int i = 0; i < codeLength; i++) {
            modulus *= 10;
        }
        StringBuilder code = new StringBuilder(Integer.toString(binary % modulus));
        while (code.length() < codeLength) {
            code.insert(0, '0');
        }
        return code.toString();
    }
}
