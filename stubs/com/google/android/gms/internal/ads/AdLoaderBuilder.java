// Stands in for the ads SDK's AdLoader builder: it keeps what it is given and builds a loader
// that answers "no ad".
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class AdLoaderBuilder {
    public NativeAdLoadedListenerWrapper nativeAdListener;
    public NativeAdOptionsParcel nativeAdOptions;
    public final FallbackAdLoaderBuilder state = new FallbackAdLoaderBuilder();

    public void forNativeAd(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void withNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
        nativeAdOptions = options;
    }

    // The last AdListener set is kept.
    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        state.adListener = listener;
    }

    public IAdLoader build() throws RemoteException {
        return new InternalAdLoader(state);
    }
}
