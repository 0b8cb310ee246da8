/*
 * Reads everything from an input stream into a byte array in 1024-byte chunks, either as stored or
 * after gzip decompression. The gzip variant closes the source stream whatever the outcome, while
 * the plain variant leaves closing the input to the caller.
 */
package cn.evledex.framework.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class StreamUtils2 {

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 only at end of stream, and a zero count writes nothing, so the loop
            // simply continues.
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }
            output.close();
            return output.toByteArray();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static byte[] readGzipBytes(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // The GZIPInputStream constructor reads the gzip header at once, so a malformed header
        // throws here, outside the try block below.
        GZIPInputStream in = new GZIPInputStream(inStream);
        byte[] tempBuffer = new byte[1024];
        int count;
        try {
            while ((count = in.read(tempBuffer)) != -1) {
                outStream.write(tempBuffer, 0, count);
            }
            outStream.close();
            return outStream.toByteArray();
        } catch (Exception e) {
            // Non-IO exceptions raised during decompression are wrapped, so callers only ever see
            // IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (null != inStream) {
                inStream.close();
            }
        }
    }

}
