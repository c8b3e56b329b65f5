/*
 * Runs when the splash fade-out animation ends. It hides the splash container and starts
 * SplashMoreActivity, reaching the splash activity through the LearnMoreListener that created it.
 */
package com.dorvebex;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

//淡出动画侦听类
final class FadeOutListener implements Animation.AnimationListener 
{
 
  private LearnMoreListener parent;
  FadeOutListener(LearnMoreListener learnMoreListener)
  {
	parent = learnMoreListener;
  }
  @Override
  public final void onAnimationEnd(Animation animation) {
	// SplashActivity.onStart makes the container visible again, so returning to the splash shows
	// it once more.
	parent.splash.container.setVisibility(View.INVISIBLE);
	parent.splash.startActivity(new Intent(parent.splash, SplashMoreActivity.class));
	  
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {}

  @Override
  public final void onAnimationStart(Animation animation) {}
}
