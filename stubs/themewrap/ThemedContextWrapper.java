// Stand-in for the shrunk themed context wrapper of the UI library: a ContextThemeWrapper
// that keeps the theme it was made with.
package themewrap;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemedContextWrapper extends ContextThemeWrapper {
    public int themeResId;

    public ThemedContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
