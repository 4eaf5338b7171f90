// Stand-in for the crash-reporting service's kit (shrunk name a_2), handed to a.a.a.a.c.a: it holds nothing.
package com.a.a;

public class a_2 {
}
