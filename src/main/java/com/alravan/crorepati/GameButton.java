/*
 * Game-styled button whose three constructors all end in applyStyle, so every way of building it,
 * from code or from an XML layout, gets the game_button background and white text.
 */
package com.alravan.crorepati;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class GameButton extends AppCompatButton {

    public GameButton(Context context) {
        super(context);
        applyStyle();
    }

    public GameButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyStyle();
    }

    public GameButton(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        applyStyle();
    }

    private void applyStyle() {
        setBackgroundResource(R.drawable.game_button);
        setTextColor(Color.WHITE);
    }

}
