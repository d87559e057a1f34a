/*
 * Turns a password into a text of delimited numbers and back by adding, then subtracting, the
 * UTF-8 bytes of a fixed pattern string, cycling through the pattern. Both directions use the same
 * index modulo the pattern length, so decoding reverses encoding exactly. On an encoding error
 * each method returns its input unchanged.
 */
package com.lorbera.lorbera.security;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

public class PasswordCoderDecoder {
    private static final String PASS_DELIMITER = "_";
    private static final String PATTERN = "PASSWORD_PATTERN_PLACEHOLDER";
    private static final String ENCODING = "UTF-8";

    public static String createBytePassword(String password) {
        String bytePasswordAsString = new String();
        try {
            byte[] bytes = password.getBytes(ENCODING);
            byte[] patter = PATTERN.getBytes(ENCODING);
            for (int i = 0; i < bytes.length; i++) {
                // The sum wraps to a signed byte, e.g. 100 + 60 becomes -96, and subtracting 60 in
                // the decoder wraps it back to 100. Output has the form _a_b_c with one token per
                // UTF-8 byte, so a multibyte character yields several tokens.
                byte shifted = (byte) (bytes[i] + patter[i % patter.length]);
                bytePasswordAsString += PASS_DELIMITER + (int) shifted;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return password;
        }
        return bytePasswordAsString;
    }

    public static String createFromBytePassword(String bytePassword) {
        String password = new String();
        try {
            // Holds up to 1024 decoded bytes.
            byte[] bytes = new byte[1024];
            byte[] patter = PATTERN.getBytes(ENCODING);
            // The leading delimiter produces no empty token because StringTokenizer skips
            // consecutive delimiters; an empty input gives an empty result.
            StringTokenizer tokenizer = new StringTokenizer(bytePassword, PASS_DELIMITER);
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                // Each token must parse as a byte in -128..127; anything else throws
                // NumberFormatException, which is not caught here.
                Byte value = new Byte(token);
                value = (byte) (value - patter[index % patter.length]);
                bytes[index] = value;
                index++;
            }
            password = new String(bytes, 0, index, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return bytePassword;
        }
        return password;
    }

}
