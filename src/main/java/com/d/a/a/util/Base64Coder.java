/*
 * Converts bytes to and from Base64 text using two tables built once in the static block: alphabet
 * maps a 6-bit value to its character, and decodeTable maps a character back. Every encode path
 * ends in encodeToCharsRange, with encodeChunked first splitting the input into lines. Every
 * decode path ends in decodeRange, with decodeLenient first removing whitespace such as the line
 * breaks that encodeChunked adds. No state changes after class loading, and the private
 * constructor leaves only static use.
 */
package com.d.a.a.util;

/**
 * Base64 encoding and decoding with the standard alphabet and '=' padding.
 */
public class Base64Coder{
    /** Conversion table. */
    private static final char[] alphabet;

    /** Decode table. */
    private static final byte[] decodeTable = new byte[128];

    /** Separator appended after each encoded line. */
    private static final String lineSeparator = System.getProperty("line.separator");;

    static {
        alphabet = new char[64];

        // Fills alphabet in the order A–Z, a–z, 0–9, '+', '/', so each character's index equals
        // its 6-bit value; for example, 'a' is 26.
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            Base64Coder.alphabet[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            Base64Coder.alphabet[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            Base64Coder.alphabet[i++] = c;
        }
        Base64Coder.alphabet[i++] = '+';
        Base64Coder.alphabet[i++] = '/';

        // Every slot starts at -1, so characters outside the alphabet, '=' included, are rejected
        // by decodeRange; the next loop then overwrites the 64 alphabet slots with their values.
        for (i = 0; i < Base64Coder.decodeTable.length; i++) {
            Base64Coder.decodeTable[i] = -1;
        }
        for (i = 0; i < Base64Coder.alphabet.length; i++) {
            Base64Coder.decodeTable[Base64Coder.alphabet[i]] = (byte) i;
        }
    }

    /**
     * Encodes the bytes of a string (default charset) as Base64 without line breaks.
     *
     * @param data a String to encode.
     * @return A String containing the Base64 encoded data.
     */
    public static String encodeString(String data) {
        return new String(encodeToChars(data.getBytes()));
    }

    /**
     * Encodes binary data using the base64 encoding scheme with MIME chunking.
     *
     * @param data binary data to encode
     * @return Base64 characters chunked in 76 character blocks
     */
    public static String encode(byte[] data) {
        return encodeChunked(data, 0, data.length, 76, lineSeparator);
    }

    /**
     * Encodes a range of bytes in lines of at most chunkSize characters,
     * each line followed by lineSeparator.
     */
    public static String encodeChunked(byte[] data, int offset, int length, int chunkSize, String lineSeparator) {
        // Bytes per line: three bytes become four characters, so chunkSize 76 gives 57 bytes and
        // exactly 76 characters per line, while a chunkSize below 2 gives 0 and is rejected.
        final int lineLength = chunkSize * 3 / 4;
        if (lineLength <= 0) {
            throw new IllegalArgumentException();
        }

        // Ceiling division for the number of lines, each of which gets a separator: 100 bytes give
        // (100+56)/57 = 2 lines, and zero bytes give zero lines and an empty result.
        final int lastRemainder = length + lineLength - 1;
        final int lineCount = lastRemainder / lineLength;

        // Sizes the builder up front as the encoded characters, rounded up to whole groups of
        // four, plus one separator for each line.
        final int dataLength = (length + 2) / 3 * 4;
        final int outputLength = dataLength + lineCount * lineSeparator.length();
        final StringBuilder sb = new StringBuilder(outputLength);

        for (int i = 0; i < length; ) {
            final int cacheLength = Math.min(length - i, lineLength);
            // Each line is encoded on its own, so a line whose byte count is not a multiple of
            // three ends in '='; with chunkSize 76 every full line holds 57 bytes and only the
            // last line can be padded.
            sb.append(encodeToCharsRange(data, offset + i, cacheLength));
            sb.append(lineSeparator);
            i += cacheLength;
        }

        return sb.toString();
    }

    /**
     * Encodes binary data using the base64 alphabet.
     *
     * @param data binary data to encode
     * @return encoded data
     */
    public static char[] encodeToChars(byte[] data) {
        return encodeToCharsRange(data, 0, data.length);
    }

    /**
     * Encodes only the first len bytes, so a buffer that is larger than its filled part can be
     * passed as is.
     */
    public static char[] encodeToCharsUpTo(byte[] data, int len) {
        return encodeToCharsRange(data, 0, len);
    }

    /**
     * Encodes len bytes starting at from, padding the output with '='.
     */
    public static char[] encodeToCharsRange(byte[] data, int from, int len) {
        // Number of characters that carry data, ceil(len*4/3): len 1 gives 2, len 2 gives 3, len 3
        // gives 4. Output slots at or beyond this index in the last group become '='.
        final int numberTriplets = (len * 4 + 2) / 3;
        // The output is always whole groups of four, e.g. 4 characters for either 1 or 2 input
        // bytes.
        final char[] output = new char[(len + 2) / 3 * 4];

        final int endIndex = from + len;

        int inCell = from, outCell = 0;

        while (inCell < endIndex) {
            // Take 3 8 bit numbers from the data
            int i = data[inCell++] & 0xff;
            // A missing second or third byte in a short final group stays 0, so its bits encode as
            // zeros until the padding check below replaces the unused positions.
            int j = 0, k = 0;
            if (inCell < endIndex) {
                j = data[inCell++] & 0xff;
                if (inCell < endIndex) {
                    k = data[inCell++] & 0xff;
                }
            }

            // Reduce down to four 6 bit numbers
            int a = i >>> 2;
            int b = (i & 0x3) << 4 | j >>> 4;
            int c = (j & 0xf) << 2 | k >>> 6;
            int d = k & 0x3f;

            // Convert to ascii
            output[outCell++] = alphabet[a];
            output[outCell++] = alphabet[b];
            // outCell has already moved past the first two characters, so each comparison uses the
            // position's own index: with one input byte, index 2 is not below 2 and becomes '='.
            output[outCell] = outCell < numberTriplets ? alphabet[c] : '=';
            outCell++;
            output[outCell] = outCell < numberTriplets ? alphabet[d] : '=';
            outCell++;
        }
        return output;
    }

    /**
     * Decodes a Base64 string and returns the decoded bytes as a string in the default charset.
     * <p>
     * If populated characters are not valid base64 characters, then an exception is thrown.
     * </p>
     *
     * @param data Base64 data to decode
     * @return string made from the decoded bytes
     */
    public static String decodeString(String data) {
        return new String(decodeToBytes(data));
    }

    /**
     * Decodes data from Base64, ignoring whitespace characters.
     *
     * @param base64Data Base64 data
     * @return decoded data
     */
    public static byte[] decodeLenient(String base64Data) {
        // Sized for the case of no whitespace. out counts the kept characters and only that prefix
        // is decoded, so any other stray character still reaches decodeRange and throws there.
        final char[] base64Chars = new char[base64Data.length()];
        int out = 0;
        for (int i = 0; i < base64Data.length(); ++i) {
            final char c = base64Data.charAt(i);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                base64Chars[out++] = c;
            }
        }
        return decodeRange(base64Chars, 0, out);
    }

    /**
     * Decodes Base64 data into bytes.
     * <p>
     * If populated characters are not valid base64 characters, then an exception is thrown.
     * </p>
     *
     * @param encoded String of Base64 data
     * @return decoded data
     * @throws IllegalArgumentException if bad Base64 characters have been detected.
     */
    public static byte[] decodeToBytes(final String encoded) {
        return decode(encoded.toCharArray());
    }

    /**
     * Decodes Base64 data into bytes.
     * <p>
     * If populated characters are not valid base64 characters, then an exception is thrown.
     * </p>
     *
     * @param base64Data char array of Base64 data
     * @return decoded data
     * @throws IllegalArgumentException if bad Base64 characters have been detected.
     */
    public static byte[] decode(final char[] base64Data) {
        return decodeRange(base64Data, 0, base64Data.length);
    }

    /**
     * Decodes len characters starting at offset; trailing '=' padding is skipped.
     */
    public static byte[] decodeRange(final char[] base64Buffer, int offset, int len) {
        // The length check runs before padding is stripped, so padded input such as "QQ==" passes
        // while unpadded "QQ" is rejected.
        if (len % 4 != 0) {
            // Input should be a multiple of four
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Strips every trailing '=', not just two, so "====" becomes empty and decodes to zero
        // bytes.
        while (len > 0 && base64Buffer[offset + len - 1] == '=') {
            len--;
        }
        // Decoded size from the remaining data characters: 2 characters give 1 byte, 3 give 2
        // bytes, 4 give 3.
        final int outputLength = len * 3 / 4;
        final byte[] output = new byte[outputLength];
        final int end = offset + len;

        int inCell = offset;
        int outCell = 0;
        while (inCell < end) {
            final char byte0 = base64Buffer[inCell++];
            final char byte1 = base64Buffer[inCell++];
            // Positions past end are filled in as 'A', value 0, so a short last group decodes
            // without reading more data. byte1 is read unconditionally, so a group with a single
            // data character picks up the '=' that followed it and throws below.
            final char byte2 = inCell < end ? base64Buffer[inCell++] : 'A';
            final char byte3 = inCell < end ? base64Buffer[inCell++] : 'A';

            // Checked before indexing decodeTable, whose 128 entries cover only ASCII; a larger
            // char would fall outside the table.
            if (byte0 > 127 || byte1 > 127
                    || byte2 > 127 || byte3 > 127) {
                throw new IllegalArgumentException ("Illegal character in Base64 encoded data.");
            }

            final int b0 = decodeTable[byte0];
            final int b1 = decodeTable[byte1];
            final int b2 = decodeTable[byte2];
            final int b3 = decodeTable[byte3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException ("Illegal character in Base64 encoded data.");
            } else {
                final int o0 = b0 <<2 | b1 >>>4;
                final int o1 = (b1 & 0xf) <<4 | b2 >>>2;
                final int o2 = (b2 & 3) <<6 | b3;
                output[outCell++] = (byte) o0;
                // These guards drop the bytes that come only from the 'A' fill-ins, so "QQ=="
                // yields o0 alone.
                if (outCell < outputLength) {
                    output[outCell++] = (byte) o1;
                }
                if (outCell < outputLength) {
                    output[outCell++] = (byte) o2;
                }
            }
        }
        return output;
    }

    /**
     * Never called, because every member is static and no instance is needed.
     */
    private Base64Coder() {
        super();
    }
}
