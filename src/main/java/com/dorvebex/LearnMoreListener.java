/*
 * Starts the move from the splash screen to the next page. A click loads the fade_out animation,
 * attaches a FadeOutListener and plays the animation on the splash container; the listener opens
 * the next activity once it ends.
 */
package com.dorvebex;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;

import com.androidpedometerapp.R;

//了解更多的事件侦听器类
final class LearnMoreListener implements View.OnClickListener 
{
	
	final SplashActivity splash;
	LearnMoreListener(SplashActivity _splash)
	{
		splash = _splash;
	}
	@Override
	public final void onClick(View v) {
		AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(splash, R.anim.fade_out);
		//设置alpha动画结束后的侦听器
		alpha.setAnimationListener(new FadeOutListener(this));
		splash.container.startAnimation(alpha);
	}			
}
