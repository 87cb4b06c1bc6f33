/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes it back, using two lookup
 * tables filled once in the static block. encode walks the input in 3-byte groups, mapping each
 * 6-bit slice through ENCODE_TABLE, then handles a 1- or 2-byte tail. decode first compacts out
 * whitespace, requires a multiple of four characters, converts each 4-character group through
 * DECODE_TABLE, and treats only the last group as possibly padded. Malformed input makes decode
 * return null rather than throw.
 */
package com.pelvavel.lqshop.utils;

/**
 * <p>
 * Base64工具类
 * </p>
 */
public final class Base64Util {

    // BASE64 字符表共64 个字符.
    private static final int BASE64_CHARS = 64;
    // BASE64 每3 个字节在编码之后就变成了4 个字节. 其中每6 个比特转换成一个字符.
    private static final int BITS_PER_BLOCK = 24;
    // 一个字节包含8 个比特.
    private static final int BYTE_BITS = 8;

    // 两个字节= 16 个比特.
    private static final int TWO_BYTE_BITS = 16;

    // 半个字节= 4 比特.
    private static final int NIBBLE_BITS = 4;

    // 字节最小值
    private static final int BYTE_MIN = -128;

    // 等号填充字符.
    private static char PAD_CHAR = '=';

    // 范围为ASCII 的前128 个字符.
    private static final int ASCII_LIMIT = 0x80;

    /**
     * Indexed by ASCII code; -1 marks characters outside the alphabet, including '=', so padding
     * is never accepted as a data character.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    /**
     * Inverse of DECODE_TABLE: index 0 gives 'A', 26 gives 'a', 52 gives '0' and 63 gives '/'.
     */
    private static char[] ENCODE_TABLE = new char[BASE64_CHARS];

    static {
        // Every slot starts as invalid, so only the entries set below count as alphabet
        // characters.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) (-1); // 设置成-1, 表示不是Base64 字符
        }
        for (int i = 'Z'; i >= 'A'; i--) { // 从A-Z总共是26个字符
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) { // 从a-z总共是26个字符
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) { // A-Z
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) { // a-z
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) { // 0-9
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 是否为无效的字符(空格、回车、换行、TAB).
     */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * 是否为填充字符.
     */
    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * Checks the range first so characters at or above 0x80 are rejected without indexing past the
     * 128-entry table.
     */
    private static boolean isValidBase64Char(char ch) {
        return ch < ASCII_LIMIT && DECODE_TABLE[ch] != -1;
    }

    public static String encode(byte[] raw) {

        String encode = null;
        if (raw == null) {
            encode = null;
        } else {
            // Works in bits: 3 bytes = 24 bits = 4 output characters. For 5 bytes, bits = 40,
            // giving one whole block plus a 16-bit remainder, so nBlock = 2 and the output is 8
            // characters.
            int bits = raw.length * BYTE_BITS;
            if (bits == 0) {
                // An empty array encodes to an empty string, while null input yields null.
                encode = "";
            } else {
                boolean hasPadding = (bits % BITS_PER_BLOCK != 0);
                int nBlock = bits / BITS_PER_BLOCK;
                if (hasPadding) {
                    nBlock++;
                }
                char[] chars = new char[nBlock * 4];
                int nWhole = bits / BITS_PER_BLOCK; // 3个字节的分组

                int i = 0;
                int j = 0;

                for (int count = 0; count < nWhole; count++) {

                    // Example: "Man" = 0x4D 0x61 0x6E splits into 6-bit values 19, 22, 5, 46,
                    // giving "TWFu". The mask after each shift discards the sign bits Java copies
                    // in when a negative byte is shifted right.
                    byte byte0 = raw[i++];
                    byte byte1 = raw[i++];
                    byte byte2 = raw[i++];

                    // 使用掩码0x3F (00111111) 进行位与运算后取6位的数值.
                    byte b0 = (byte) (0x3F & (byte0 >> 2));

                    // 0x30(00110000) 取两位, 与byte1 的高4 位进行或运算.
                    byte b1 = (byte) ((0x30 & (byte0 << 4)) | (0x0F & (byte1 >> 4)));

                    // byte1 的低4 位左移2 位, 与byte2 的高2 位进行或运算.
                    byte b2 = (byte) ((0x3C & (byte1 << 2)) | (0x03 & (byte2 >> 6)));

                    byte b3 = (byte) (0x3F & byte2);

                    chars[j++] = ENCODE_TABLE[b0];
                    chars[j++] = ENCODE_TABLE[b1];
                    chars[j++] = ENCODE_TABLE[b2];
                    chars[j++] = ENCODE_TABLE[b3];
                }

                if (hasPadding) {
                    // A remainder of 8 bits means one leftover byte: "M" gives 6-bit values 19 and
                    // 16 (its low 2 bits shifted up and zero-filled), encoded as "TQ==".
                    if (bits % BITS_PER_BLOCK == BYTE_BITS) { // 1个字节的分组
                        byte byte0 = raw[i++];

                        byte b0 = (byte) (0x3F & (byte0 >> 2));
                        byte b1 = (byte) (0x3F & (byte0 << 4));

                        chars[j++] = ENCODE_TABLE[b0];
                        chars[j++] = ENCODE_TABLE[b1];
                        // 增加2 个等号填充.
                        chars[j++] = PAD_CHAR;
                        chars[j++] = PAD_CHAR;
                    } else { // 2个字节的分组
                        // Two leftover bytes: "Ma" gives 19, 22 and 4 (the low 4 bits of 'a'
                        // shifted up two), encoded as "TWE=" with a single pad.
                        byte byte0 = raw[i++];
                        byte byte1 = raw[i++];

                        byte b0 = (byte) (0x3F & (byte0 >> 2));

                        byte b1 = (byte) ((0x30 & (byte0 << 4)) | (0x0F & (byte1 >> 4)));

                        byte b2 = (byte) (0x3F & (byte1 << 2));

                        chars[j++] = ENCODE_TABLE[b0];
                        chars[j++] = ENCODE_TABLE[b1];
                        chars[j++] = ENCODE_TABLE[b2];

                        // 增加1个等号填充.
                        chars[j++] = PAD_CHAR;
                    }
                }
                encode = new String(chars);
            }
        }
        return encode;
    }

    public static byte[] decode(String encoded) {

        byte[] decoded = null;

        if(encoded!=null){
            char[] base64Char = encoded.toCharArray();// 将base64 编码转换成为base64 字符数组

            // Whitespace is squeezed to the front of the array in place; the returned count is the
            // only length used afterwards, and the trailing slots still hold leftover characters.
            int numberQuadruple = removeWhitespace(base64Char);// 去除base64 字符串中的空白字符

            // Unpadded text such as "TQ" fails here and returns null.
            if (numberQuadruple % 4 != 0) {// 不是4 的倍数则返回.
                return null;
            }

            if (numberQuadruple == 0) {
                decoded = new byte[0];
            }else{

                // Sized for full groups; when the last group carries padding, this buffer is
                // replaced below by a shorter copy.
                int nGroups = numberQuadruple / 4;
                decoded = new byte[nGroups * 3]; //初始化数据长度为nGroups * 3
                int srcIndex = 0;
                int dstIndex = 0;

                int nBlocks;

                // Stops one group early because only the final group may contain '='; an '=' in
                // any earlier group fails the validity check and returns null.
                for (int int0 = 0; int0 < nGroups - 1; int0++) { //解码除最后一组外的所有分组
                    char char0 = base64Char[srcIndex++];
                    if (!isValidBase64Char(char0)) {
                        return null;
                    }
                    char char1 = base64Char[srcIndex++];
                    if (!isValidBase64Char(char1)) {
                        return null;
                    }
                    char char2 = base64Char[srcIndex++];
                    if (!isValidBase64Char(char2)) {
                        return null;
                    }
                    char char3 = base64Char[srcIndex++];
                    if (!isValidBase64Char(char3)) {
                        return null;
                    }
                    // 获取char0 char1 char2 char3 在ENCODE_TABLE 表中的下标, 还原了6 比特位
                    byte b0 = DECODE_TABLE[char0];
                    byte b1 = DECODE_TABLE[char1];
                    byte b2 = DECODE_TABLE[char2];
                    byte b3 = DECODE_TABLE[char3];

                    decoded[dstIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
                    decoded[dstIndex++] = (byte) ((((b1 & 0xF) << 4)) | ((b2 >> 2) & 0xF));
                    decoded[dstIndex++] = (byte) ((b2 << 6) | b3);
                }

                //处理最后一组, 可能带有填充字符
                char char0 = base64Char[srcIndex++];
                if (!isValidBase64Char(char0)) {
                    return null;
                }
                char char1 = base64Char[srcIndex++];
                if (!isValidBase64Char(char1)) {
                    return null;
                }
                byte b0 = DECODE_TABLE[char0];
                byte b1 = DECODE_TABLE[char1];

                char char2 = base64Char[srcIndex++];
                char char3 = base64Char[srcIndex++];

                // Valid final shapes are xx== (one byte) or xxx= (two bytes); any other mix, such
                // as xx=x, returns null.
                if (!isValidBase64Char(char2) || !isValidBase64Char(char3)) {
                    if (isPadChar(char2) && isPadChar(char3)) {
                        // The unused low 4 bits of the second character must be zero, so "TQ=="
                        // decodes to the single byte 77 while "TR==" is rejected.
                        if ((b1 & 0xF) != 0) {
                            return null;
                        } else {
                            nBlocks = (nGroups - 1) * 3 + 1;
                            byte[] tmp = new byte[nBlocks];
                            System.arraycopy(decoded, 0, tmp, 0, (nGroups - 1) * 3);
                            // dstIndex here equals (nGroups - 1) * 3, the first slot after the
                            // copied full groups.
                            tmp[dstIndex] = (byte) ((b0 << 2) | (b1 >> 4));
                            decoded = tmp;
                        }
                    } else if (!isPadChar(char2) && isPadChar(char3)) {
                        byte b2 = DECODE_TABLE[char2];
                        // Likewise the unused low 2 bits of the third character must be zero:
                        // "TWE=" gives b2 = 4 and decodes to 77, 97.
                        if ((b2 & 0x3) != 0) {
                            return null;
                        } else {

                            nBlocks = (nGroups - 1) * 3 + 2;
                            byte[] tmp = new byte[nBlocks];
                            System.arraycopy(decoded, 0, tmp, 0, (nGroups - 1) * 3);

                            tmp[dstIndex] = (byte) ((b0 << 2) | (b1 >> 4));
                            tmp[dstIndex + 1] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
                            decoded = tmp;
                        }

                    } else {
                        return null;
                    }
                } else {
                    // No padding, so the full 3-byte-per-group buffer is kept; "TWFu" fills it
                    // with 77, 97, 110.
                    byte b2 = DECODE_TABLE[char2];
                    byte b3 = DECODE_TABLE[char3];
                    //最后一组没有填充字符
                    decoded[dstIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
                    decoded[dstIndex++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
                    decoded[dstIndex++] = (byte) ((b2 << 6) | b3);

                }
            }

        }

        return decoded;
    }

    /**
     * 把base64中的空白字符剔除掉.
     */
    private static int removeWhitespace(char[] base64Data) {
        // Keeps non-whitespace characters in their order while overwriting earlier slots, so "TW
        // Fu\n" compacts to "TWFu" with a count of 4.
        int newIndex = 0;
        if (base64Data == null)
            return newIndex;
        // 遍历所有剔除base64 字符数组中空白字符
        for (int j = 0; j < base64Data.length; j++) {
            if (!isWhitespace(base64Data[j])) {
                base64Data[newIndex++] = base64Data[j];
            }
        }
        return newIndex;
    }
}
