// Stand-in for play services' API client (shrunk name c). The device's services are not rebuilt:
// the client connects at once and reports so through its connection callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class c {
	/** The connection callbacks: a(Bundle) when connected, a_(int) when suspended. */
	public interface b {
		void a(Bundle connectionHint);

		void a_(int cause);
	}

	/** The connection-failure listener. */
	public interface c_2 {
		void a(com.google.android.gms.common.a_2 result);
	}

	/** The client's builder. */
	public static class a_2 {
		private final Context context;
		private b callbacks;

		public a_2(Context context) {
			this.context = context;
		}

		public a_2 a(b connectionCallbacks) {
			callbacks = connectionCallbacks;
			return this;
		}

		public a_2 a(c_2 failureListener) {
			return this;
		}

		public a_2 a(Object api) {
			return this;
		}

		public c b() {
			return new c(context, callbacks);
		}
	}

	public final Context context;
	private final b callbacks;
	private boolean connected;

	c(Context context, b callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void e() {
		connected = true;
		if (callbacks != null) {
			callbacks.a(null);
		}
	}

	/** Disconnects. */
	public void g() {
		connected = false;
	}

	public boolean i() {
		return connected;
	}
}
