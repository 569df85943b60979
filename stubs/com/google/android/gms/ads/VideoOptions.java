// Stands in for the ads SDK's VideoOptions and VideoOptions.Builder.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static class Builder {
        public boolean startMuted = true;
    }
}
