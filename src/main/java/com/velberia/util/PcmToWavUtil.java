package com.velberia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps raw PCM recorded by AudioRecord into a WAV file (44-byte RIFF header, then the samples).
 */
public class PcmToWavUtil {

    private final int mSampleRate;
    private final int mBufferSize;
    private final int mChannels;
    private final int mBitsPerSample;

    public PcmToWavUtil(int sampleRate, int channelConfig, int audioFormat) {
        mSampleRate = sampleRate;
        // Any channel config other than CHANNEL_IN_MONO is written as two channels.
        mChannels = channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        // Anything other than 8-bit PCM is written as 16-bit.
        mBitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // getMinBufferSize returns a negative error code for unsupported parameters, so 4096 is
        // used instead. The value only sizes the copy buffer.
        mBufferSize = minBufferSize > 0 ? minBufferSize : 4096;
    }

    /**
     * Writes the PCM file inFilename as the WAV file outFilename.
     */
    public void pcmToWav(String inFilename, String outFilename) {
        byte[] data = new byte[mBufferSize];
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            long audioLength = in.getChannel().size();
            // The RIFF size is the data length plus 36: the 44-byte header minus the 8 bytes of
            // "RIFF" and the size field. For example, 88200 PCM bytes give 88236.
            writeWaveFileHeader(out, audioLength, audioLength + 36);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeWaveFileHeader(FileOutputStream out, long audioLength, long dataLength) throws IOException {
        // For example, 16000 Hz mono 16-bit gives 16000 * 1 * 16 / 8 = 32000 bytes per second.
        long byteRate = (long) mSampleRate * mChannels * mBitsPerSample / 8;
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        putInt(header, 4, dataLength);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        putInt(header, 16, 16);              // size of the fmt chunk
        // The high bytes of these two-byte fields stay 0 from array initialisation.
        header[20] = 1;                      // PCM
        header[22] = (byte) mChannels;
        putInt(header, 24, mSampleRate);
        putInt(header, 28, byteRate);
        header[32] = (byte) (mChannels * mBitsPerSample / 8); // block align
        header[34] = (byte) mBitsPerSample;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Only the low 32 bits are written, so a length above 4 GiB wraps.
        putInt(header, 40, audioLength);
        out.write(header, 0, 44);
    }

    private static void putInt(byte[] header, int offset, long value) {
        // Little-endian, as WAV headers require.
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
        header[offset + 2] = (byte) ((value >> 16) & 0xff);
        header[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
