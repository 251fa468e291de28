/*
 * Tracks how long the home screen stays alive in one process and adds those minutes to a run-time
 * total kept in shared preferences. The start time is taken when the home activity first starts,
 * and the elapsed time is measured when it is first destroyed. Each of these steps runs only once
 * per instance because of its flag. The total stops growing once it reaches 15 minutes.
 */
package cn.sellario.fqmfyd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks{

    private int foregroundActivityCount = 0;
    private long appStartTime = 0;//记录当天启动时的时间戳，毫秒
    private long lastCheckTime = 0;//记录当天最后的在线时间戳,毫秒
    private long runTimeThisDay = 0;//记录当天APP运行时的时间，分钟
    private boolean isFirstStart = true;
    private boolean isFirstDes=true;
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

    @Override
    public void onActivityStarted(Activity activity) {
        //判断是首页且第一次执行，才有效
        if("cn.sellario.fqmfyd.ui.home.HomeMainActivity".equals(activity.getClass().getName()) && isFirstStart && appStartTime==0){
            Log.d("ActivityLifeCycle-","activity-"+activity);
            isFirstStart=false;
            appStartTime=System.currentTimeMillis();
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //判断是首页且第一次执行，才有效
        if("cn.sellario.fqmfyd.ui.home.HomeMainActivity".equals(activity.getClass().getName()) && isFirstDes){
            isFirstDes=false;
            lastCheckTime=System.currentTimeMillis();
            // Integer division truncates, so a 450000 ms span gives 7 minutes.
            runTimeThisDay = (lastCheckTime - appStartTime) /(1000*60);//=1min
            Log.d("ActivityLifeCycle-", "onActivityStopped--runTimeThisDay--:" + runTimeThisDay);
            long runTime=(long)SharePreferenceUtils.get(App.getInstance(),"run_time",0L);
            Log.d("ActivityLifeCycle-", "onActivityStopped-runTime--:" + runTime);
            //防止一直在线累积时间
            if(runTime >= 15L){
                return;
            }
            SharePreferenceUtils.put(App.getInstance(),"run_time",runTimeThisDay+runTime);

        }
    }

    @Override
	public void onActivityPaused(Activity activity) {

	}



	@Override
	public void onActivityResumed(Activity activity) {

	}


	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}


	@Override
	public void onActivityStopped(Activity activity) {

	}

}
