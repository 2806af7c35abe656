/*
 * Pairs a raw byte array with a one-byte format code.
 */
package cn.lorlalin.moplusand.common.message;

public class DataAndFormat {

    private byte[] Data;

    private byte format;

    public byte[] getData() {
        return Data;
    }

    /**
     * Stores the caller's array reference itself, so later writes to that array show through
     * getData.
     */
    public void setData(byte[] data) {
        Data = data;
    }

    public byte getFormat() {
        return format;
    }

    public void setFormat(byte format) {
        this.format = format;
    }

}
