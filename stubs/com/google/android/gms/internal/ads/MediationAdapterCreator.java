// Stands in for the ads SDK's mediation adapter creator under its shrunk name p4.hw.
package com.google.android.gms.internal.ads;

public class MediationAdapterCreator {
}
