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

    public static byte[] toIvBytes(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            return Arrays.copyOf(str.getBytes(Constants.CHARSET), Constants.IV_LENGTH);
        } catch (Throwable th) {
            return null;
        }
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        String str = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            str = Integer.toHexString(bArr[i] & 255);
            if (str.length() == 1) {
                str = "0" + str;
            }
            stringBuffer.append(str.toUpperCase());
        }
        return stringBuffer.toString();
    }

    public static String md5(String str) {
        String toHex = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(Constants.MD5_NAME);
            if (instance != null) {
                byte[] digest = instance.digest(str.getBytes(Constants.CHARSET));
                if (digest != null) {
                    toHex = toHex(digest);
                }
            }
        } catch (Throwable th) {
        }
        return toHex;
    }

    // 加密
    // bArr 要加密的字符串
    // str、str2 拼接后取MD5作为密钥
    // str3 向量
    public static byte[] encryptBytes(String bArr, String str, String str2, String str3) {
        try {
            IvParameterSpec ivParameterSpec;
            byte[] toIvBytes;
            SecretKeySpec secretKeySpec;
            if (str3 != null) {
                if (!str3.isEmpty()) {
                    byte[] toIvBytes2 = toIvBytes(str3);
                    ivParameterSpec = new IvParameterSpec(toIvBytes2);
                    String md5 = md5(str + str2);
                    if (md5 == null) {
                        return null;
                    }
                    toIvBytes = md5.getBytes(Constants.CHARSET);
                    secretKeySpec = new SecretKeySpec(toIvBytes, toIvBytes.length / 2, toIvBytes.length / 2, "AES");
                    Cipher instance = Cipher.getInstance(Constants.AES_MODE);
                    if (ivParameterSpec != null) {
                        instance.init(1, secretKeySpec, ivParameterSpec);
                    } else {
                        instance.init(1, secretKeySpec);
                    }
                    return instance.doFinal(bArr.getBytes(Constants.CHARSET));
                }
            }
            ivParameterSpec = null;
            String md52 = md5(str + str2);
            if (md52 == null) {
                return null;
            }
            toIvBytes = md52.getBytes(Constants.CHARSET);
            secretKeySpec = new SecretKeySpec(toIvBytes, toIvBytes.length / 2, toIvBytes.length / 2, "AES");
            Cipher instance2 = Cipher.getInstance(Constants.AES_MODE);
            if (ivParameterSpec != null) {
                instance2.init(1, secretKeySpec, ivParameterSpec);
            } else {
                instance2.init(1, secretKeySpec);
            }
            return instance2.doFinal(bArr.getBytes(Constants.CHARSET));
        } catch (Throwable th) {
            return null;
        }
    }

    // 解密
    // str 要解密的字符串
    // str1、str2 拼接后取MD5作为密钥
    // str3 向量
    public static String decryptUrlString(String str, String str1, String str2, String str3) {
        String str4 = null;
        try {
            if (str != null) {
                if (str2 != null) {
                    if (!str.isEmpty()) {
                        if (!str2.isEmpty()) {
                            byte[] decryptBytes = decryptBytes(Base64.decode(URLDecoder.decode(str, "UTF-8"), 0), str1, str2, str3);
                            if (decryptBytes == null) {
                                return null;
                            }
                            str4 = new String(decryptBytes);
                        }
                    }
                }
            }
            return str4;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // 加密
    // str 要加密的字符串
    // str1、str2 拼接后取MD5作为密钥
    // str3 向量
    public static String encryptUrlString(String str, String str1, String str2, String str3) {
        String str4 = null;
        try {
            if (str != null) {
                if (str2 != null) {
                    if (!str.isEmpty()) {
                        if (!str2.isEmpty()) {
                            byte[] encryptBytes = encryptBytes(str, str1, str2, str3);
                            if (encryptBytes == null) {
                                return null;
                            }
                            str4 = URLEncoder.encode(Base64.encodeToString(encryptBytes, 0), "UTF-8");
                        }
                    }
                }
            }
            return str4;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // 解密
    // bArr 要解密的字节
    // str、str2 拼接后取MD5作为密钥
    // str3 向量
    public static byte[] decryptBytes(byte[] bArr, String str, String str2, String str3) {
        try {
            IvParameterSpec ivParameterSpec;
            byte[] toIvBytes;
            SecretKeySpec secretKeySpec;
            if (str3 != null) {
                if (!str3.isEmpty()) {
                    byte[] toIvBytes2 = toIvBytes(str3);
                    ivParameterSpec = new IvParameterSpec(toIvBytes2);
                    String md5 = md5(str + str2);
                    if (md5 == null) {
                        return null;
                    }
                    toIvBytes = md5.getBytes(Constants.CHARSET);
                    secretKeySpec = new SecretKeySpec(toIvBytes, toIvBytes.length / 2, toIvBytes.length / 2, "AES");
                    Cipher instance = Cipher.getInstance(Constants.AES_MODE);
                    if (ivParameterSpec != null) {
                        instance.init(2, secretKeySpec, ivParameterSpec);
                    } else {
                        instance.init(2, secretKeySpec);
                    }
                    return instance.doFinal(bArr);
                }
            }
            ivParameterSpec = null;
            String md52 = md5(str + str2);
            if (md52 == null) {
                return null;
            }
            toIvBytes = md52.getBytes(Constants.CHARSET);
            secretKeySpec = new SecretKeySpec(toIvBytes, toIvBytes.length / 2, toIvBytes.length / 2, "AES");
            Cipher instance2 = Cipher.getInstance(Constants.AES_MODE);
            if (ivParameterSpec != null) {
                instance2.init(2, secretKeySpec, ivParameterSpec);
            } else {
                instance2.init(2, secretKeySpec);
            }
            return instance2.doFinal(bArr);
        } catch (Throwable th) {
            return null;
        }
    }

    // 不声明受检异常，原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
