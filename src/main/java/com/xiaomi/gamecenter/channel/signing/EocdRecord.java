package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.zip.ChannelException;
import com.xiaomi.gamecenter.channel.zip.ZipEndRecordParser;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ZIP end of central directory record with its offset in the file, and the reading of the
 * APK signing block that stands right before the central directory: size (uint64), ID-value pairs
 * (each a uint64 length, a uint32 ID and the value), size again and the 16-byte magic.
 */
public final class EocdRecord {

    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int BLOCK_FOOTER = 24;

    private final ByteBuffer record;
    private final long offset;

    private EocdRecord(ByteBuffer record, long offset) {
        this.record = record;
        this.offset = offset;
    }

    public static EocdRecord fromBuffer(ByteBuffer record, long offset) {
        return new EocdRecord(record, offset);
    }

    /** The end record, little-endian, from its signature on. */
    public ByteBuffer first() {
        return record;
    }

    /** The end record's offset in the file. */
    public Long second() {
        return offset;
    }

    /** Reads the whole APK signing block, from its leading size field to its magic. */
    public static ByteBuffer readEocdBytes(File apk) throws IOException, ChannelException {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            EocdRecord eocd = ZipEndRecordParser.findEndOfCentralDirectory(raf);
            if (eocd == null) {
                throw new ChannelException("No ZIP end record: " + apk);
            }
            long cdOffset = ZipEndRecordParser.getCentralDirectoryOffset(eocd.first());
            if (cdOffset < BLOCK_FOOTER + 8 || cdOffset > eocd.second()) {
                throw new ChannelException("No APK signing block: " + apk);
            }
            ByteBuffer footer = ByteBuffer.allocate(BLOCK_FOOTER).order(ByteOrder.LITTLE_ENDIAN);
            raf.seek(cdOffset - BLOCK_FOOTER);
            raf.readFully(footer.array());
            long size = footer.getLong(0);
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
                    || size < BLOCK_FOOTER || size > cdOffset - 8) {
                throw new ChannelException("No APK signing block: " + apk);
            }
            ByteBuffer block = ByteBuffer.allocate((int) (size + 8)).order(ByteOrder.LITTLE_ENDIAN);
            raf.seek(cdOffset - size - 8);
            raf.readFully(block.array());
            if (block.getLong(0) != size) {
                throw new ChannelException("APK signing block sizes differ: " + apk);
            }
            return block;
        }
    }

    /** The signing block's ID-value pairs, each value a buffer over its bytes (position to limit). */
    public static Map<Integer, ByteBuffer> parseEntries(ByteBuffer block) throws ChannelException {
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
        int end = block.capacity() - BLOCK_FOOTER;
        int pos = 8;
        while (pos < end) {
            if (end - pos < 12) {
                throw new ChannelException("Truncated ID-value pair at " + pos);
            }
            long length = block.getLong(pos);
            if (length < 4 || length > end - pos - 8) {
                throw new ChannelException("Bad ID-value pair length " + length + " at " + pos);
            }
            int id = block.getInt(pos + 8);
            entries.put(id, ByteBuffer.wrap(block.array(), block.arrayOffset() + pos + 12, (int) length - 4));
            pos += 8 + (int) length;
        }
        return entries;
    }
}
