/*
 * Empties locally cached tables whenever its broadcast arrives. onReceive hands one task to the
 * shared thread pool so the database work stays off the main thread. That task clears four modules
 * in turn: game hot list and game search records, news and video caches, community search records,
 * and my-center game package searches. Each module is reached through its own SqlManager and
 * SQL_operation pair, and deleteAllNote empties the table of the DAO it wraps.
 */
package com.dordaro.xdzx.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordaro.xdz.game.greendao.util.SQL_operation;
import com.dordaro.xdz.game.greendao.util.SqlManager;

import mibeTro.Util.util.MyThreadPool;

public class ClearGreendaoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		// The four steps run in this order inside one task; if one throws, the steps after it in
		// this task do not run.
		MyThreadPool.Instance().submit(new Runnable() {
			@Override
			public void run() {
				clearGameGreendao(context);
				clearZXGreendao(context);
				clearCommunity(context);
				clearmyCenter(context);
			}
		});
	}

	private void clearGameGreendao(Context context) {
		SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getHotGameGreendaoBeanDao()).deleteAllNote();
		SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getSearchGameRecordBeanDao()).deleteAllNote();
	}

	private void clearZXGreendao(Context context) {
		com.dordaro.xdz.zx.mygreendao.util.SQL_operation.getInstances(com.dordaro.xdz.zx.mygreendao.util.SqlManager.getInstances(context).getDaoSession().getNewsGreendaoBeanDao()).deleteAllNote();
		com.dordaro.xdz.zx.mygreendao.util.SQL_operation.getInstances(com.dordaro.xdz.zx.mygreendao.util.SqlManager.getInstances(context).getDaoSession().getVideoGreendaoBeanDao()).deleteAllNote();
	}

	private void clearCommunity(Context context) {
		//清除搜索记录
		com.dorsavia.szsy.community.greendao.util.SQL_operation.getInstances(com.dorsavia.szsy.community.greendao.util.SqlManager.getInstances(context).getDaoSession().getSearchRecordBeanDao()).deleteAllNote();
	}

	private void clearmyCenter(Context context) {
		com.dorsavia.my.mygreendao.util.SQL_operation.getInstances(com.dorsavia.my.mygreendao.util.SqlManager.getInstances(context).getDaoSession().getSearchGamePackageBeanDao()).deleteAllNote();
	}
}
