// Stands in for the ads SDK's AdLoader under its shrunk name.
package l3;

import android.content.Context;

import p4.IAdLoader;
import p4.ik;

public class d_2 {
    public final ik a;
    public final Context b;
    public final IAdLoader c;

    public d_2(Context b, IAdLoader c, ik a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
