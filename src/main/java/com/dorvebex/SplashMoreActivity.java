/*
 * Shows the second splash page: a ViewFlipper whose pages the previous and next buttons step
 * through. The splash_container view fades in when the activity is created. Each button gets its
 * own listener, which calls showPrevious or showNext on flipper.
 */
package com.dorvebex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.androidpedometerapp.R;

//Activity类，显示下一页的滚动字幕，通过“上一步”按钮
//可以返回上一页
public class SplashMoreActivity extends Activity { 

	   ViewFlipper flipper;

	    private boolean shown = false;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
            //no title bar
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.splash_more);
	        // flipper is package-visible so the page listeners can reach it, and it is set before
	        // the buttons are wired.
	        flipper = (ViewFlipper) findViewById(R.id.splash_more_flipper);
	        AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_in);
	        View container = findViewById(R.id.splash_container);
	        container.startAnimation(alpha);

	        Button button = (Button) findViewById(R.id.button_splash_preview);
	        button.setOnClickListener(new PreviousPageListener(this));

	        button = (Button) findViewById(R.id.button_splash_next);
	        button.setOnClickListener(new NextPageListener(this));
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	    }
	}
