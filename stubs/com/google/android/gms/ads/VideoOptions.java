// Stands in for the ads SDK's VideoOptions (q_2) and VideoOptions.Builder (a_2) under their shrunk names.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean a;

    public VideoOptions(Builder builder) {
        this.a = builder.a;
    }

    public static class Builder {
        // startMuted
        public boolean a = true;
    }
}
