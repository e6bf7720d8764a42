/*
 * Three callbacks, each receiving a list of MySellSuccess.MySellSuccessBean rows and told apart
 * only by method name; the interface holds no state.
 */
package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.MySellSuccess;

import java.util.ArrayList;

/**
 * 成功售出
 */
public interface MySellSuccessCallbacks {
    interface MySellSuccessListener{
        void onLoaded(ArrayList<MySellSuccess.MySellSuccessBean> data);

        void onSalesRefreshed(ArrayList<MySellSuccess.MySellSuccessBean> data);

        void onSalesMoreLoaded(ArrayList<MySellSuccess.MySellSuccessBean> data);
    }

}
