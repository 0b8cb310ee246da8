// Replacement for the LAME MP3 encoder binding, over the pure-Java LAME port jump3r: encodes a PCM WAV file to MP3.
package com.intervigil.lame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class Encoder {
    /** Preset 0: the encoder's own choice of bit rate at middle quality. */
    public static final int PRESET_DEFAULT = 0;

    private final File inFile;
    private final File outFile;
    private int preset = PRESET_DEFAULT;

    private DataInputStream in;
    private OutputStream out;
    private int channels;
    private int sampleRate;
    private int bitsPerSample;
    private long dataLength;

    public Encoder(File inFile, File outFile) {
        this.inFile = inFile;
        this.outFile = outFile;
    }

    /** Opens both files and reads the WAV header up to the start of the sample data. */
    public void initialize() throws IOException {
        cleanup();
        in = new DataInputStream(new BufferedInputStream(new FileInputStream(inFile)));
        if (!"RIFF".equals(readTag()) ) {
            throw new IOException("not a RIFF file: " + inFile);
        }
        readIntLE();
        if (!"WAVE".equals(readTag())) {
            throw new IOException("not a WAVE file: " + inFile);
        }
        boolean fmtSeen = false;
        while (true) {
            String tag = readTag();
            long size = readIntLE() & 0xffffffffL;
            if ("fmt ".equals(tag)) {
                int format = readShortLE();
                channels = readShortLE();
                sampleRate = readIntLE();
                readIntLE();
                readShortLE();
                bitsPerSample = readShortLE();
                if (format != 1) {
                    throw new IOException("only PCM WAV is supported, format " + format);
                }
                skipFully(size - 16);
                fmtSeen = true;
            } else if ("data".equals(tag)) {
                if (!fmtSeen) {
                    throw new IOException("data before fmt in " + inFile);
                }
                dataLength = size;
                break;
            } else {
                skipFully(size + (size & 1));
            }
        }
        out = new BufferedOutputStream(new FileOutputStream(outFile));
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    /** Encodes all samples and writes the MP3 stream. */
    public void encode() throws IOException {
        if (in == null || out == null) {
            throw new IOException("encoder not initialized");
        }
        AudioFormat format = new AudioFormat(sampleRate, bitsPerSample, channels, true, false);
        int quality = preset == PRESET_DEFAULT ? LameEncoder.QUALITY_MIDDLE : LameEncoder.QUALITY_HIGH;
        LameEncoder lame = new LameEncoder(format, LameEncoder.BITRATE_AUTO, LameEncoder.CHANNEL_MODE_AUTO, quality, false);
        try {
            byte[] pcm = new byte[lame.getPCMBufferSize()];
            byte[] mp3 = new byte[lame.getMP3BufferSize()];
            long remaining = dataLength > 0 ? dataLength : Long.MAX_VALUE;
            while (remaining > 0) {
                int want = (int) Math.min(pcm.length, remaining);
                int read = readBlock(in, pcm, want);
                if (read <= 0) {
                    break;
                }
                remaining -= read;
                int bytes = lame.encodeBuffer(pcm, 0, read, mp3);
                out.write(mp3, 0, bytes);
            }
            int bytes = lame.encodeFinish(mp3);
            out.write(mp3, 0, bytes);
            out.flush();
        } finally {
            lame.close();
        }
    }

    public void cleanup() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
    }

    private static int readBlock(InputStream is, byte[] buf, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = is.read(buf, total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private String readTag() throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, "US-ASCII");
    }

    private int readIntLE() throws IOException {
        int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private int readShortLE() throws IOException {
        int b0 = in.read(), b1 = in.read();
        if ((b0 | b1) < 0) {
            throw new EOFException();
        }
        return b0 | (b1 << 8);
    }

    private void skipFully(long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                s = 1;
            }
            n -= s;
        }
    }
}
