/*
 * Stands for com.flask.colorpicker.OnColorSelectedListener (QuadFlask colorpicker, not served by
 * Maven Central). Own replacement: told each colour the user taps in a ColorPickerView.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
