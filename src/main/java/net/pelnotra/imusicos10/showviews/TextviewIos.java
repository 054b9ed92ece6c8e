/*
 * Gives layouts a TextView subclass that adds no behaviour of its own.
 */
package net.pelnotra.imusicos10.showviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The titles and the player bar's time labels. */
public class TextviewIos extends TextView {
    /**
     * This two-argument constructor is the one layout inflation calls, so the class can be used
     * from XML.
     */
    public TextviewIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
