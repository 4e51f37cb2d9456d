/*
 * AES/CBC encryption and decryption of strings and bytes, keyed by the MD5 of two concatenated
 * strings. The key is the second half of md5's 32-character uppercase hex digest, and the IV is
 * the caller's string fitted to 16 bytes by toIvBytes. encryptUrlString encrypts, Base64-encodes
 * and then URL-encodes; decryptUrlString undoes those steps in reverse order before calling
 * decryptBytes. The byte-level methods turn any failure into null, while the string wrappers
 * rethrow decoding failures unchecked through sneakyThrow.
 */
package ad.core;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public interface Constants {


        public static final String CHARSET = "utf-8";
        public static final String MD5_NAME = "MD5";
        public static final int IV_LENGTH = 16;
        public static final String AES_MODE = "AES/CBC/PKCS5Padding";
    }

    /**
     * Encodes iv as UTF-8 and fits it to exactly 16 bytes: "abc" gives 3 bytes followed by 13 zero
     * bytes, while a 20-character ASCII string keeps only its first 16 bytes.
     */
    public static byte[] toIvBytes(String iv) {
        if (iv == null || iv.isEmpty()) {
            return null;
        }
        try {
            return Arrays.copyOf(iv.getBytes(Constants.CHARSET), Constants.IV_LENGTH);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Masking with 255 makes negative bytes positive, so -1 becomes 255 and then FF, and 10
     * becomes a, padded to 0A; a 16-byte digest therefore gives 32 characters.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String hex = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            stringBuffer.append(hex.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * Any failure, including a null text that throws inside the try, yields null rather than an
     * exception.
     */
    public static String md5(String text) {
        String hex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(Constants.MD5_NAME);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(text.getBytes(Constants.CHARSET));
                if (digest != null) {
                    hex = toHex(digest);
                }
            }
        } catch (Throwable th) {
        }
        return hex;
    }

    // 加密
    // plainText 要加密的字符串
    // keyPrefix、keySuffix 拼接后取MD5作为密钥
    // iv 向量
    public static byte[] encryptBytes(String plainText, String keyPrefix, String keySuffix, String iv) {
        // Returns null if the key hash fails or the cipher throws, for example on a null
        // plainText.
        try {
            IvParameterSpec ivParameterSpec;
            byte[] keyBytes;
            SecretKeySpec secretKeySpec;
            // Only a non-empty iv takes this branch with an explicit IV spec; a null or empty iv
            // falls through to the branch below, which initialises the cipher with the key alone.
            if (iv != null) {
                if (!iv.isEmpty()) {
                    ivParameterSpec = new IvParameterSpec(toIvBytes(iv));
                    String keyHash = md5(keyPrefix + keySuffix);
                    if (keyHash == null) {
                        return null;
                    }
                    keyBytes = keyHash.getBytes(Constants.CHARSET);
                    // md5 gives 32 hex characters, so offset 16 and length 16 take its last 16
                    // characters as a 16-byte AES-128 key; decryptBytes derives its key the same
                    // way, which is what lets the two directions match.
                    secretKeySpec = new SecretKeySpec(keyBytes, keyBytes.length / 2, keyBytes.length / 2, "AES");
                    Cipher cipher = Cipher.getInstance(Constants.AES_MODE);
                    if (ivParameterSpec != null) {
                        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                    } else {
                        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                    }
                    return cipher.doFinal(plainText.getBytes(Constants.CHARSET));
                }
            }
            ivParameterSpec = null;
            String keyHash = md5(keyPrefix + keySuffix);
            if (keyHash == null) {
                return null;
            }
            keyBytes = keyHash.getBytes(Constants.CHARSET);
            secretKeySpec = new SecretKeySpec(keyBytes, keyBytes.length / 2, keyBytes.length / 2, "AES");
            Cipher cipher = Cipher.getInstance(Constants.AES_MODE);
            if (ivParameterSpec != null) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            }
            return cipher.doFinal(plainText.getBytes(Constants.CHARSET));
        } catch (Throwable th) {
            return null;
        }
    }

    // 解密
    // cipherText 要解密的字符串
    // keyPrefix、keySuffix 拼接后取MD5作为密钥
    // iv 向量
    public static String decryptUrlString(String cipherText, String keyPrefix, String keySuffix, String iv) {
        // Returns null when cipherText or keySuffix is null or empty, or when decryption fails;
        // keyPrefix is not checked, and a null one joins the key text as the word null.
        String plainText = null;
        try {
            if (cipherText != null) {
                if (keySuffix != null) {
                    if (!cipherText.isEmpty()) {
                        if (!keySuffix.isEmpty()) {
                            // URL-decoding comes before Base64 decoding because encryptUrlString
                            // applied them in the opposite order.
                            byte[] decryptBytes = decryptBytes(Base64.decode(URLDecoder.decode(cipherText, "UTF-8"), Base64.DEFAULT), keyPrefix, keySuffix, iv);
                            if (decryptBytes == null) {
                                return null;
                            }
                            plainText = new String(decryptBytes);
                        }
                    }
                }
            }
            return plainText;
        } catch (Throwable th) {
            // Malformed URL escapes or Base64 reach the caller as unchecked exceptions instead of
            // becoming null.
            throw sneakyThrow(th);
        }
    }

    // 加密
    // plainText 要加密的字符串
    // keyPrefix、keySuffix 拼接后取MD5作为密钥
    // iv 向量
    public static String encryptUrlString(String plainText, String keyPrefix, String keySuffix, String iv) {
        String cipherText = null;
        try {
            if (plainText != null) {
                if (keySuffix != null) {
                    if (!plainText.isEmpty()) {
                        if (!keySuffix.isEmpty()) {
                            byte[] encryptBytes = encryptBytes(plainText, keyPrefix, keySuffix, iv);
                            if (encryptBytes == null) {
                                return null;
                            }
                            // Android's DEFAULT Base64 flag inserts line breaks, and URL encoding
                            // then escapes them together with plus, slash and equals signs so the
                            // text can travel as a URL parameter.
                            cipherText = URLEncoder.encode(Base64.encodeToString(encryptBytes, Base64.DEFAULT), "UTF-8");
                        }
                    }
                }
            }
            return cipherText;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // 解密
    // cipherBytes 要解密的字节
    // keyPrefix、keySuffix 拼接后取MD5作为密钥
    // iv 向量
    public static byte[] decryptBytes(byte[] cipherBytes, String keyPrefix, String keySuffix, String iv) {
        // Uses the same key and IV derivation as encryptBytes; a padding mismatch from a wrong key
        // or IV makes doFinal throw, which the catch turns into null.
        try {
            IvParameterSpec ivParameterSpec;
            byte[] keyBytes;
            SecretKeySpec secretKeySpec;
            if (iv != null) {
                if (!iv.isEmpty()) {
                    ivParameterSpec = new IvParameterSpec(toIvBytes(iv));
                    String keyHash = md5(keyPrefix + keySuffix);
                    if (keyHash == null) {
                        return null;
                    }
                    keyBytes = keyHash.getBytes(Constants.CHARSET);
                    secretKeySpec = new SecretKeySpec(keyBytes, keyBytes.length / 2, keyBytes.length / 2, "AES");
                    Cipher cipher = Cipher.getInstance(Constants.AES_MODE);
                    if (ivParameterSpec != null) {
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                    } else {
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                    }
                    return cipher.doFinal(cipherBytes);
                }
            }
            ivParameterSpec = null;
            String keyHash = md5(keyPrefix + keySuffix);
            if (keyHash == null) {
                return null;
            }
            keyBytes = keyHash.getBytes(Constants.CHARSET);
            secretKeySpec = new SecretKeySpec(keyBytes, keyBytes.length / 2, keyBytes.length / 2, "AES");
            Cipher cipher = Cipher.getInstance(Constants.AES_MODE);
            if (ivParameterSpec != null) {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            }
            return cipher.doFinal(cipherBytes);
        } catch (Throwable th) {
            return null;
        }
    }

    // 不声明受检异常，原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so no throws clause is needed; the
        // return value is never produced and only lets callers write throw sneakyThrow(th) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
