/*
 * Turns a hex string into bytes and decrypts them with DES, keyed by the UTF-8 bytes of key, and
 * returns the plaintext as UTF-8.
 */
package com.brametro.base.des;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 类名称: DESEncryptUtil
 * </p>
 * 类描述: DES(ECB, PKCS5Padding)解密工具
 * <p>
 */
public class DESEncryptUtil
{
    /**
     * 
     * <p>
     * 方法名称: decrypt
     * <p>
     * 方法说明: 解密十六进制密文, 密钥取 key 的前8个字节
     * <p>
     */
    public static String decrypt(String data, String key) throws Exception
    {
        // Accepts only whole hex pairs, so an odd length fails here, while an empty string passes
        // and yields an empty byte array.
        if (!data.matches("(\\p{XDigit}{2})*"))
        {
            throw new IllegalArgumentException("Not hex: " + data);
        }
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES");
        // DESKeySpec reads the first 8 key bytes and throws if fewer exist.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
