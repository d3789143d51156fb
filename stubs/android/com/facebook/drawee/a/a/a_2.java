// Stand-in for Fresco's Fresco under its short name.
package com.facebook.drawee.a.a;

public class a_2 extends com.facebook.drawee.backends.pipeline.Fresco {
}
