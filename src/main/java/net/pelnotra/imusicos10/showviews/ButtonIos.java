/*
 * Gives layouts a Button subclass that adds no behaviour of its own.
 */
package net.pelnotra.imusicos10.showviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The title bars' buttons. */
public class ButtonIos extends Button {
    public ButtonIos(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one layout inflation calls, so the class can be
        // used from XML.
        super(context, attrs);
    }
}
