/*
 * Shows the splash screen with no title bar, a line holding the package name and version name, and
 * two buttons. Learn more fades the container out and moves on to SplashMoreActivity; cancel
 * finishes this activity. onStart makes the container visible each time the screen comes back,
 * which undoes the hiding done after the fade.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidpedometerapp.R;

import java.text.MessageFormat;

//Activity类，显示过场画面，并提供点击进入下一屏事件
//当用户点击“下一步”时，转跳到下一页的Activity(即，SplashMoreActivity)
public class SplashActivity extends Activity {

    LinearLayout container;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // LearnMoreListener and FadeOutListener read container, so it must be set here before any
        // click.
        container = (LinearLayout) findViewById(R.id.splash_container);
        TextView payoffLine = (TextView) findViewById(R.id.splash_payoff_line);
        TextView applicationVersion = (TextView) findViewById(R.id.splash_application_version);

        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), /* flags */ 0);
            // MessageFormat joins the package name and the version name with one space. If the
            // lookup fails, the line keeps its layout text.
            applicationVersion.setText(MessageFormat.format("{0} {1}", pi.packageName, pi.versionName));
        } catch (PackageManager.NameNotFoundException nnfe) {
            // the version line keeps its layout text
        }

        payoffLine.setText(R.string.splash_payoff_line);

        Button button = (Button) findViewById(R.id.button_splash_learn_more);
        button.setOnClickListener(new LearnMoreListener(this));


        button = (Button) findViewById(R.id.button_splash_cancel);
        button.setOnClickListener(new CancelListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        container.setVisibility(View.VISIBLE);
    }
}
