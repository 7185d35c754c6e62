/*
 * Adds nothing to ProgressBar but the constructor that layout inflation calls with an
 * AttributeSet.
 */
package com.renvavel.carcrash.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate circular progress bar.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
