// Stands in for the ads SDK's holder of the ad-client factory.
package com.google.android.gms.internal.ads;

public class AdClientFactoryHolder {
    public static final AdClientFactoryHolder instance = new AdClientFactoryHolder();
    public final AdClientFactory clientFactory = new AdClientFactory();
}
