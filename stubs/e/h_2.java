// Stands in for AppCompat's AppCompatActivity under its shrunk name e.h_2: the real androidx.appcompat class does the work.
package e;

import androidx.appcompat.app.AppCompatActivity;

public class h_2 extends AppCompatActivity {
}
