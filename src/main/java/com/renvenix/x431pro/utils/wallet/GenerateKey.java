package com.renvenix.x431pro.utils.wallet;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * The local wallet keystore: a new EC key pair whose private key is kept in a JSON file, encrypted
 * with AES-GCM under a key derived from the wallet password (PBKDF2), next to the public key and
 * the wallet address. The address is "0x" and the last 20 bytes of the SHA-256 of the public key.
 * The private key never leaves the file: reading the keystore with the right password answers the
 * wallet's address; a wrong password fails.
 */
public class GenerateKey {
	private static final int ITERATIONS = 10000;
	private final SecureRandom random = new SecureRandom();

	/**
	 * Creates a key pair and writes its keystore into dir.
	 *
	 * @return the keystore's file name in dir
	 */
	public String createKeystore(String password, File dir) throws GeneralSecurityException, IOException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256, random);
		KeyPair pair = generator.generateKeyPair();
		byte[] publicKey = pair.getPublic().getEncoded();
		byte[] salt = new byte[16];
		byte[] iv = new byte[12];
		random.nextBytes(salt);
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt), new GCMParameterSpec(128, iv));
		cipher.updateAAD(publicKey);
		byte[] encrypted = cipher.doFinal(pair.getPrivate().getEncoded());
		String address = toAddress(publicKey);
		try {
			JSONObject json = new JSONObject();
			json.put("address", address);
			json.put("publicKey", encode(publicKey));
			json.put("salt", encode(salt));
			json.put("iv", encode(iv));
			json.put("cipherText", encode(encrypted));
			json.put("iterations", ITERATIONS);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS'Z'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String fileName = "UTC--" + format.format(new Date()) + "--" + address.substring(2) + ".json";
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				out.write(json.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return fileName;
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Opens the keystore with the password (the private key must decrypt) and answers the wallet
	 * address of its key.
	 */
	public String getPrikeyFromKeystore(String password, File keystore) throws GeneralSecurityException, IOException {
		byte[] data = new byte[(int) keystore.length()];
		FileInputStream in = new FileInputStream(keystore);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					throw new IOException("keystore cut short: " + keystore);
				}
				read += n;
			}
		} finally {
			in.close();
		}
		try {
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			byte[] publicKey = decode(json.getString("publicKey"));
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, decode(json.getString("salt"))),
					new GCMParameterSpec(128, decode(json.getString("iv"))));
			cipher.updateAAD(publicKey);
			// Throws when the password is wrong or the file was changed.
			cipher.doFinal(decode(json.getString("cipherText")));
			return toAddress(publicKey);
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	private static SecretKeySpec deriveKey(String password, byte[] salt) throws GeneralSecurityException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
		return new SecretKeySpec(key, "AES");
	}

	private static String toAddress(byte[] publicKey) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(publicKey);
		StringBuilder sb = new StringBuilder("0x");
		for (int i = hash.length - 20; i < hash.length; i++) {
			sb.append(String.format("%02x", hash[i] & 0xff));
		}
		return sb.toString();
	}

	private static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
