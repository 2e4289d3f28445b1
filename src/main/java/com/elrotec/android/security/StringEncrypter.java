/*
 * Encrypts UTF-8 text with AES/CBC/PKCS5Padding under a key and IV fixed at construction, and
 * carries the cipher text as Base64; decrypt undoes each step in reverse order.
 */
package com.elrotec.android.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding over UTF-8 text; the cipher text travels as Base64. */
public class StringEncrypter {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public StringEncrypter(String key, String iv) {
		// Key and IV are the strings' UTF-8 bytes, so AES needs 16, 24 or 32 of them for the key
		// and CBC needs 16 for the IV, or Cipher.init throws.
		this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
		this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
	}

	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		// Padding always adds bytes: 5 bytes of text give 16 bytes of cipher text, which is 24
		// Base64 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}
}
