// Stands in for the ads SDK's internal AdRequest.
package com.google.android.gms.internal.ads;

public class InternalAdRequest {
    public InternalAdRequest(InternalAdRequestBuilder builder) {
    }
}
