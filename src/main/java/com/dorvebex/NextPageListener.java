/*
 * Advances the ViewFlipper of SplashMoreActivity by one page each time the next button is clicked.
 */
package com.dorvebex;

import android.view.View;

//下一步的事件侦听器类
final class NextPageListener implements View.OnClickListener {
	private SplashMoreActivity activity;
	NextPageListener(SplashMoreActivity _activity)
	{
		activity = _activity;
	}
  @Override
  public final void onClick(View v) {
      activity.flipper.showNext();
  } 
}
