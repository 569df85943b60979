// Stands in for the ads SDK's task that creates the AdLoader builder under its shrunk name.
package p4;

import android.content.Context;

public class vk {
    public vk(xk clientFactory, Context context, String adUnitId, hw adapterCreator) {
    }

    public Object d(Context context, boolean b) {
        return new pl();
    }
}
