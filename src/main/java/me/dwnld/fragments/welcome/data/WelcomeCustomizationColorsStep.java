/*
 * Customization step for the accent color and the light/dark theme. Tapping the color swatch opens
 * a picker. A picked color updates the swatch, its hex label and the stored accentColor, and is
 * reported through CustomizationAction. The two theme tabs act as a toggle: the selected tab is
 * white with black text, the other transparent with gray text, and a click reports the chosen
 * theme constant.
 */
package me.dwnld.fragments.welcome.data;

import android.app.FragmentManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.utils.DialogUtil;

public class WelcomeCustomizationColorsStep extends WelcomeCustomizationInfoStep {
	public static final int COLOR_THEME_LIGHT = 0;
	public static final int COLOR_THEME_DARK = 1;
	private TextView tvLight;
	private TextView tvDark;
	private TextView tvColorHex;
	private TextView tvColor;
	private int accentColor;
	private CustomizationAction customizationAction;
	private FragmentManager fragmentManager;

	public WelcomeCustomizationColorsStep(CustomizationAction customizationAction, FragmentManager fragmentManager, int accentColor) {
		this.customizationAction = customizationAction;
		this.fragmentManager = fragmentManager;
		this.accentColor = accentColor;
	}

	@Override
	public WelcomeCustomizationColorsStep initLayout(View rootView) {
		super.initLayout(rootView);
		tvLight = (TextView) layout.findViewById(R.id.tv_light);
		tvDark = (TextView) layout.findViewById(R.id.tv_dark);
		tvColorHex = (TextView) layout.findViewById(R.id.tv_color_hex);
		// Masking with 0xFFFFFF drops the alpha byte, so the label always shows six hex digits;
		// opaque red 0xFFFF0000, for example, becomes #FF0000.
		tvColorHex.setText(String.format("#%06X", (0xFFFFFF & accentColor)));
		tvColor = (TextView) layout.findViewById(R.id.color);
		tvColor.setBackgroundColor(accentColor);
		tvColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// accentColor is passed as the picker's starting color, and the listener updates
				// it, so reopening the picker starts from the last pick.
				DialogUtil.showColorPicker(R.id.fl_pickers_container, fragmentManager, new OnColorPickedListener() {
					@Override
					public void onColorPicked(int mColor) {
						tvColor.setBackgroundColor(mColor);
						tvColorHex.setText(String.format("#%06X", (0xFFFFFF & mColor)));
						customizationAction.onColorPicked(mColor);
						accentColor = mColor;
					}
				}, accentColor);
			}
		});
		TextView checked, nonChecked;
		// The initial highlight comes from the stored theme; any value other than COLOR_THEME_DARK
		// highlights the Light tab.
		if (StyleInfo.getColorThemeStatic() == COLOR_THEME_DARK) {
			checked = tvDark;
			nonChecked = tvLight;
		} else {
			checked = tvLight;
			nonChecked = tvDark;
		}
		checked.setBackgroundColor(Color.WHITE);
		checked.setTextColor(Color.BLACK);
		nonChecked.setBackgroundColor(Color.TRANSPARENT);
		nonChecked.setTextColor(Color.GRAY);

		tvLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLightOrDark(tvLight, tvDark, COLOR_THEME_LIGHT);
			}
		});
		tvDark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLightOrDark(tvDark, tvLight, COLOR_THEME_DARK);
			}
		});
		return this;
	}

	/**
	 * No field keeps the chosen theme, so clicking the tab that is already selected reports the
	 * same theme again.
	 */
	private void changeLightOrDark(TextView checked, TextView nonChecked, int newTheme) {
		checked.setBackgroundColor(Color.WHITE);
		checked.setTextColor(Color.BLACK);
		nonChecked.setBackgroundColor(Color.TRANSPARENT);
		nonChecked.setTextColor(Color.GRAY);
		customizationAction.onThemeColorChanged(newTheme);
	}
}
