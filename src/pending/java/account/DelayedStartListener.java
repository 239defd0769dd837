/*
 * Each time an activity is created while a main activity is tracked, posts empty message 1001 to
 * P2PInitHandler with a 3000 ms delay, so every such creation posts another.
 */
package account;

import activitytracker.ActivityTracker;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.LifecycleCallbacks;

public class DelayedStartListener  extends LifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (ActivityTracker.getMainActivity() != null){
            P2PInitHandler.INSTANCE.sendEmptyMessageDelayed(1001, 3000L);
        }
    }
}
