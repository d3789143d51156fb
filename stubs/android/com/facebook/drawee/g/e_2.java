// Stand-in for Fresco's SimpleDraweeView under its short name (the name layouts must use where
// code casts to it).
package com.facebook.drawee.g;

import android.content.Context;
import android.util.AttributeSet;

public class e_2 extends com.facebook.drawee.view.SimpleDraweeView {

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
