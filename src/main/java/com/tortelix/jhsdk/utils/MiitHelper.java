package com.tortelix.jhsdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device-id SDK for the device's OAID, VAID and AAID and hands them to the updater.
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * JLibrary.InitEntry must have run first. The ids arrive through OnSupport.
     */
    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * Without support or ids nothing is handed on.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null || appIdsUpdater == null) {
            return;
        }
        appIdsUpdater.getOAID(supplier.getOAID());
        appIdsUpdater.getVAID(supplier.getVAID());
        appIdsUpdater.getAAID(supplier.getAAID());
    }

    public interface AppIdsUpdater {
        void getAAID(String aaid);

        void getOAID(String oaid);

        void getVAID(String vaid);
    }
}
