/*
 * Stands for com.flask.colorpicker.builder.ColorPickerClickListener (QuadFlask colorpicker, not
 * served by Maven Central). Own replacement: the positive button's listener, handed the picked
 * colour and the list of picked colours (here just that one).
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
