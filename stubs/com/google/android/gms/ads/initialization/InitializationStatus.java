// Stands in for the ads SDK's InitializationStatus under its shrunk name.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
