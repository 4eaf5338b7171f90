// Stand-in for play services' connection result (shrunk name a_2), handed to a failed connection's
// listener; the stand-in client never fails, so it holds nothing.
package com.google.android.gms.common;

public class a_2 {
}
