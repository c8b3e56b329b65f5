/*
 * Feeds sensor events into the DorveBex activity and refreshes its readouts. Each orientation
 * event goes to countStep, and then the step count is shown. Once elapsedSeconds is nonzero, the
 * per-minute rate is shown. On every tenth second, distance, hourly speed, calories and hourly
 * calories are recomputed from stepLength and calorieFactor.
 */
package com.dorvebex;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

//传感器事件侦听类
final class StepSensorListener implements SensorEventListener {
	private DorveBex pedometer;
    StepSensorListener(DorveBex _pedometer)
    {
    	pedometer = _pedometer;
    }
	//重写事件，未使用
    @Override  
     public final void onAccuracyChanged(Sensor sensor, int accuracy) {  
     } 
    @Override
     public final void onSensorChanged(SensorEvent event)
     {
    	 if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {  
    	       pedometer.countStep(event.values);  
    	     }  
         pedometer.stepNumView.setText(String.valueOf(pedometer.stepCount));
         int   second   =   (int) pedometer.elapsedSeconds;
         // Skipping second 0 avoids dividing by zero before the first timer tick.
         if(second != 0)
         {
	         pedometer.stepRate = (float)pedometer.stepCount/
	           second;
	         pedometer.stepMinuteView.setText(
	        		 String.format("%.1f",pedometer.stepRate*60));
         }
         // Every event during such a second recomputes, since elapsedSeconds stays at, say, 10 for
         // a whole second. Example: stepLength 70.55 and 600 steps at second 300 give distance
         // 42.33 and hourly speed 507.96, and with factor 42.3 give calories 1790.56.
         if(second%10 == 0 && second != 0)
         {
	         pedometer.distance = (pedometer.stepCount)*
	          pedometer.stepLength / 1000;
	         pedometer.distanceView.setText(
	           String.format("%.2f",pedometer.distance));
	         pedometer.speed = pedometer.distance/second;
	         pedometer.speedPerHour = pedometer.speed*3600;
	         pedometer.speedView.setText(
	           String.format("%.2f",pedometer.speedPerHour));
	    	 pedometer.calories = pedometer.distance*pedometer.calorieFactor;
	    	 pedometer.calorieView.setText(
	    	     String.format("%.2f",pedometer.calories));
	    	 pedometer.caloriesPerSecond = pedometer.calories / second;
	    	 pedometer.calorieSpeedView.setText(
	    	     String.format("%.1f",pedometer.caloriesPerSecond*3600)
	    		);
         }
     }        
}
