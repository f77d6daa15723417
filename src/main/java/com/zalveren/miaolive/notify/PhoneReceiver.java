package com.zalveren.miaolive.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zalveren.miaolive.model.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts Action(1) when a call starts and Action(2) when the phone goes idle.
 */
public class PhoneReceiver extends BroadcastReceiver {

    // Set while an incoming call is ringing, so the following off-hook state posts no second action
    private static boolean callInProgress;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state comes from TelephonyManager, not from the intent extras.
        int state = telephony.getCallState();
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                callInProgress = true;
                EventBus.getDefault().post(new Action(1));
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Device call state: No activity.
                callInProgress = false;
                EventBus.getDefault().post(new Action(2));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Device call state: Off-hook. At least one call exists that is
                // dialing, active, or on hold, and no calls are ringing or waiting.
                if (!callInProgress) {
                    // Off-hook with no ringing first means an outgoing call. It gets the same
                    // action a ringing call gets, so each call posts it only once.
                    EventBus.getDefault().post(new Action(1));
                }
                break;
            default:
                break;
        }
    }
}
