/*
 * XORs every UTF-8 byte of a string with a key and decodes the result back as UTF-8.
 */
package app.lanmenix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 编码解码对象
 */
public final class XorCodec {
    public static final XorCodec INSTANCE = new XorCodec();

    /**
     * 使用 XOR 运算对字符串进行加密/解密
     *
     * @param url 要加密/解密的字符串
     * @param key 加密/解密密钥
     * @return 处理后的字符串
     */
    public static final String xorTransform(String url, final int key) {
        Charset charset = StandardCharsets.UTF_8;
        byte[] data = url.getBytes(charset);
        int length = data.length;

        for (int i = 0; i < length; i++) {
            // The cast keeps only the low 8 bits, so keys that differ by a multiple of 256 give
            // the same output. XOR with the same key restores the bytes.
            data[i] = (byte) (data[i] ^ key);
        }

        int length2 = data.length;
        Charset charset2 = StandardCharsets.UTF_8;
        return new String(data, 0, length2, charset2);
    }
}
