/*
 * Runs the main pedometer screen. onCreate seeds default preferences, binds the readout views and
 * applies the saved background. It then loads height, weight and sex through loadProfile, wires
 * the start button and creates the tick handler before adding an ad banner. Shared fields connect
 * the helper classes: StartButtonListener starts the sensor listener and timer, StepSensorListener
 * calls countStep and writes the readouts, and StepTimeHandler advances elapsedSeconds. The
 * settings dialog built in onCreateDialog stores the values that loadProfile turns into stepLength
 * and calorieFactor, and the options menu opens settings or the splash screen, exits, or switches
 * among four stored backgrounds.
 */
package com.dorvebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidpedometerapp.R;
import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import startup.hook.core.ActivityHook;

//主Activity类
//功能：运行基本逻辑，加载广告，更换皮肤，加载用户配置
public class DorveBex extends Activity {
/*======================================================================================
 * 字段声明
 *======================================================================================*/
    /*总步数，初始化为0*/
    int           stepCount         = 0;
    /*每秒钟步数*/
    static float  stepRate;
    /*行走距离(公里)，依赖于步数，计算方法为stepCount * stepLength / 1000*/
    static double distance;
    /*每秒移动的距离，依赖于行径距离，计算方法为distance / elapsedSeconds*/
    static double speed;
    /*每小时移动的距离，依赖于每秒移动的距离，计算方法为speed * 3600*/
    static double speedPerHour;
    /*行走燃烧掉的卡路里，计算方法是distance * calorieFactor*/
    static double calories;
    /*每秒燃烧掉的卡路里，calories / elapsedSeconds*/
    static double caloriesPerSecond;
    /*步数输出框*/
    TextView      stepNumView;
    /*每分钟步数输出框*/
    TextView      stepMinuteView;
    /*行走距离输出框*/
    TextView      distanceView;
    /*每小时行走速度*/
    TextView      speedView;
    /*卡路里输出框*/
    TextView      calorieView;
    /*每小时燃烧掉的卡路里*/
    TextView      calorieSpeedView;
    /*已经使用的时间*/
    TextView      timeView;
    /*开始按钮*/
    ImageButton   startButton;
    /*传感器管理器*/
    SensorManager sensorManager;
    /*配置类*/
    SharedPreferences preferences;
    /*身高*/
    double height;
    /*体重*/
    double weight;
    /*步伐长度*/
    double  stepLength;
    /*卡路里计算因子*/
    double calorieFactor;
    /*背景布局*/
    private RelativeLayout backgroundLayout;
    
    //+++++++++++++++以下是计时时间处理字段
    /**
     * 计时定时器
     */
    Timer timer = null;
    /**
     * Created together with the timer on start and set back to null on stop, so each run gets a
     * fresh task; a cancelled TimerTask cannot be scheduled again.
     */
    TimerTask timerTask = null;
    /**
     * Built in onCreate as a StepTimeHandler; StepTimerTask posts one tick to it from the timer
     * thread each period.
     */
    Handler handler = null;
    /**
     * Advanced only by StepTimeHandler. Stopping does not reset it, so after a restart the clock
     * and the rates continue from the previous total, as stepCount does.
     */
    long elapsedSeconds = 0;
    /**
     * The last tick message sent by StepTimerTask; stopping reads its what value to remove pending
     * ticks.
     */
    Message message = null;
    /**
     * 定时任务间隔
     */
    long period = 1000;
    /**
     * 计时状态
     */
    boolean running = false;
    //+++++++++++++++以下是通常步数处理使用字段
    private double currentTime = 0;
    /**
     * currentTime and lastStepTime hold System.currentTimeMillis values as doubles. lastStepTime
     * is the time of the last sample countStep accepted, not of the last counted step.
     */
    private double lastStepTime = 0;
    /**
     * The minimum angle in degrees between two accepted samples for a step to count.
     */
    private float stepThresholdAngle = 20;
    /**
     * Null until the first accepted sample; afterwards it holds a copy of the previous accepted
     * sample.
     */
    private float[] lastSample;
    
    /*设置对话框对象*/
    Dialog dialog;
    /*======================================
    * 对话框技术
    *======================================*/
    /*对话框全局ID*/
    static final int DIALOG_SETTINGS = 0x5001;
    /**
     * Each id matches one case in onCreateDialog. SettingsSaveListener shows the three not-set
     * alerts when parsing fails.
     */
    static final int DIALOG_ONLY_HEIGHT_NO_SET = 0x5003;
    static final int DIALOG_ONLY_WEIGHT_NO_SET = 0x5004;
    static final int DIALOG_BOTH_NO_SET = 0x5002;
    /*输入身高和体重的控件*/
    EditText heightInput;
    /**
     * heightInput, weightInput and the radio buttons stay null until the settings dialog is first
     * created; SettingsSaveListener and SexChangeListener read them from here.
     */
    EditText weightInput;
    /*保存身高，体重配置保存*/
    private Button setButton;
    /*选择性别的单选组件*/
    private RadioGroup sexGroup;
    /*单选组件选择男子*/
    RadioButton manRadio;
    /*单选组件选择女子*/
    RadioButton femaleRadio;

    /*============================================================================== 
    * 方法定义及实现 
    *============================================================================== */
    //加载用户设置
    final void loadProfile()
    {
    	// -1 marks a value that was never saved. onCreate seeds it, and it is also the default
    	// here when a key is missing.
    	height = preferences.getFloat("HEIGHT", -1);
        weight = preferences.getFloat("WEIGHT", -1);
        if(height == -1 || weight == -1)
        {
        	// Without both values the settings dialog opens, and stepLength and calorieFactor keep
        	// their previous values, which are 0 on a fresh start.
        	showDialog(DIALOG_SETTINGS);
        }
        else
        {
        	// Sex defaults to 1. SexChangeListener stores 1 for the man button and 0 for the
        	// female button.
        	int sex = preferences.getInt("SEX", 1);
        	if(sex == 1)
        	{
        		// Example: height 170 gives stepLength 70.55 when sex is 1, or 70.21 for any other
        		// value.
        		stepLength = height * 0.415;
        	} else {
                stepLength = height * 0.413;
        	}
        	// Example: weight 60 gives calorieFactor 42.3.
        	calorieFactor = weight * 0.705;
        }
    }
    //行走检测算法
    public final void countStep(float[] wave) { 
       // A sample that comes within 200 ms of the last accepted one is dropped entirely, so fewer
       // than five samples a second can count.
       currentTime = System.currentTimeMillis();
      // don't count if the time from last call is <= 200 ms
       if(currentTime - lastStepTime > 200) { 
         lastStepTime = currentTime;
         // the first sample is only remembered
         if(lastSample == null) {
           lastSample = new float[3];
           // The values are copied element by element instead of keeping the caller's array, and
           // only the first three entries are used.
           for(int i = 0; i < lastSample.length; i++) lastSample[i] = wave[i];
           return;
         } else { 
           // calculate the angle between the last two samples
           float dotProduct = 0;
           float wlen = 0; // length of current wave
           float llen = 0; // length of last sample
           for(int i = 0;i<lastSample.length;i++){
             dotProduct+=wave[i] * lastSample[i]; 
             wlen+=wave[i] * wave[i];
             llen+=lastSample[i] * lastSample[i];
           }
           // Dividing by both lengths turns the dot product into the cosine of the angle between
           // the two 3D value vectors. Example: last (0,0,10) and current (0,10,10) give
           // 100/(14.14*10) = 0.707, which is 45 degrees, so a step counts.
           dotProduct /= ((float) Math.sqrt(wlen) * (float) Math.sqrt(llen)); 
           // The cast in the check below truncates, so 19.9 degrees becomes 19 and counts no step,
           // while exactly 20 counts one.
           float angle = (float) Math.toDegrees(Math.acos(dotProduct)); 
           // if the angle was < stepThresholdAngle, we ignore the sample 
           if((int)angle >= stepThresholdAngle) { 
        	   stepCount++;
           } 
           // remember the last processed sample
           for(int i = 0; i < lastSample.length; i++) lastSample[i] = wave[i];
         } 
       } 
     } 
    /**
     * A single listener instance is kept so that StartButtonListener unregisters exactly the
     * object it registered.
     */
    final SensorEventListener sensorListener = new StepSensorListener(this);
    //重写父类Activity事件(OnCreate)
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        ActivityHook.attach(this);
        setContentView(R.layout.main);

        //获得配置对象并设置默认配置
        preferences = getPreferences(Activity.MODE_PRIVATE);
        // Missing keys are seeded once: skin defaults to the first background, height and weight
        // to the -1 marker, and sex to 1. Existing values are left alone.
        SharedPreferences.Editor editor = preferences.edit();
        if(!preferences.contains("SKIN"))
        {
        	editor.putInt("SKIN", R.drawable.pedometer_bg1);
        }
        if(!preferences.contains("HEIGHT"))
        {
        	editor.putFloat("HEIGHT", -1);
        }
        if(!preferences.contains("WEIGHT"))
        {
        	editor.putFloat("WEIGHT", -1);
        }
        if(!preferences.contains("SEX"))
        {
        	editor.putInt("SEX", 1);
        }
        // commit writes synchronously, so loadProfile below sees the seeded values.
        editor.commit();
        
        //从Layout中获得控件实例
        stepNumView = (TextView) findViewById(R.id.step_num);
        stepMinuteView = (TextView) findViewById(R.id.step_num_minute);
        distanceView = (TextView) findViewById(R.id.step_distance);
        speedView = (TextView) findViewById(R.id.step_speed);
        calorieView = (TextView) findViewById(R.id.step_calorie);
        calorieSpeedView = (TextView) findViewById(R.id.step_calorie_speed);
        timeView = (TextView) findViewById(R.id.step_time);
        startButton = (ImageButton) findViewById(R.id.button_start);
        backgroundLayout = (RelativeLayout) findViewById(R.id.pedometer_bg);
        
        //设置当前控件背景和按钮状态
        startButton.setImageResource(R.drawable.start_button_start);
        // The stored skin is a drawable resource id, written by the skin menu items.
        backgroundLayout.setBackgroundResource(preferences.getInt("SKIN", R.drawable.pedometer_bg1));
        
        //加载用户设置配置
        loadProfile();
        
        //注册事件监听器
        startButton.setOnClickListener(new StartButtonListener(this));
        
        //计时消息处理
        handler = new StepTimeHandler(this);
        //显示广告
        //布局
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		//实例化广告条

		AdView adView = new AdView(this, com.google.ads.f.a, "a14dfa038b5e64b");
		// The banner is added to the LinearLayout with id ad in the main layout.
		layout.addView(adView); 
		com.google.ads.e request = new com.google.ads.e();

		request.a();
		adView.a(request);
    }
    //重写父类Activity事件(Dialog)
    @Override
    protected Dialog onCreateDialog(int dialogID)
    {
    	Dialog created;
    	switch(dialogID)
    	{
    	case DIALOG_SETTINGS:

    		// Activity caches the dialogs made here, so this inflation, the lookups and the
    		// prefill from preferences run only on the first showDialog of DIALOG_SETTINGS.
    		View view = getLayoutInflater().inflate(R.layout.set, null);
            heightInput = (EditText) view.findViewById(R.id.set_height);
            weightInput = (EditText) view.findViewById(R.id.set_weight);
            setButton = (Button) view.findViewById(R.id.set_button);
            sexGroup = (RadioGroup) view.findViewById(R.id.set_sex);
            manRadio = (RadioButton) view.findViewById(R.id.set_sex_man);
            femaleRadio = (RadioButton) view.findViewById(R.id.set_sex_female);
            // A field stays empty while its stored value is still the -1 marker.
            if(preferences.getFloat("HEIGHT", -1) != -1)
            {
            	heightInput.setText(String.valueOf(preferences.getFloat("HEIGHT", -1)));
            }
            if(preferences.getFloat("WEIGHT", -1) != -1)
            {
            	weightInput.setText(String.valueOf(preferences.getFloat("WEIGHT", -1)));
            }
            // Any stored sex other than 1 checks the female button.
            if(preferences.getInt("SEX", 1) == 1)
            {
            	manRadio.setChecked(true);
            } else {
            	femaleRadio.setChecked(true);
            }
     
            // The buttons are checked before this listener is attached, so the prefill does not
            // write SEX back.
            sexGroup.setOnCheckedChangeListener(new SexChangeListener(this));
            
            setButton.setOnClickListener(new SettingsSaveListener(this));
           created = new AlertDialog.Builder(this)
                   .setIcon(android.R.drawable.ic_dialog_info)
                   .setTitle("设置").setView(view).create();
           // Kept so that SettingsSaveListener can dismiss this dialog after a successful save.
           dialog = created;
    		break;
    	case DIALOG_BOTH_NO_SET:
    		created = 
	            new AlertDialog.Builder(this)
	                .setIcon(android.R.drawable.ic_dialog_alert)
	                .setTitle(R.string.dialog_title_no_set)
	                .setMessage(R.string.dialog_summary_no_set)
	                .setPositiveButton(android.R.string.ok, 
	                		new BothNotSetListener(this))
	                .create();
    		break;
    	case DIALOG_ONLY_HEIGHT_NO_SET:
    		created = 
    	            new AlertDialog.Builder(this)
    	                .setIcon(android.R.drawable.ic_dialog_alert)
    	                .setTitle(R.string.dialog_title_no_set)
    	                .setMessage(R.string.dialog_summary_no_set_height)
    	                .setPositiveButton(android.R.string.ok, 
    	                		new HeightNotSetListener(this))
    	                .create();
    		break;
    	case DIALOG_ONLY_WEIGHT_NO_SET:
    		created = 
    	            new AlertDialog.Builder(this)
    	                .setIcon(android.R.drawable.ic_dialog_alert)
    	                .setTitle(R.string.dialog_title_no_set)
    	                .setMessage(R.string.dialog_summary_no_set_weight)
    	                .setPositiveButton(android.R.string.ok, 
    	                		new WeightNotSetListener(this))
    	                .create();
    		break;
    	default:
    		// Unknown ids fall back to Activity, which returns null.
    		created = super.onCreateDialog(dialogID);
    	}
    	return created;
    }
    
    //OptionsMenu
    //静态常量，以下是不同的菜单项目ID
    static final int MENU_SKIN = 1;
    static final int MENU_SETTINGS = 2;
    static final int MENU_ABOUT = 3;
    static final int MENU_EXIT = 4;
    static final int SKIN_ONE = 5;
    static final int SKIN_TWO = 6;
    static final int SKIN_THREE = 7;
    static final int SKIN_FOUR = 8;
    //重写父类Menu事件 （OnCreateOptionsMenu）
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	//添加菜单选项
    	
    	SubMenu skinMenu = menu.addSubMenu(0, MENU_SKIN, 0,R.string.menu_skin).setIcon(R.drawable.menu_skin);
    	// Skin items use group 1 and the ids SKIN_ONE to SKIN_FOUR, which onOptionsItemSelected
    	// maps to the four backgrounds.
    	skinMenu.add(1, SKIN_ONE, 0,R.string.skin_red);
    	skinMenu.add(1, SKIN_TWO, 1,R.string.skin_blue);
    	skinMenu.add(1, SKIN_THREE, 2,R.string.skin_bluegreen);
    	skinMenu.add(1, SKIN_FOUR, 3,R.string.skin_yellow);
        menu.add(0, MENU_SETTINGS, 0,R.string.menu_set).setIcon(R.drawable.menu_set);
        menu.add(0, MENU_ABOUT, 0,R.string.menu_about).setIcon(R.drawable.menu_about);
        menu.add(0, MENU_EXIT, 0,R.string.menu_exit).setIcon(R.drawable.menu_exit);
        return super.onCreateOptionsMenu(menu);
    }
    //重写父类Menu事件(OnOptionsItemSelected)
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	SharedPreferences.Editor editor = preferences.edit();
    	// Each skin choice is stored and applied at once, so onCreate restores it next time. For
    	// the other items the editor goes unused.
    	switch (item.getItemId()) {
		case MENU_SETTINGS:
			showDialog(DIALOG_SETTINGS);
			break;
		case MENU_ABOUT:
			 // About opens the splash screen as a new activity on top of this one.
			 startActivity(new Intent(this, SplashActivity.class));
			break;
		case MENU_EXIT:
			finish();
			break;
		case SKIN_ONE:
			editor.putInt("SKIN", R.drawable.pedometer_bg1);
			editor.commit();
			backgroundLayout.setBackgroundResource(R.drawable.pedometer_bg1);
			break;
		case SKIN_TWO:
			editor.putInt("SKIN", R.drawable.pedometer_bg2);
			editor.commit();
			backgroundLayout.setBackgroundResource(R.drawable.pedometer_bg2);
			break;
		case SKIN_THREE:
			editor.putInt("SKIN", R.drawable.pedometer_bg3);
			editor.commit();
			backgroundLayout.setBackgroundResource(R.drawable.pedometer_bg3);
			break;
		case SKIN_FOUR:
			editor.putInt("SKIN", R.drawable.pedometer_bg4);
			editor.commit();
			backgroundLayout.setBackgroundResource(R.drawable.pedometer_bg4);
			break;
		}
    	return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();  
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
