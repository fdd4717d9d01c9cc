/*
 * Builds small zip archives in memory, writes them to temporary files and runs the channel tools
 * against them. The zip helper makes an archive whose entries each hold their own name, and
 * withSigningBlock splices one ID-value pair block in front of the central directory and patches
 * the end record to match. Each test then checks either where a read or write stops with an
 * exception and leaves the file unchanged, or what the end-of-central-directory parser finds in a
 * real layout.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.fileverify.FileVerifier;
import com.xiaomi.gamecenter.channel.signing.ApkChannelUtil;
import com.xiaomi.gamecenter.channel.signing.EocdRecord;
import com.xiaomi.gamecenter.channel.zip.ChannelException;
import com.xiaomi.gamecenter.channel.zip.ZipEndRecordParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApkChannelToolsTest {

    /**
     * Pair ID under which withSigningBlock stores the channel value and under which parseEntries
     * is asked for it.
     */
    private static final int CHANNEL_ID = 1296648281;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The comment is set last so it lands at the end of the end record, which the parser test uses
     * to shift that record back by the comment length.
     */
    private static byte[] zip(String comment, String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            out.setComment(comment);
        }
        return bytes.toByteArray();
    }

    // An APK signing block with one ID-value pair, put between the entries and the central directory.
    private static byte[] withSigningBlock(byte[] zip, int id, byte[] value) {
        // Reads the central directory start from offset 16 of the end record, found 22 bytes from
        // the end; that only holds for an archive with an empty comment, as every caller passes.
        int cd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 22 + 16);
        // The block size counts everything but its own leading 8-byte field: pair length 8, ID 4,
        // value, trailing size 8, magic 16; for "store" that is 8+4+5+8+16 = 41, in a 49-byte
        // buffer.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(id).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Entries stay first, the block goes between them and the central directory, and the
        // central directory plus end record follow unchanged.
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The central directory moved back by the block length, so its recorded start is patched
        // or readers would land inside the block.
        out.putInt(out.capacity() - 22 + 16, cd + block.capacity());
        return out.array();
    }

    /**
     * Each call makes a new temporary file, so tests can hold several archives at once.
     */
    private File write(byte[] bytes) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void readChannelStopsAtTheHiddenFileModeAndNamesTheFile() throws Exception {
        File apk = write(zip("", "classes.dex"));
        Exception e = assertThrows(Exception.class, () -> FileVerifier.readFileText(apk));
        // The failure message is exactly the archive's absolute path.
        assertEquals(apk.getAbsolutePath(), e.getMessage());
    }

    @Test
    public void writeAndRemoveChannelLeaveTheApkAsItWas() throws Exception {
        byte[] bytes = zip("", "classes.dex");
        File apk = write(bytes);
        // An empty channel is refused as well.
        assertThrows(Exception.class, () -> ApkChannelUtil.writeChannel(apk, ""));
        // The hidden key is no 16-byte AES key: encryption fails before anything is written.
        Exception e = assertThrows(Exception.class, () -> ApkChannelUtil.writeChannel(apk, "store"));
        // The cause must be exactly Exception, not a subclass.
        assertEquals(Exception.class, e.getCause().getClass());
        assertThrows(IllegalArgumentException.class, () -> ApkChannelUtil.removeChannel(apk));
        // Byte-for-byte comparison proves that none of the three failed calls touched the file.
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void computeDigestStopsAtTheHiddenFileMode() throws Exception {
        File apk = write(zip("", "classes.dex"));
        assertThrows(IllegalArgumentException.class, () -> ApkChannelUtil.computeDigest(apk.getPath(), "SHA-256"));
    }

    @Test
    public void signingBlockPairsAreReadButTheHiddenKeyDecryptsNothing() throws Exception {
        File apk = write(withSigningBlock(zip("", "classes.dex"), CHANNEL_ID, "store".getBytes(StandardCharsets.UTF_8)));
        // parseEntries maps each pair ID to a buffer over its value, so the value is read from its
        // position for its remaining length rather than from the whole array.
        ByteBuffer value = EocdRecord.parseEntries(EocdRecord.readEocdBytes(apk)).get(CHANNEL_ID);
        assertEquals("store", new String(value.array(), value.position(), value.remaining(), StandardCharsets.UTF_8));
        // Even with the pair present the checksum comparison answers false.
        assertFalse(FileVerifier.checksumMatches(apk, "store"));

        File plain = write(zip("", "classes.dex"));
        // Without a signing block the reader throws ChannelException, while checksumMatches still
        // answers false instead of throwing.
        assertThrows(ChannelException.class, () -> EocdRecord.readEocdBytes(plain));
        assertFalse(FileVerifier.checksumMatches(plain, "store"));
    }

    @Test
    public void jarWhoseHiddenEntryNamesMatchNothingOrThatCannotBeReadIsNotSigned() throws Exception {
        File jar = write(zip("", "META-INF/MANIFEST.MF", "META-INF/CERT.RSA", "classes.dex"));
        // Having META-INF manifest and certificate entries is not enough for isSignedJar to answer
        // true.
        assertFalse(ApkChannelUtil.isSignedJar(jar));
        // Bytes that are no zip at all also give false instead of an exception.
        assertFalse(ApkChannelUtil.isSignedJar(write("no archive".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void endRecordIsFoundBehindACommentAndItsOffsetFieldWrittenInPlace() throws Exception {
        byte[] bytes = zip("note", "classes.dex");
        try (RandomAccessFile raf = new RandomAccessFile(write(bytes), "r")) {
            EocdRecord eocd = ZipEndRecordParser.findEndOfCentralDirectory(raf);
            long at = eocd.second();
            // The four-byte comment "note" follows the 22-byte end record, so the record starts at
            // length minus 26.
            assertEquals(bytes.length - 22 - 4, at);
            long cd = ZipEndRecordParser.getCentralDirectoryOffset(eocd.first());
            // 0x02014b50 is the zip central directory header signature, proving the offset points
            // at the first central directory entry.
            assertEquals(0x02014b50, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt((int) cd));
            // The central directory runs right up to the end record, so its size equals the end
            // record position minus its start.
            assertEquals(at - cd, ZipEndRecordParser.getCentralDirectorySize(eocd.first()));
            assertFalse(ZipEndRecordParser.hasZip64EndLocator(raf, at));
        }
        ByteBuffer buf = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        buf.position(10);
        // The offset field is written relative to the buffer's position: 10 plus the field's
        // offset 16 gives byte 26, where the value is read back.
        ZipEndRecordParser.setCentralDirectoryOffset(buf, 1234);
        assertEquals(1234, buf.getInt(26));
    }
}
