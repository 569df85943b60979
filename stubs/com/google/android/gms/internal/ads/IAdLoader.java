// Stands in for the ads SDK's ad-loader interface (loadAd is W0).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface IAdLoader {
    void W0(AdRequestParcel request) throws RemoteException;
}
