package app.theme;

import android.content.res.TypedArray;

import black.orange.video.popup.player.corner.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the theme overlay given by the {@code materialThemeOverlay}
 * attribute, unless the context is already wrapped with that overlay, and then
 * applies the theme attributes on top of it.
 */
public class ThemeOverlayHelper {

  public static final int[] THEME_ATTRS = {
          android.R.attr.theme, R.attr.theme
  };

  public static final int[] MATERIAL_OVERLAY_ATTRS = {
          R.attr.materialThemeOverlay
  };

  /**
   * Returns the given context unchanged when no overlay is set, or when the overlay already
   * matches. Otherwise it returns a new wrapper.
   */
  public static android.content.Context wrapWithThemeOverlay(
          android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a;

    a = context.obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    final int themeOverlayResId = a.getResourceId(0 /*index*/, 0 /*defValue*/);
    // Recycled before the second obtainStyledAttributes call reuses the variable.
    a.recycle();

    final ContextThemeWrapper themedContext;
    // Only the outermost wrapper's theme id is compared, so a deeper wrapper with the same
    // overlay still gets wrapped again.
    if (!(context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResId) && themeOverlayResId != 0) {
      themedContext = new ContextThemeWrapper(context, themeOverlayResId);
    } else {
      return context;
    }

    // Read through the original context and without default styles, so only values from attrs or
    // that context's theme count.
    a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    int selectedThemeResId = a.getResourceId(0 /*index*/, 0 /*defValue*/);
    final int fallbackThemeResId = a.getResourceId(1 /*index*/, 0 /*defValue*/);
    a.recycle();

    // android:theme (index 0) wins; the app's theme attribute is the fallback.
    if (selectedThemeResId == 0) {
      selectedThemeResId = fallbackThemeResId;
    }

    if (selectedThemeResId != 0) {
      // force true lets this style override values the overlay already set.
      themedContext.getTheme().applyStyle(selectedThemeResId, true /*force*/);
    }

    return themedContext;
  }

}
