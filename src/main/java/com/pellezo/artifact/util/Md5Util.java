/*
 * Computes the MD5 digest of a string and returns it as 32 uppercase hex characters, or an empty
 * string when the algorithm is unavailable.
 */
package com.pellezo.artifact.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密的工具类
 */
public class Md5Util {

    public static String md5(String value) {
        String hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform's default charset, so non-ASCII text hashes by that
            // encoding.
            byte[] digest = messageDigest.digest(value.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns the signed byte into 0 to 255 (-1 becomes ff), and a one-digit
                // result such as a gets a leading zero so each byte gives two characters.
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    builder.append("0" + s);
                } else
                    builder.append(s);
            }
            hash = builder.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            hash = "";
            e.printStackTrace();
        }
        return hash;
    }
}
