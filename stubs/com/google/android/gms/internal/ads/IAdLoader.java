// Stands in for the ads SDK's ad-loader interface.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface IAdLoader {
    void loadAd(AdRequestParcel request) throws RemoteException;
}
