// A small working replacement of the pull-to-refresh library (com.lql.cptr), written for this project.
package com.lql.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout with the text header, as used in the layouts.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
