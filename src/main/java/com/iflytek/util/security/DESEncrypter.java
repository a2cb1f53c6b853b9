/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS5 padding, using one shared
 * helper that picks the cipher mode.
 */
package com.iflytek.util.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密(DES/ECB/PKCS5Padding，8字节密钥)
 */
public class DESEncrypter {
	private static byte[] des(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "DES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	public static byte[] desEncrypt(byte[] data, byte[] key) {
		return des(Cipher.ENCRYPT_MODE, data, key);
	}

	/** 解密失败时返回空数组 */
	public static byte[] desDecrypt(byte[] data, byte[] key) {
		return des(Cipher.DECRYPT_MODE, data, key);
	}
}
