/*
 * Moves the ViewFlipper of SplashMoreActivity back by one page whenever the previous button is
 * clicked.
 */
package com.dorvebex;

import android.view.View;

//上一步的事件侦听器类
final class PreviousPageListener implements View.OnClickListener {
	private SplashMoreActivity activity;
	PreviousPageListener(SplashMoreActivity _activity)
	{
		activity = _activity;
	}
  @Override
  public final void onClick(View v) {
	    activity.flipper.showPrevious();
  }
}
