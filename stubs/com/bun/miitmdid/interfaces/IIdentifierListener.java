// Stand-in for the MSA device-id SDK (com.bun.miitmdid): not the vendor's code, just enough for MiitHelper to run.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    /** supplier is null when isSupport is false. */
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
