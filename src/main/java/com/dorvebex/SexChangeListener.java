/*
 * Saves the sex chosen in the settings dialog as soon as the radio selection changes: the man
 * button stores 1 and the female button stores 0.
 */
package com.dorvebex;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

//单项按钮点击侦听器类
final class SexChangeListener implements RadioGroup.OnCheckedChangeListener {

	private DorveBex pedometer;
	SexChangeListener(DorveBex _pedometer)
	{
		pedometer = _pedometer;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
	     SharedPreferences.Editor editor = pedometer.preferences.edit();
	     	if(checkedId == pedometer.manRadio.getId())
		   {
	     		editor.putInt("SEX", 1);
		   }
	     	else if(checkedId == pedometer.femaleRadio.getId())
	     	{
	     		editor.putInt("SEX", 0);
	     	}
	     	// The value is stored at once, but stepLength changes only on the next loadProfile
	     	// call, for example after the dialog is saved.
	     	editor.commit();
	   }				
}
