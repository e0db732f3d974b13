package com.renvenix.x431pro.utils.wallet;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wallet key: a new EC key pair (P-256) whose private key is kept in a keystore file,
 * encrypted (AES-GCM) under a key derived from the wallet password (PBKDF2). The wallet address
 * is "0x" and the last 20 bytes of the SHA-256 of the public key, in hex.
 */
public final class GenerateKey {
	private static final int ITERATIONS = 10000;

	/** Writes a new keystore into {@code dir} and gives its file name. */
	public String createKeystore(String password, File dir) throws GeneralSecurityException, IOException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
		KeyPair pair = generator.generateKeyPair();
		byte[] salt = new byte[16];
		byte[] iv = new byte[12];
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, passwordKey(password, salt), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(pair.getPrivate().getEncoded());
		String address = address(pair.getPublic());
		String name = "keystore--" + address.substring(2) + ".json";
		try {
			String json = new JSONObject().put("address", address)
					.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP))
					.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP))
					.put("key", Base64.encodeToString(sealed, Base64.NO_WRAP))
					.put("publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)).toString();
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			try {
				out.write(json.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return name;
	}

	/**
	 * Opens the keystore with the password and gives the wallet address of its key; a wrong
	 * password fails with an exception.
	 */
	public String getPrikeyFromKeystore(String password, File keystore) throws GeneralSecurityException, IOException {
		try {
			JSONObject json = new JSONObject(read(keystore));
			byte[] salt = Base64.decode(json.getString("salt"), Base64.NO_WRAP);
			byte[] iv = Base64.decode(json.getString("iv"), Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, passwordKey(password, salt), new GCMParameterSpec(128, iv));
			// decrypting fails unless the password is the wallet's
			cipher.doFinal(Base64.decode(json.getString("key"), Base64.NO_WRAP));
			return address(KeyFactory.getInstance("EC").generatePublic(
					new X509EncodedKeySpec(Base64.decode(json.getString("publicKey"), Base64.NO_WRAP))));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static SecretKeySpec passwordKey(String password, byte[] salt) throws GeneralSecurityException {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
		return new SecretKeySpec(key, "AES");
	}

	private static String address(PublicKey key) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getEncoded());
		StringBuilder sb = new StringBuilder("0x");
		for (int i = hash.length - 20; i < hash.length; i++) {
			sb.append(String.format("%02x", hash[i] & 0xff));
		}
		return sb.toString();
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
