/*
 * Strips a leading UTF-8 byte order mark from a String or a byte array, and returns the input
 * itself when there is no mark.
 */
package cn.sellario.fqmfyd.read.helper;

public class UTF8BOMFighter {

    private final static byte[] UTF8_BOM_BYTES = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    private UTF8BOMFighter() {
    }

    public static String removeUTF8BOM(String s) {
        // getBytes uses the platform default charset, and the rest is decoded back with that same
        // charset.
        byte[] bytes = s.getBytes();
        boolean hasUtf8Bom = bytes.length >= 3 &&
                (bytes[0] == UTF8_BOM_BYTES[0] &&
                        bytes[1] == UTF8_BOM_BYTES[1] &&
                        bytes[2] == UTF8_BOM_BYTES[2]);

        return hasUtf8Bom ? new String(bytes, 3, bytes.length - 3) : s;
    }

    public static byte[] removeUTF8BOM(byte[] bytes) {
        boolean hasUtf8Bom = bytes.length >= 3 &&
                (bytes[0] == UTF8_BOM_BYTES[0] &&
                        bytes[1] == UTF8_BOM_BYTES[1] &&
                        bytes[2] == UTF8_BOM_BYTES[2]);

        if (hasUtf8Bom) {
            // A shorter copy is made and the input array is left unchanged; for example, 5 bytes
            // that start with the mark give a 2-byte array.
            byte[] dst = new byte[bytes.length - 3];
            System.arraycopy(bytes, 3, dst, 0, bytes.length - 3);
            return dst;
        }

        return bytes;
    }

}
