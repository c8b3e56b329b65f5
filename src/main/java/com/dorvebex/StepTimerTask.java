/*
 * Runs on the Timer thread each period and posts a message whose what is 1 to the activity's
 * handler, so the clock updates on the handler's thread rather than on the timer's.
 */
package com.dorvebex;

import android.os.Message;

import java.util.TimerTask;

//定时类
final class StepTimerTask extends TimerTask {
	
	  private StartButtonListener startListener;
      StepTimerTask(StartButtonListener _startListener)
      {
    	startListener = _startListener;
      }
      @Override  
      public final void run() {   
          // The first tick builds a Message directly, and later ticks take one from the pool. The
          // field holds the last message sent, which stop uses for removeMessages.
          if(startListener.pedometer.message == null) 
          {
        	  startListener.pedometer.message = new Message();  
          }
          else 
          {
        	  startListener.pedometer.message = Message.obtain();  
          }
          startListener.pedometer.message.what = 1;  
          startListener.pedometer.handler.sendMessage(startListener.pedometer.message);  
      }  
}
