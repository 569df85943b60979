// Stands in for the ads SDK's AdLoader builder under its shrunk name: it keeps what it is given and builds a loader
// that answers "no ad".
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class AdLoaderBuilder {
    public NativeAdLoadedListenerWrapper nativeAdListener;
    public NativeAdOptionsParcel nativeAdOptions;
    public final FallbackAdLoaderBuilder state = new FallbackAdLoaderBuilder();

    // forNativeAd
    public void u1(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    // withNativeAdOptions
    public void D0(NativeAdOptionsParcel options) throws RemoteException {
        nativeAdOptions = options;
    }

    // withAdListener: the last one set is kept
    public void r2(AdListenerWrapper listener) throws RemoteException {
        state.adListener = listener;
    }

    // build
    public IAdLoader b() throws RemoteException {
        return new InternalAdLoader(state);
    }
}
