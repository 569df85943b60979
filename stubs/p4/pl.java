// Stands in for the ads SDK's AdLoader builder under its shrunk name: it keeps what it is given and builds a loader
// that answers "no ad".
package p4;

import android.os.RemoteException;

public class pl {
    public py nativeAdListener;
    public kq nativeAdOptions;
    public final qn state = new qn();

    // forNativeAd
    public void u1(py listener) throws RemoteException {
        nativeAdListener = listener;
    }

    // withNativeAdOptions
    public void D0(kq options) throws RemoteException {
        nativeAdOptions = options;
    }

    // withAdListener: the last one set is kept
    public void r2(bk listener) throws RemoteException {
        state.adListener = listener;
    }

    // build
    public IAdLoader b() throws RemoteException {
        return new pn(state);
    }
}
