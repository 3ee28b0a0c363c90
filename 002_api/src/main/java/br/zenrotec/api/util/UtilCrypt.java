/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as 32 lowercase hex digits.
 */
package br.zenrotec.api.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilCrypt {

    public static String cryptMD5(String texto) throws NoSuchAlgorithmException {
        // A null texto throws NullPointerException here.
        byte[] hash = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the 16 digest bytes as unsigned; %032x left-pads with
        // zeros so leading zero bytes still yield 32 digits.
        return String.format("%032x", new BigInteger(1, hash));
    }
}
