/*
 * Handles timer ticks on the thread of the looper that built it. Each message whose what is 1 adds
 * one second to elapsedSeconds and writes the total as minutes:seconds into timeView.
 */
package com.dorvebex;

import android.os.Handler;
import android.os.Message;

//计时事件处理类
final class StepTimeHandler extends Handler {
	
	  private DorveBex pedometer;
      StepTimeHandler(DorveBex _pedometer)
      {
    	pedometer = _pedometer;
      }
      @Override  
      public final void handleMessage(Message msg) {   
    	   switch (msg.what) {  
    	   case 1:  
    		   //计时加一秒并显示为 分:秒
    		   pedometer.elapsedSeconds += 1;
    		   // Example: 125 seconds gives m 2 and s 5, shown as 02:05; minutes are not capped at
    		   // 59.
    		   int   m   =   (int) pedometer.elapsedSeconds/60; 
    		   int   s   =   (int) pedometer.elapsedSeconds%60;
    		   
    		   try{
	    		   pedometer.timeView.setText(String.format("%1$02d:%2$02d", m,s));
    		   }
    		   catch(Exception exception){
    			   pedometer.timeView.setText(m + ":" + s);
    			   exception.printStackTrace();
    		   }
    	   default:
    		   break;
    	   }  
    	   super.handleMessage(msg);  
       }  
}
