/*
 * Schedules a StatTask on a timer when the web application starts and cancels the timer on
 * shutdown. The timer field links the two callbacks.
 */
package com.ralreno.report;

import java.util.Date;
import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 应用启动时启动定时器，应用停止时销毁定时器。
 */

public class TimerTaskListen implements ServletContextListener {

  private Timer timer = null;

  public void contextInitialized(ServletContextEvent event) {

    // Passing true makes the timer thread a daemon. The task then runs at once and again every
    // 1000*60*60 = 3,600,000 ms, which is one hour.
    timer = new Timer(true);
    Date now = new Date();
    event.getServletContext().log("定时器已启动");
    //每隔一小时钟开始执行一次
    timer.schedule(new StatTask(), 0, 1000 * 60 * 60);
    event.getServletContext().log("已经添加任务调度表");

  }

  public void contextDestroyed(ServletContextEvent event) {
    timer.cancel();
    event.getServletContext().log("定时器销毁");
  }

  public static void main(String[] args) {
       System.out.println(new Date().getHours());
    
  }
}
