package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the app's protocol. The instance form takes a 32-byte key (AES-256/ECB/PKCS5): request
 * bodies and the stored password. The static form decrypts Base64 server text with AES/CBC/PKCS5,
 * its key and IV the UTF-8 bytes of the given text, cut or zero-padded to 16 bytes. Failures give null.
 */
public class CipherUtil {
    /**
     * The static form's key and IV for an answer that several screens read: one hidden key, which the first
     * readers named in several ways; each such reader names it as the fullest of them, the profile page, does.
     */
    public static final String KEY = "PLACEHOLDER_KEY0";
    public static final String IV = "PLACEHOLDER_IV00";
    private static final CipherUtil instance = new CipherUtil();

    public static CipherUtil getInstance() {
        return instance;
    }

    public byte[] encrypt(byte[] key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** The static form's counterpart without an IV: AES/ECB/PKCS5 under the key cut or padded to 16 bytes, as Base64 text. */
    public static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(key), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] block(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
