/*
 * Decodes a device information record into a DeviceInfoEntity. The record holds two-byte country,
 * factory, operator and model codes plus four-byte timestamp and serial fields, and each field's
 * bytes are passed to ByteU.bytesToLong highest index first.
 */
package cn.bralarix.utils;

import cn.bralarix.entity.DeviceInfoEntity;

/**
 * 描述：产品相关信息
 */

public class AnalysisProductInfoU {

    private static final String TAG = "AnalysisProductInfoU";

    /**
     * Record starts at index 3, after three skipped bytes, so at least 19 bytes are needed or
     * indexing throws.
     */
    public static DeviceInfoEntity decodeOld(byte[] device) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.countryCode = (int) ByteU.bytesToLong(new byte[]{device[4], device[3]});
        entity.factoryCode = (int) ByteU.bytesToLong(new byte[]{device[6], device[5]});
        entity.timeStamp = ByteU.bytesToLong(new byte[]{device[10], device[9], device[8], device[7]});
        entity.operatorId = (int) ByteU.bytesToLong(new byte[]{device[12], device[11]});
        entity.modelId = (int) ByteU.bytesToLong(new byte[]{device[14], device[13]});
        entity.serialId = ByteU.bytesToLong(new byte[]{device[18], device[17], device[16], device[15]});
        return entity;
    }

    /**
     * Same layout starting at index 0, so 16 bytes suffice; countryCode, for example, reads
     * indices 1 then 0.
     */
    public static DeviceInfoEntity decodeNew(byte[] device) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.countryCode = (int) ByteU.bytesToLong(new byte[]{device[1], device[0]});
        entity.factoryCode = (int) ByteU.bytesToLong(new byte[]{device[3], device[2]});
        entity.timeStamp = ByteU.bytesToLong(new byte[]{device[7], device[6], device[5], device[4]});
        entity.operatorId = (int) ByteU.bytesToLong(new byte[]{device[9], device[8]});
        entity.modelId = (int) ByteU.bytesToLong(new byte[]{device[11], device[10]});
        entity.serialId = ByteU.bytesToLong(new byte[]{device[15], device[14], device[13], device[12]});
        return entity;
    }
}
