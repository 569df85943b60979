// Stands in for the ads SDK's AdLoader under its shrunk name.
package com.google.android.gms.ads;

import android.content.Context;

import p4.IAdLoader;
import p4.ik;

public class AdLoader {
    public final ik a;
    public final Context b;
    public final IAdLoader c;

    public AdLoader(Context b, IAdLoader c, ik a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
