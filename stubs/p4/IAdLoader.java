// Stands in for the ads SDK's ad-loader interface (loadAd is W0).
package p4;

import android.os.RemoteException;

public interface IAdLoader {
    void W0(AdRequestParcel request) throws RemoteException;
}
