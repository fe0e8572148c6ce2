/*
 * getDeviceIds stores the caller's AppIdsUpdater and starts MdidSdkHelper with this object as its
 * listener. The answer arrives later in OnSupport, which passes the support flag and the OAID on.
 * getDeviceIds must therefore run before any callback.
 */
package com.soldevia.goldminer;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID and hands the answer on.
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater listener;

    public void getDeviceIds(Context context, AppIdsUpdater listener) {
        this.listener = listener;
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        // A null supplier yields a null OAID instead of an exception.
        listener.OnIdsAvailed(supported, supplier == null ? null : supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvailed(boolean supported, String oaid);
    }
}
