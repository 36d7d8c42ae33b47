// Stand-in for the ads SDK's banner view: an empty frame where no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.f.b.b.a.h;

public class AdView extends h {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
