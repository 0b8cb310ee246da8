// Stand-in for the MSA device-id (OAID) SDK: reports that the device id is not supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
