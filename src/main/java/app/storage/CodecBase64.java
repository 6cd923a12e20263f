package app.storage;

import java.util.Arrays;

/**
 * The base-64 decode table that PlistParser reads (written from that caller): each byte's 6-bit value,
 * -1 for a character to skip, -2 for the '=' padding.
 */
final class CodecBase64 {
    static final int[] decodeTable = new int[256];

    static {
        Arrays.fill(decodeTable, -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = -2;
    }

    private CodecBase64() {
    }
}
