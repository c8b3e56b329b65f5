/*
 * Saves the settings dialog. A click reads both text fields of the DorveBex activity, stores them
 * as floats and reloads the profile, or opens one of three alerts naming which value failed to
 * parse.
 */
package com.dorvebex;

import android.content.SharedPreferences;
import android.view.View;

//保存设置按钮点击的侦听器类
final class SettingsSaveListener implements View.OnClickListener {

	private DorveBex pedometer;
	SettingsSaveListener(DorveBex _pedometer)
	{
		pedometer = _pedometer;
	}
    @Override
    public final void onClick(View v) {
        String height = pedometer.heightInput.getText().toString();
		String weight = pedometer.weightInput.getText().toString();
		SharedPreferences.Editor editor = pedometer.preferences.edit();
		// Both fields must hold a number (a lone "." doesn't). Only then are values saved and the dialog closed.
		if(isNumber(height) && isNumber(weight))
		{
			editor.putFloat("HEIGHT", Float.parseFloat(height));
			editor.putFloat("WEIGHT", Float.parseFloat(weight));
			editor.commit();
			// Reloading recomputes the step length and calorie factor from the new values before
			// the dialog closes.
			pedometer.loadProfile();
			pedometer.dialog.dismiss();
		}
		else
		{
			// Here at least one field failed, so a parsable height means only the weight is
			// missing, and the reverse.
			if(isNumber(height))
			{
				pedometer.showDialog(DorveBex.DIALOG_ONLY_WEIGHT_NO_SET);
			}
			else if(isNumber(weight))
			{
				pedometer.showDialog(DorveBex.DIALOG_ONLY_HEIGHT_NO_SET);
			}
			else
			{
				pedometer.showDialog(DorveBex.DIALOG_BOTH_NO_SET);
			}
		}
    }			

	/**
	 * Float.parseFloat decides: an empty field fails, while forms such as "1.7e2" or " 170 " pass.
	 */
	private static boolean isNumber(String text)
	{
		try
		{
			Float.parseFloat(text);
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
}
