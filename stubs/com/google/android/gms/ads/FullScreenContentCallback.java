// Stands in for the ads SDK's FullScreenContentCallback under its shrunk name.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void c(AdError adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
