// Stand-in for Minecraft's RegistryFriendlyByteBuf: a byte buffer with var-ints and UTF-8 strings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeByte(int value) { written.write(value); }

    public byte readByte() { return written.toByteArray()[readerIndex++]; }

    // Seven bits a byte, lowest first; the high bit says that another byte follows.
    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            writeByte(value & 0x7F | 0x80);
        }
        writeByte(value);
    }

    /**
     * There is no five-byte limit here; Minecraft's reader throws on a longer var-int.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if (next >= 0) {
                return value;
            }
        }
    }

    public void writeUtf(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(encoded.length);
        written.writeBytes(encoded);
    }

    public String readUtf() {
        int length = readVarInt();
        readerIndex += length;
        return new String(written.toByteArray(), readerIndex - length, length, StandardCharsets.UTF_8);
    }
}
