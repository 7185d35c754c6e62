/*
 * A TextView with only the inflation constructor; the player sets its text to the play or pause
 * string.
 */
package com.renvavel.carcrash.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that shows its word.
 */
public class MaterialIconView extends TextView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
