// Stand-in for the maps library's UI settings (shrunk name f): with no map drawn, its controls
// and gestures have nothing to switch, so each setter does nothing.
package com.google.android.gms.maps;

public class f {
	public void a(boolean enabled) {
	}

	public void b(boolean enabled) {
	}

	public void c(boolean enabled) {
	}

	public void d(boolean enabled) {
	}

	public void e(boolean enabled) {
	}

	public void f(boolean enabled) {
	}

	public void g(boolean enabled) {
	}

	public void h(boolean enabled) {
	}
}
