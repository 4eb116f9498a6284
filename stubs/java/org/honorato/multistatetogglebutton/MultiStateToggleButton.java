// Stand-in for org.honorato.multistatetogglebutton.MultiStateToggleButton (MultiStateToggleButton
// library, JCenter only). One button per element, exactly one selected; the elements come from
// setElements or from the framework attribute android:entries (a string-array) in a layout.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MultiStateToggleButton extends ToggleButton {

    private static final int SELECTED_BACKGROUND = Color.rgb(31, 97, 141);
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int UNSELECTED_BACKGROUND = Color.rgb(236, 240, 241);
    private static final int UNSELECTED_TEXT = Color.rgb(44, 62, 80);

    private int mValue = -1;

    public MultiStateToggleButton(Context context) {
        super(context);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            setElements(entries);
        }
    }

    /** Replaces the buttons with one per text; the first one is selected if none was. */
    public void setElements(CharSequence[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(texts[i]);
            button.setAllCaps(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setValue(position);
                }
            });
            addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        mValue = Math.max(0, Math.min(mValue, texts.length - 1));
        refresh();
    }

    /** Selects the button at value and tells the listener. */
    @Override
    public void setValue(int value) {
        mValue = value;
        refresh();
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            boolean selected = i == mValue;
            button.setBackgroundColor(selected ? SELECTED_BACKGROUND : UNSELECTED_BACKGROUND);
            button.setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
            button.setSelected(selected);
        }
    }
}
