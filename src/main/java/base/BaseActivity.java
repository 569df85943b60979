package base;

import android.app.Activity;

/**
 * Base of MainActivity; it adds nothing to Activity.
 */
public class BaseActivity extends Activity {
}
