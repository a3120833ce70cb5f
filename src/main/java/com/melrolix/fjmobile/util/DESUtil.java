/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and renders bytes as lowercase hex.
 */
package com.melrolix.fjmobile.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密，结果可转为十六进制字符串
 */
public class DESUtil {

	/**
	 * 用key的前8个字节（不足补0）作DES密钥，加密text
	 */
	public static byte[] encrypt(String key, String text) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes("UTF-8");
		// A key longer than 8 bytes is cut; a shorter one leaves zeros at the end, e.g. a 5-byte
		// key gives 5 key bytes and 3 zeros.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		Key desKey = new SecretKeySpec(keyBytes, "DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	/**
	 * 字节数组转为十六进制字符串，每字节两位
	 */
	public static String byteArr2HexStr(byte[] arrB) {
		StringBuilder sb = new StringBuilder(arrB.length * 2);
		for (byte b : arrB) {
			// b & 0xff makes the byte unsigned, so -1 prints as ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
