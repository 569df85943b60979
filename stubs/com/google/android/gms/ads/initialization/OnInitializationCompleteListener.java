// Stands in for the ads SDK's OnInitializationCompleteListener under its shrunk name.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void a(InitializationStatus initializationStatus);
}
