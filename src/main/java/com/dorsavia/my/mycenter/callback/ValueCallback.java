/*
 * Single callback that hands the view the experience text as one String.
 */
package com.dorsavia.my.mycenter.callback;

public interface ValueCallback {

    interface ValueView {

        //显示当前等级的经验值和达到下一个等级的经验值
        void showValue(String value);

    }

}
