/*
 * Handles OK on the alert shown when weight parses but height does not. The click handler does
 * nothing, so the alert simply closes.
 */
package com.dorvebex;

import android.content.DialogInterface;

//身高未设置对话框事件侦听类
final class HeightNotSetListener implements DialogInterface.OnClickListener {

	private DorveBex pedometer;
	HeightNotSetListener(DorveBex _pedometer)
	{
		pedometer = _pedometer;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}	
	
}
