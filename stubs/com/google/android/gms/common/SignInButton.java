package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for Google Play services' SignInButton, which no registry here serves: a plain button
 * that a layout can inflate; its label comes from the layout.
 */
public class SignInButton extends Button {
    /**
     * A Button here; the real SignInButton is a FrameLayout that draws its own label.
     */
    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
