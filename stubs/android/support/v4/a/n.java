// Stand-in for the support library's FragmentActivity (shrunk name n): the app uses only what
// android.app.Activity has, so it is a plain subclass of it.
package android.support.v4.a;

import android.app.Activity;

public class n extends Activity {
}
