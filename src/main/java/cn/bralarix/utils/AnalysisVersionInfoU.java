/*
 * Builds a DeviceVersion from a reply of at least six bytes, ignoring byte 0.
 */
package cn.bralarix.utils;

import cn.bralarix.entity.DeviceVersion;

/**
 * 描述：获取不同的版本信息
 */

public class AnalysisVersionInfoU {

    public static DeviceVersion decode(byte[] bytes) {
        DeviceVersion deviceVersion = new DeviceVersion();
        deviceVersion.programLoc = bytes[1];
        // Higher index is the major part: bytes[3]=1 and bytes[2]=5 give "1.5".
        deviceVersion.firmwareVersion = (int) bytes[3] + "." + (int) bytes[2];
        deviceVersion.bleVersion = (int) bytes[5] + "." + (int) bytes[4];
        return deviceVersion;
    }
}
