/*
 * Locates the end-of-central-directory (EOCD) record at the tail of a ZIP file, and reads or
 * rewrites its central directory fields. findEndOfCentralDirectory first tries a 22-byte tail,
 * then a tail long enough for the longest possible comment. searchEndRecord reads that tail into a
 * little-endian buffer and findEocdOffset scans it backwards. The hit is sliced and passed to
 * EocdRecord.fromBuffer with its absolute file offset. The getters and setCentralDirectoryOffset
 * read the record from the buffer's position, and each of them rejects a buffer that is not
 * little-endian.
 */
package com.xiaomi.gamecenter.channel.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.signing.EocdRecord;
import encoded.strings.runtime.codec.support.StringDecoder;

/**
 * EOCD = end of central directory记录，只存在于ZIP文件尾
 */
public abstract class ZipEndRecordParser {

    // ZIP文件注释长度字段（2字节）所能表示的最大值
    private static final int ZIP64_MAGIC_SHORT = 0xffff;

    /**
     * Reads at an absolute index without moving the position, in the buffer's current order; the
     * mask maps the signed short to 0..65535, so 0xffff becomes 65535 rather than -1.
     */
    public static int readUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 0xffff;
    }

    // 得到Central Directory开始位置的位移(offset)
    // Offset in file of the first Central Directory Entry.
    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        // The field is read relative to position(), so the caller must first set the position to
        // the record's signature; the slice made in searchEndRecord starts there at index 0.
        checkLittleEndian(byteBuffer);
        int byteBufferPosition = byteBuffer.position();
        // EOCD记录中，记录着Central Directory的起始位置，offset值为+16字节
        return readUnsignedInt(byteBuffer, byteBufferPosition + 16);
    }

    // 得到Central Directory各条成员占用的字节的和
    // Size of the bytes in the Central Directory, without any prepended bytes.
    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int byteBufferPosition = byteBuffer.position();
        // EOCD记录中，记录着Central Directory的大小，offset值为+12字节
        return readUnsignedInt(byteBuffer, byteBufferPosition + 12);
    }

    /**
     * The mask widens to long without sign extension: the int -1 yields 4294967295.
     */
    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getInt(offset) & 0xffffffffL;
    }

    // 在缓冲区中自后至前查找EOCD记录的起始位置，找不到时返回-1
    private static int findEocdOffset(ByteBuffer eocdBuf) {
        // A candidate is accepted only if the signature matches and the stored comment length
        // equals exactly the bytes left after the 22-byte fixed part, so a signature-like pattern
        // inside a comment is skipped unless its length field also fits.
        checkLittleEndian(eocdBuf);

        // 1) 最短试探长度，即ZIP文件注释长度为0时EOCD记录的长度
        final int minStrideLen = 22;

        // 2）缓冲区的容量
        int whereEOCD = eocdBuf.capacity();
        // 如果空间连EOCD的fixed字段都装不下就不用继续了
        if (whereEOCD < minStrideLen) {
            return -1;
        }

        // 3）自后至前，尽量完全检查
        int pos = whereEOCD - minStrideLen;
        // pos starts where a record with an empty comment would begin and drops by one per step,
        // while i counts the bytes a comment would then need; capping at pos keeps pos from going
        // below 0, capping at 65535 matches the two-byte length field. Example: capacity 30 scans
        // pos 8 at i 0 down to pos 0 at i 8.
        int field_limit = Math.min(pos, ZIP64_MAGIC_SHORT);
        // Read little-endian, 0x06054b50 matches the bytes 'P' 'K' 05 06; the comment length is
        // read 20 bytes past the signature.
        for (int i = 0; i <= field_limit; i++) {
            // 4) 先检查fixed字段的固定值（EOCD签名）
            if (eocdBuf.getInt(pos) == 0x06054b50) {
                // 5) 读出记录中ZIP文件注释的长度
                int gusess_sz = readUnsignedShort(eocdBuf, pos + 4 + 16);

                // 6) 校验，注释长度须与该位置之后剩余的字节数相符
                if (gusess_sz == i) {
                    // This is an index into the buffer, not a file offset; searchEndRecord adds
                    // the buffer's file start.
                    return pos;
                }
            }
            pos--;
        }

        // 找遍整个缓冲区，也没找到EOCD，只能返回失败
        return -1;
    }

    /** 校验缓冲区的字节序必须是小端序（LITTLE_ENDIAN） */
    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, 173));
        }
    }

    /**
     * 以字节缓冲的形式定位并读入一条EOCD记录。
     * 
     * @return ZIP的最后一个EOCD段；<br>
     *         如果没有找到有效的EOCD，返回null。
     */
    public static EocdRecord findEndOfCentralDirectory(RandomAccessFile raFile)
            throws IOException {
        if (raFile.length() < 0x16) {
            // 连EOCD记录的固定长度22字节都装不下
            return null;
        }

        // 优先假定最后一个字段，变长注释的长度为0的情况
        EocdRecord eocd = searchEndRecord(raFile, 0);
        // The first pass reads only 22 bytes and succeeds only when the comment is empty; the
        // second reads up to 65557 bytes.
        if (eocd != null) {
            return eocd;
        }

        // 再以注释的最大长度向前扫描
        return searchEndRecord(raFile, ZIP64_MAGIC_SHORT);
    }

    /**
     * 内部接口，在ZIP文件尾部给定范围内查找EOCD记录
     * 
     * @param raFile
     * @param guessCommentLength
     *            假定的ZIP文件注释的最大长度，取值范围为0..65535
     * @return EocdRecord；没有找到时返回null
     * @throws IOException
     */
    private static EocdRecord searchEndRecord(RandomAccessFile raFile,
            int guessCommentLength) throws IOException {
        if (guessCommentLength < 0 || guessCommentLength > ZIP64_MAGIC_SHORT) {
            // ZIP标准规定，最后一个字段的长度不能超过2字节长度的上限
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 197)
                    + guessCommentLength);
        }

        long file_length = raFile.length();
        if (file_length < 0x16) {
            // 这个ZIP包都不用去分析了，肯定校验不过
            return null;
        }

        // 因为EOCD固定部分的长度=22，所以注释的长度必然不大于(ZIP文件总长度 - 22)
        ByteBuffer eocdBuf = ByteBuffer
                .allocate((int) Math.min(guessCommentLength, file_length - 22)
                        + 0x16);
        // The buffer holds min(guess, length - 22) + 22 bytes, so it never exceeds the file: a
        // 100-byte file with guess 65535 gives 100 bytes, guess 0 gives 22. A new ByteBuffer is
        // big-endian, so the order is set before any read.
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        // 把ZIP文件的最后一部分内容读入eocdBuf，用来检测EOCD记录
        long bufStartOfFile = file_length - eocdBuf.capacity();
        // bufStartOfFile is where the tail begins in the file; readFully throws EOFException if
        // fewer bytes arrive.
        raFile.seek(bufStartOfFile);
        raFile.readFully(eocdBuf.array(), eocdBuf.arrayOffset(),
                eocdBuf.capacity());

        int eocdOff = findEocdOffset(eocdBuf);
        if (eocdOff == -1) {
            return null;
        }

        ((Buffer) eocdBuf).position(eocdOff); // 把当前位置定位到EOCD头信息的开始
        // After slicing, the record starts at index 0 as the position-relative getters expect; the
        // slice does not keep the little-endian order, so it is set again.
        eocdBuf = eocdBuf.slice(); // 再切出从EOCD头开始的缓冲区
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        return EocdRecord.fromBuffer(eocdBuf, bufStartOfFile + (eocdOff));
    }

    // ZIP64 EOCD Locator的签名（按大端序读取）
    static final int ZIP64_EOCD_LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * 修改EOCD记录中Central Directory的偏移字段。
     * 
     * @param buf
     *            EOCD所在的内存缓冲区，由外围负责把EOCD从raFile内读入buf
     * @param newTargetPos
     *            新的Central Directory偏移
     */
    public static void setCentralDirectoryOffset(ByteBuffer buf,
            long newTargetPos) {
        checkLittleEndian(buf);

        int eocdIdxInBuffer = buf.position();
        // 4 + 6 * 2 = 16, the same field getCentralDirectoryOffset reads.
        int fld_offset_of_cd_endianed_idx = eocdIdxInBuffer + 4 + 6 * 2;
        // Only values that fit an unsigned 32-bit field pass; the int cast then keeps the low 32
        // bits, so 0xffffffffL is stored as -1 with the same bytes.
        if (newTargetPos < 0 || newTargetPos > 0xffffffffL) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, 86)
                            + newTargetPos);
        }
        // Absolute put, so the position is unchanged; only the buffer changes, and writing it back
        // to the file is left to the caller.
        buf.putInt(fld_offset_of_cd_endianed_idx,
                (int) newTargetPos);
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile infile,
            long eocdPos) throws IOException {
        // The locator ends where the EOCD record begins, so it starts 20 bytes earlier; a negative
        // start leaves no room for one.
        long posZip64EocdLoc = eocdPos - 0x14; // ZIP64 EOCD Locator的长度是20个字节
        if (posZip64EocdLoc < 0) {
            return false;
        }
        // ZIP64 EOCD Locator在开头具有“签名”标记，即固定字节序列“PK 06 07”，
        // 所以通过“签名+偏移”来定位该记录
        infile.seek(posZip64EocdLoc);
        // readInt is big-endian, which is why the signature constant reads 0x504b0607 ('P' 'K' 06
        // 07); the seek moves the file pointer and does not restore it.
        int sig = infile.readInt();
        return sig == ZIP64_EOCD_LOCATOR_SIGNATURE;
    }
}
