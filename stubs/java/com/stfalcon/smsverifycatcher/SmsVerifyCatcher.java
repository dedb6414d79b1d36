// Stand-in for the SMS verification catcher library (com.stfalcon.smsverifycatcher): reads no SMS
// from the device. A catcher is active between onStart and onStop; deliverMessage (the hook for a
// test or a run) hands a message to each active catcher whose phone-number filter matches the
// sender, on the main thread.
package com.stfalcon.smsverifycatcher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SmsVerifyCatcher {

    private static final List<SmsVerifyCatcher> ACTIVE = new ArrayList<>();

    private final Activity activity;
    private final OnSmsCatchListener<String> listener;
    private String phoneNumberFilter;

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Adding this catcher to ACTIVE is all that happens here. The library instead registers a
     * broadcast receiver for incoming SMS at this point.
     */
    public void onStart() {
        synchronized (ACTIVE) {
            if (!ACTIVE.contains(this)) {
                ACTIVE.add(this);
            }
        }
    }

    public void onStop() {
        synchronized (ACTIVE) {
            ACTIVE.remove(this);
        }
    }

    /** Only messages from this sender are handed on (null or empty: any sender). */
    public void setPhoneNumberFilter(String phoneNumber) {
        this.phoneNumberFilter = phoneNumber;
    }

    /** No permission is asked for, so there is nothing to act on. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Test and run hook: hands the message to the active catchers whose filter matches sender.
     * Runs them on the main thread (at once when called on it). Returns how many catchers took it.
     */
    public static int deliverMessage(final String sender, final String message) {
        final List<SmsVerifyCatcher> targets = new ArrayList<>();
        synchronized (ACTIVE) {
            for (SmsVerifyCatcher catcher : ACTIVE) {
                if (catcher.accepts(sender)) {
                    targets.add(catcher);
                }
            }
        }
        Runnable hand = new Runnable() {
            @Override
            public void run() {
                for (SmsVerifyCatcher catcher : targets) {
                    if (!catcher.activity.isFinishing() && !catcher.activity.isDestroyed()) {
                        catcher.listener.onSmsCatch(message);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hand.run();
        } else {
            new Handler(Looper.getMainLooper()).post(hand);
        }
        return targets.size();
    }

    private boolean accepts(String sender) {
        if (phoneNumberFilter == null || phoneNumberFilter.isEmpty()) {
            return true;
        }
        return phoneNumberFilter.equals(sender);
    }
}
