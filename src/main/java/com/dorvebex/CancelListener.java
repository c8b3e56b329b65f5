/*
 * Closes the splash screen: a click on the cancel button finishes the SplashActivity this listener
 * was built with.
 */
package com.dorvebex;

import android.view.View;

//取消按钮点击事件侦听类
final class CancelListener implements View.OnClickListener {

	private SplashActivity activity;
	CancelListener(SplashActivity _activity)
	{
		activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}			
}
