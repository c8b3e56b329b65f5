/*
 * Handles OK on the alert shown when height parses but weight does not. The click handler does
 * nothing, so the alert simply closes.
 */
package com.dorvebex;

import android.content.DialogInterface;

//体重未设置对话框事件侦听类
final class WeightNotSetListener implements DialogInterface.OnClickListener {

	private DorveBex pedometer;
	WeightNotSetListener(DorveBex _pedometer)
	{
		pedometer = _pedometer;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}			
}
