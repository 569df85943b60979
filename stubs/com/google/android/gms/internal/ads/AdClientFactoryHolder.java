// Stands in for the ads SDK's holder of the ad-client factory under its shrunk name.
package com.google.android.gms.internal.ads;

public class AdClientFactoryHolder {
    public static final AdClientFactoryHolder f = new AdClientFactoryHolder();
    public final AdClientFactory b = new AdClientFactory();
}
