/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex, or returns null if the
 * algorithm or encoding is unavailable.
 */
package com.zendanix.fingame_android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (int i = 0; i < messageDigest.length; ++i) {
                int tParam = messageDigest[i];
                // & 0xFF turns the signed byte into 0..255, so -1 becomes 255 ("ff"). Values under
                // 16 need a leading zero, so 10 becomes "0a" rather than "a".
                if ((tParam & 0xFF) < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(tParam & 0xFF));
            }
            return hexString.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
