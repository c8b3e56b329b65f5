/*
 * Toggles the pedometer from the main button. Starting needs a loaded height and weight; otherwise
 * the settings dialog opens. It then registers the activity's sensor listener for orientation
 * events at the fastest rate, schedules a StepTimerTask on a daemon Timer every period and marks
 * the activity running. Stopping reverses this: it unregisters the listener, cancels the task and
 * the timer, and drops pending tick messages, while the step count and elapsed time are kept.
 */
package com.dorvebex;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.androidpedometerapp.R;

import java.util.Timer;

//主按钮点击的事件侦听类
final class StartButtonListener implements View.OnClickListener 
{
    final DorveBex pedometer;
    StartButtonListener(DorveBex _pedometer)
    {
    	pedometer = _pedometer;
    }
    @Override
    public final void onClick(View v)
    {
    	if(!pedometer.running)
   		{
	    	//判断是否已经设置用户身高，体重
	        if(pedometer.height == -1 || pedometer.weight == -1)
	        {
	        	pedometer.showDialog(DorveBex.DIALOG_SETTINGS);
	        }
	        else
	        {
			    	 
		        //获得传感器管理器
	   			pedometer.sensorManager = (SensorManager)pedometer.getSystemService(Activity.SENSOR_SERVICE);
	            //对传感器进行监听
	   			pedometer.sensorManager.registerListener(pedometer.sensorListener,  
	   				pedometer.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),  
	   				SensorManager.SENSOR_DELAY_FASTEST);
	   			// A timer is made only when none exists, which is always the case after a stop,
	   			// because stop sets it to null.
	   			if(pedometer.timer == null) {
	                if(pedometer.timerTask == null) {
	                    pedometer.timerTask = new StepTimerTask(this);
	                }
	                // true makes the timer thread a daemon. The first tick fires one period after
	                // start, then one every period.
	                pedometer.timer = new Timer(true);
	                pedometer.timer.schedule(pedometer.timerTask,pedometer.period, pedometer.period); 
	                
	            }
	   			pedometer.running = true;  
   				pedometer.startButton.setImageResource(R.drawable.start_button_stop);
	        }
   		}  
   		else  
   		{  
        	pedometer.running = false;
        	pedometer.startButton.setImageResource(R.drawable.start_button_start);
        	pedometer.sensorManager.unregisterListener(pedometer.sensorListener);
        	pedometer.sensorManager = null;
           	try{
           		pedometer.running = false;
	    		  //取消定时任务
           		pedometer.timerTask.cancel();
	    		  pedometer.timerTask = null;
	    		  //取消定时器
	    		  pedometer.timer.cancel();
	    		  //清除阻塞
	    		  pedometer.timer.purge(); //重要
	    		  pedometer.timer = null;
	    		  //清除Handler发出的事件
	    		  pedometer.handler.removeMessages(pedometer.message.what);
				  
			  }catch(Exception e){
				  e.printStackTrace();
			  }

   		}  
	 }    	
	 
}
