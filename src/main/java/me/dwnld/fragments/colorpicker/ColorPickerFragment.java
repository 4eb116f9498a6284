/*
 * Shows a color picker dialog and reports the chosen color. createInstance puts the starting color
 * in the arguments and stores both listeners in fields. onCreate seeds the AmbiWarnaToolkit's
 * original and working color from those arguments. onViewCreated then gives the inflated view to
 * the toolkit and registers this fragment for its clicks and touches. Touches go to the toolkit,
 * which tracks the color being picked. Any click ends the pick. The listeners are not in the
 * arguments, so a fragment rebuilt by the system has none, and the null checks skip both
 * callbacks.
 */
package me.dwnld.fragments.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.R;
import me.dwnld.fragments.BaseDialogFragment;
import me.dwnld.fragments.customizeDialog.CustomizeDialogWithTitleFragment;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;

import yuku.ambilwarna.AmbiWarnaToolkit;

public class ColorPickerFragment extends BaseDialogFragment implements CustomizeDialogWithTitleFragment, View.OnClickListener, View.OnTouchListener {

    public static final String COLOR_KEY = "color";
    private OnPickerClosedListener mOnPickerClosedListener;
    /**
     * Holds the picker's colors and its view references for the fragment's whole life, so every
     * touch and the final getColor read the same state.
     */
    private final AmbiWarnaToolkit ambiWarnaToolkit = new AmbiWarnaToolkit();
    private OnColorPickedListener mOnColorPickedListener;

    public interface OnPickerClosedListener {
        void onClose();
    }

    public static ColorPickerFragment createInstance(OnColorPickedListener onColorPickedListener, OnPickerClosedListener onPickerClosedListener, int color) {
        ColorPickerFragment fragment = new ColorPickerFragment();
        Bundle args = new Bundle();
        args.putInt(COLOR_KEY, color);
        fragment.setArguments(args);
        fragment.setOnColorPickerListener(onColorPickedListener);
        fragment.setOnPickerClosedListener(onPickerClosedListener);
        return fragment;
    }

    public void setOnPickerClosedListener(OnPickerClosedListener onPickerClosedListener) {
        this.mOnPickerClosedListener = onPickerClosedListener;
    }

    protected void notifyPickerClose() {
        if (mOnPickerClosedListener != null) {
            mOnPickerClosedListener.onClose();
        }
    }

    @Override
    public boolean isReducedWindow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The original and working colors both start as the argument value, so a click before any
        // touch reports the starting color.
        ambiWarnaToolkit.mColorOriginal = getArguments().getInt(COLOR_KEY);
        ambiWarnaToolkit.mColor = getArguments().getInt(COLOR_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colorpicker, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible around the
        // picker.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ambiWarnaToolkit.mParentView = view;
        ambiWarnaToolkit.initView();
        ambiWarnaToolkit.setView();
        // This fragment is both the click and the touch listener, so the toolkit's views route
        // their events back through onClick and onTouch.
        ambiWarnaToolkit.setListeners(this, this);
    }

    @Override
    public String getTitle(Context activity) {
        return null;
    }

    @Override
    public int getIcon(Context activity) {
        return -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return ambiWarnaToolkit.onTouch(view, event);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, then the close listener runs, and the picked color is
        // delivered last.
        dismiss();
        notifyPickerClose();
        if (mOnColorPickedListener != null) {
            mOnColorPickedListener.onColorPicked(ambiWarnaToolkit.getColor());
        }

    }

    private void setOnColorPickerListener(OnColorPickedListener onColorPickedListener) {
        this.mOnColorPickedListener = onColorPickedListener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
