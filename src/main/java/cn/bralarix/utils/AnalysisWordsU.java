/*
 * Decodes message packets into text. Old packets have a packed header and a payload of 5-bit
 * English codes, two-byte Chinese characters or raw bytes returned as Base64, while new packets
 * are plain UTF-8.
 */
package cn.bralarix.utils;

import android.util.AndroidException;
import android.util.Base64;

import cn.bralarix.entity.OldNotifyEntity;

import java.io.UnsupportedEncodingException;

/**
 * 描述：解析单词信息
 */

public class AnalysisWordsU {

    private static final String TAG = "AnalysisWordsU";


    public static OldNotifyEntity decodeOld( byte[] bytes, int type) throws AndroidException, UnsupportedEncodingException {
        int[] datas = ByteU.bytesToInts(bytes);
        if (datas.length < 2) {
            throw new AndroidException("packet too short: " + datas.length);
        }
        // Header byte 0 holds the type in its low 3 bits and the length above them, e.g. 0x2B
        // gives type 3 and length 5.
        int pkgType = datas[0] & 0x07;
        int pkgLength = datas[0] >> 3;
        int infoType = datas[1] & 0x0f;
        OldNotifyEntity entity = null;
        switch (infoType) {
            case 0x00:
            case 0x01:
                // Types 0 and 1 carry no payload, so the details text is empty.
                entity = new OldNotifyEntity(pkgType, pkgLength, infoType, "");
                break;
            case 0x03:
                // Payload runs from index 3 to pkgLength+2, so the array must hold pkgLength+3
                // entries.
                if (pkgLength + 3 > datas.length) {
                    throw new AndroidException("packet length " + pkgLength + " exceeds data size " + datas.length);
                }
                byte[] data = new byte[pkgLength];
                for (int i = 3; i < pkgLength + 3; i++) {
                    // Values 0x80 and above are shifted down by 256 to fit a signed byte, e.g. 200
                    // becomes -56.
                    int temp = (datas[i] >= 0x80 ? datas[i] - 256 : datas[i]);
                    data[i - 3] = Byte.parseByte(temp + "");
                }
                String details = Base64.encodeToString(data, Base64.NO_WRAP);
                entity = new OldNotifyEntity(pkgType, pkgLength, infoType, details);
                break;
            case 0x02:
                // type: 1 = English, 2 = Chinese
                if (type == 1) {
                    entity = decodeEnglishOld(datas, pkgType, pkgLength);
                } else if (type == 2) {
                    entity = decodeChineseOld(bytes, pkgType, pkgLength);
                }
                // Any other language type leaves entity null, as does an unrecognized info type.
                break;
            default:
                break;
        }
        return entity;
    }

    // Each character is packed as a 5-bit code starting at byte 3
    private static OldNotifyEntity decodeEnglishOld(int[] datas, int pkgType, int pkgLength) throws AndroidException {
        // Bytes 3 to 19 give 17 bytes, 136 bits at 8 per byte, so at most 27 characters fit.
        if (datas.length < 20 || pkgLength * 5 > (20 - 3) * 8) {
            throw new AndroidException("packet length " + pkgLength + " exceeds data size " + datas.length);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 3; i < 20; i++) {
            builder.append(ByteU.byte2binString(datas[i]));
        }
        String data = builder.toString();
        StringBuilder cBuilder = new StringBuilder();
        // Character i takes bits 5i to 5i+4, and its value picks the letter through
        // ByteU.code2char.
        for (int i = 0; i < pkgLength; i++) {
            String subS = data.substring(i * 5, (i + 1) * 5);
            cBuilder.append((ByteU.code2char(Integer.parseInt(subS, 2))));
        }
        return new OldNotifyEntity(pkgType, pkgLength, 2, cBuilder.toString());
    }

    private static OldNotifyEntity decodeChineseOld( byte[] bytes, int pkgType, int pkgLength) throws UnsupportedEncodingException {
        // Two bytes per character; copying stops early if the array is short, leaving the
        // remainder zero.
        byte[] data = new byte[pkgLength * 2];
        int newIndex = 0;
        for (int i = 3; i < bytes.length && newIndex < (pkgLength * 2); i++,newIndex++) {
            data[newIndex] = bytes[i];
        }
        return new OldNotifyEntity(pkgType, pkgLength, 2,
                new String(data, "unicode"));
    }

    public static String decodeNew( byte[] bytes) {
        // Returns null only if decoding throws UnsupportedEncodingException.
        try {
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
