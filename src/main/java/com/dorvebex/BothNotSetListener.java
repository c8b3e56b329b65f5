/*
 * Handles the OK button of the alert shown when neither height nor weight parses as a number. The
 * click handler does nothing, so the alert simply closes.
 */
package com.dorvebex;

import android.content.DialogInterface;

//双项都未设置对话框事件侦听类
final class BothNotSetListener implements DialogInterface.OnClickListener {

	private DorveBex pedometer;
	BothNotSetListener(DorveBex _pedometer)
	{
		pedometer = _pedometer;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}	
	
}
