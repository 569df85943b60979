// Stands in for the ads SDK's task that creates the AdLoader builder.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class CreateAdLoaderBuilderTask {
    public CreateAdLoaderBuilderTask(AdClientFactory clientFactory, Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
    }

    public Object execute(Context context, boolean b) {
        return new AdLoaderBuilder();
    }
}
