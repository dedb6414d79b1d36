// Stand-in for the SMS verification catcher library (com.stfalcon.smsverifycatcher): receives the
// text of a caught message.
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {

    void onSmsCatch(T message);
}
