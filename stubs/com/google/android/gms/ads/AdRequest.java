// Stands in for the ads SDK's AdRequest (e_2) and AdRequest.Builder (a_2) under their shrunk names.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }
    }
}
