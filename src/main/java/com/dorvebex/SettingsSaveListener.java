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
		// Both fields are required. Only then are values saved and the dialog closed.
		if(height.length() != 0 && weight.length() != 0)
		{
			editor.putFloat("HEIGHT", Float.parseFloat(height));
			editor.putFloat("WEIGHT", Float.parseFloat(weight));
			editor.commit();
			// Reloading after the commit recalculates stepLength and calorieFactor from the new
			// values.
			pedometer.loadProfile();
			pedometer.dialog.dismiss();
		}
		else
		{
			// If height is filled in, the missing value is weight, so the weight warning is shown.
			if(height.length() != 0)
			{
				pedometer.showDialog(DorveBex.DIALOG_ONLY_WEIGHT_NO_SET);
			}
			else if(weight.length() != 0)
			{
				pedometer.showDialog(DorveBex.DIALOG_ONLY_HEIGHT_NO_SET);
			}
			else
			{
				pedometer.showDialog(DorveBex.DIALOG_BOTH_NO_SET);
			}
		}
    }			
}
