// Stands in for the ads SDK's ad-client factory.
package com.google.android.gms.internal.ads;

public class AdClientFactory {
}
