// Stand-in for the crash-reporting service's start call (shrunk name c): not rebuilt, it sends nothing.
package a.a.a.a;

import android.content.Context;

public class c {
	public static void a(Context context, Object... kits) {
	}
}
