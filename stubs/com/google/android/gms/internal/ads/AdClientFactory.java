// Stands in for the ads SDK's ad-client factory under its shrunk name p4.xk.
package com.google.android.gms.internal.ads;

public class AdClientFactory {
}
