// Stand-in for Aliyun OSS's BinaryUtil. The method keeps the name the call sites use: b(path) is
// the Base64 MD5 of a file, as a Content-MD5 header carries it.
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BinaryUtil {
    public static String b(String filePath) throws IOException {
        return Base64.encodeToString(md5(filePath), Base64.NO_WRAP);
    }

    private static byte[] md5(String filePath) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        return digest.digest();
    }
}
