/*
 * On a logout action, files the fragment's loginSerialNo into the configuration slot for its type:
 * car, heavy-duty, or combined. It then re-reads all slots, picks the current serial number and
 * stores it as serialNo. Next it refreshes car icons when need_refresh is set, may broadcast
 * login_change_serialno, and clears loginSerialNo. It also marks the matching stored entity as
 * current, closes the serial number popup and redraws the fragment. A login_change_serialno
 * action, received while the content view exists, only redraws the fragment and clears
 * CacheManager's cached data.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.cache.CacheManager;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;

import java.util.List;

final class SerialNumberLoginReceiver extends BroadcastReceiver {
	final SerialNumberFragment fragment;
	
	SerialNumberLoginReceiver(SerialNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
	    if (action.equals("logout")) {
	    	String CarSerNo = fragment.configManager.getString("carSerialNo");
	        String HvySerNo = fragment.configManager.getString("heavydutySerialNo");
	        String CarHvySerNo = fragment.configManager.getString("carAndHeavydutySerialNo");
	        // Store the login serial number in the slot that matches its type
	        if ((!TextUtils.isEmpty(fragment.loginSerialNo)) && (ThemeUtils.isCarSerialNo(fragment.loginSerialNo, fragment.mContext))) {
	        	// If the number already fills its slot, nothing is written and need_refresh keeps
	        	// its old value.
	        	if (!fragment.loginSerialNo.equals(CarSerNo)) {
	                fragment.carSerialNo = fragment.loginSerialNo;
	                fragment.configManager.putString("carSerialNo", fragment.loginSerialNo);
	                // The heavy-duty slot is cleared only when it equals the combined slot, as it
	                // does after the combined branch below fills all three slots. A heavy-duty
	                // number that differs is kept.
	                if (fragment.configManager.getString("heavydutySerialNo").equals(fragment.configManager.getString("carAndHeavydutySerialNo"))) {
	                	fragment.configManager.putString("heavydutySerialNo", "");
	                }
	               fragment.configManager.putString("carAndHeavydutySerialNo", "");
	               fragment.configManager.putBoolean("need_refresh", true);
	               fragment.switchSerialNo(fragment.loginSerialNo);
	            }
	        } else if ((!TextUtils.isEmpty(fragment.loginSerialNo)) && (ThemeUtils.isHeavydutySerialNo(fragment.loginSerialNo, fragment.mContext))) {
	        	if (!fragment.loginSerialNo.equals(HvySerNo)) {
	                fragment.heavydutySerialNo = fragment.loginSerialNo;
	                fragment.configManager.putString("heavydutySerialNo", fragment.loginSerialNo);
	                if (fragment.configManager.getString("carSerialNo").equals(fragment.configManager.getString("carAndHeavydutySerialNo"))) {
	                	fragment.configManager.putString("carSerialNo", "");
	                }
	                fragment.configManager.putString("carAndHeavydutySerialNo", "");
	                fragment.configManager.putBoolean("need_refresh", true);
	                fragment.switchSerialNo(fragment.loginSerialNo);
	            }
	        } else if ((!TextUtils.isEmpty(fragment.loginSerialNo)) && (ThemeUtils.isCarAndHeavydutySerialNo(fragment.loginSerialNo, fragment.mContext))) {
	        	if (!fragment.loginSerialNo.equals(CarHvySerNo)) {
	                fragment.carAndHeavydutySerialNo = fragment.loginSerialNo;
	                // A combined number is written into all three slots.
	                fragment.configManager.putString("carSerialNo", fragment.loginSerialNo);
	                fragment.configManager.putString("carAndHeavydutySerialNo", fragment.loginSerialNo);
	                fragment.configManager.putString("heavydutySerialNo", fragment.loginSerialNo);
	                fragment.configManager.putBoolean("need_refresh", true);
	                fragment.switchSerialNo(fragment.loginSerialNo);
	            }
	        }
	        // Re-reading the slots keeps these fields in step with storage, even when no branch
	        // above wrote anything.
	        fragment.carSerialNo = fragment.configManager.getString("carSerialNo");
	        fragment.heavydutySerialNo = fragment.configManager.getString("heavydutySerialNo");
	        fragment.carAndHeavydutySerialNo = fragment.configManager.getString("carAndHeavydutySerialNo");
	        String currentSerialNo = "";
	        // The current number is the combined slot if loginSerialNo is a combined number,
	        // otherwise the car slot when set, else the heavy-duty slot. For example, an empty car
	        // slot with heavy-duty H1 gives H1.
	        if (ThemeUtils.isCarAndHeavydutySerialNo(fragment.loginSerialNo, fragment.mContext)) {
	        	currentSerialNo = fragment.carAndHeavydutySerialNo;
	        } else if (!TextUtils.isEmpty(fragment.carSerialNo)) {
	        	currentSerialNo = fragment.carSerialNo;
	        } else {
	        	currentSerialNo = fragment.heavydutySerialNo;
	        }
	        DebugLog.log("qvr", "currentSerialNo=" + currentSerialNo + "    " + fragment.configManager.getBoolean("need_refresh", false));
	        fragment.configManager.putString("serialNo", currentSerialNo);
	        // need_refresh is cleared right after the icon refresh, so a later logout with nothing
	        // new does not repeat it.
	        if (fragment.configManager.getBoolean("need_refresh", false)) {
	        	CarIconManager.getInstance(fragment.mContext).refresh();
	        	fragment.configManager.putBoolean("need_refresh", false);
	        }
	        // This check still needs loginSerialNo, which is why the field is cleared only after
	        // it.
	        if ((ThemeUtils.shouldNotifySerialNoChange(fragment.mContext) == true) && (!TextUtils.isEmpty(fragment.loginSerialNo))) {
	           	  Intent changeIntent = new Intent("login_change_serialno");
	              fragment.mContext.sendBroadcast(changeIntent);
	            }
	        fragment.loginSerialNo = "";
	        // Every entity is unchecked, only those whose serialNo equals currentSerialNo become
	        // current, and the whole list is written back in one call.
	        List<SerialNumberEntity> entityList = fragment.serialNumberDao.loadAll();
	        if((entityList != null) && (!entityList.isEmpty())) {
	        	for(SerialNumberEntity entity: entityList) {
		              entity.checked = false;
		              if(entity.serialNo.equals(currentSerialNo)) {
		            	  entity.current = true;
		              }else {
		            	  entity.current = false;
		              }
	        	}
	         fragment.serialNumberDao.updateAll(entityList);
	        }
	        // The popup is closed only if it exists and is showing.
	        if ((fragment.serialNumberPopup != null) && (fragment.serialNumberPopup.dialog.isShowing())) {
	        	fragment.serialNumberPopup.dialog.dismiss();
	        }
	        // refreshView runs only when the fragment's content view exists.
	        if (fragment.mContentView != null) {
	        	fragment.refreshView();
	        }
	    } else if ((action.equals("login_change_serialno")) && (fragment.mContentView != null)) {
	    	fragment.refreshView();
	    	CacheManager.getInstance().cachedData = null;
	    }
	}
}
