/*
 * Encrypts a text with AES in GCM mode under a key generated inside the Android key store, and
 * decrypts it from two Base64 strings: the cipher text and the IV. The instance carries the IV in
 * a field from setIv through encryptText to getIv_string, so those calls must use one object.
 * Decryption needs no state from encryption, only the two strings and the key stored under the
 * alias, with the key store opened on first use.
 */
package com.product.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps the login PIN encrypted with AES/GCM under a key that lives in the Android key store.
 * Encrypting: setIv, then encryptText, then getIv_string; the cipher text and the IV are stored as
 * Base64 strings. Decrypting: initKeyStore, then decryptText with both strings.
 */
public class Cryptor {
	private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	private static final String KEY_ALIAS = "RxPatronPinKey";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * 12 bytes is the 96-bit nonce size GCM is built around; setIv always fills exactly this many.
	 */
	private static final int IV_LENGTH = 12;
	/**
	 * A 16-byte tag is appended to every cipher text, so decryptText treats TAG_LENGTH_BITS / 8 as
	 * the shortest input worth trying.
	 */
	private static final int TAG_LENGTH_BITS = 128;

	/**
	 * Null until initKeyStore; decryptText opens it itself when needed.
	 */
	private KeyStore keyStore;
	/**
	 * Null until setIv or the first encryptText; the same array then serves every later encryption
	 * until setIv replaces it.
	 */
	private byte[] iv;

	public Cryptor() {
	}

	/** Makes a new random IV for the next encryptText **/
	public void setIv() {
		iv = new byte[IV_LENGTH];
		// SecureRandom fills all 12 bytes, so two calls give different IVs with overwhelming
		// likelihood.
		new SecureRandom().nextBytes(iv);
	}

	/** The IV of the last setIv as a Base64 string; "" before any setIv **/
	public String getIv_string() {
		if (iv == null)
			return "";
		// NO_WRAP keeps the string on one line; decryptText decodes it with the same flag.
		return Base64.encodeToString(iv, Base64.NO_WRAP);
	}

	/**
	 * Encrypts the text with a new key that replaces the stored one, so only the text encrypted
	 * last can be decrypted. Returns the cipher text as a Base64 string.
	 */
	public String encryptText(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
			NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException {
		// Without an earlier setIv a random IV is made here, so getIv_string afterwards still
		// returns the IV actually used.
		if (iv == null)
			setIv();

		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
		// The IV comes from setIv, so the key store must accept an IV given by the caller.
		keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.setRandomizedEncryptionRequired(false)
				.build());
		// The key is kept in the key store under KEY_ALIAS, where decryptText reads it back by the
		// same alias.
		SecretKey secretKey = keyGenerator.generateKey();

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Encryption uses the caller's IV with a 128-bit tag; decryptText must build the same spec
		// from the stored IV string.
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
		try {
			// Worked sizes: a four-digit PIN gives 4 UTF-8 bytes plus the 16-byte tag, 20 bytes or
			// 28 Base64 characters; a null text is encrypted as empty and gives only the tag,
			// which decrypts back to "".
			byte[] encrypted = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			// GCM encryption without padding does not fail on the input.
			throw new IllegalStateException(e);
		}
	}

	/** Opens the Android key store, where encryptText keeps its key **/
	public void initKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
		keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
		// load(null) is how the Android key store is opened; it takes no file or password.
		keyStore.load(null);
	}

	/**
	 * Decrypts a cipher text made by encryptText, with the IV string of that encryption. Throws
	 * KeyStoreException when the key store holds no key, and IOException when the text cannot be
	 * decrypted with it (another key, another IV, or changed data).
	 */
	public String decryptText(String cipherText, String ivString) throws KeyStoreException, CertificateException,
			NoSuchAlgorithmException, IOException {
		if (keyStore == null)
			initKeyStore();

		Key key;
		try {
			// No password, since Android key store entries take none; getKey returns null for an
			// absent alias, which the instanceof check below turns into a KeyStoreException.
			key = keyStore.getKey(KEY_ALIAS, null);
		} catch (UnrecoverableKeyException e) {
			throw new KeyStoreException("The PIN key cannot be read", e);
		}
		if (!(key instanceof SecretKey))
			throw new KeyStoreException("No PIN key in the key store");

		try {
			byte[] ivBytes = Base64.decode(ivString, Base64.NO_WRAP);
			byte[] encrypted = Base64.decode(cipherText, Base64.NO_WRAP);
			// Shorter than the GCM tag: nothing was encrypted into it.
			if (encrypted.length < TAG_LENGTH_BITS / 8)
				throw new IOException("No encrypted PIN");
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, ivBytes));
			// doFinal checks the tag before returning any plain text; a wrong key, wrong IV or
			// changed byte throws AEADBadTagException, a GeneralSecurityException that the catch
			// below maps to IOException.
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (NoSuchAlgorithmException e) {
			// Caught first and rethrown unchanged, so a missing algorithm stays a
			// NoSuchAlgorithmException instead of being wrapped by the broader catch after it.
			throw e;
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// IllegalArgumentException: a string that is not Base64, or an empty IV.
			throw new IOException("The PIN cannot be decrypted", e);
		}
	}
}
