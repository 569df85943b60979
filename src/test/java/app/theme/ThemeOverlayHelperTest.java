/*
 * Checks that wrapWithThemeOverlay wraps a context in the overlay its attributes name, and does
 * nothing when the context is already wrapped or no attributes are given.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import black.orange.video.popup.player.corner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    /**
     * True only when the theme resolves windowIsFloating and its value is nonzero.
     */
    static boolean floating(Context c) {
        TypedValue v = new TypedValue();
        return c.getTheme().resolveAttribute(android.R.attr.windowIsFloating, v, true) && v.data != 0;
    }

    @Test
    public void wrapsWithOverlayFromThemeOnceOnly() {
        Context base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // the overlay is the theme's alertDialogTheme, resolved through the context's theme
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "?attr/alertDialogTheme").build();
        Context wrapped = ThemeOverlayHelper.wrapWithThemeOverlay(base, attrs, 0, 0);
        assertEquals(androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog_Alert,
                ((androidx.appcompat.view.ContextThemeWrapper) wrapped).getThemeResId());
        assertSame(base, ((androidx.appcompat.view.ContextThemeWrapper) wrapped).getBaseContext());
        // The floating flag comes from the dialog overlay: the wrapped context floats and the
        // plain AppTheme context does not.
        assertTrue(floating(wrapped));
        assertFalse(floating(base));
        // A context that already carries the overlay is returned as is, so repeated wrapping never
        // stacks wrappers.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithThemeOverlay(wrapped, attrs, 0, 0));
        // With no attributes there is no overlay to read, and the base context comes back
        // unchanged.
        assertSame(base, ThemeOverlayHelper.wrapWithThemeOverlay(base, null, 0, 0));
    }
}
