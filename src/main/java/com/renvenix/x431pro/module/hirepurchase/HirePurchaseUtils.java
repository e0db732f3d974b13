package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.TimeUtils;

import org.alrozo.paymentchannel.ExtraCarListProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HirePurchaseUtils {
    /**
     * 分期付款日期表
     */
    private static final List<String> stageDates = Arrays.asList(
    // 第一期
            "2017-06-14",
            // 第二期
            "2017-12-10",
            // 第三期
            "2018-07-15");
    private static String pAdmNum = ",";

    public final static String formatDate(Context context, String date) {
        String formatDate = TimeUtils.reformat(date,
                "yyyy-MM-dd", context
                        .getString(R.string.date_format_patten_ymd));
        return formatDate;
    }

    private static String removeItem(Context context, String sn, String mask) {
        String defaultSn = "*****";
        if (!ThemeUtils.isSerialFilterDisabled(context) && sn != null
                && sn.contains(mask)) {
            String[] items = sn.split(pAdmNum);
        	List<String> newList = new ArrayList<String>();
            for (String item : items) {
                if (!mask.equals(item)) {
                    newList.add(item);
                }
            }

            String newStr = "";
            for (String newSn : newList) {
            	newStr +=newSn+pAdmNum ;
            }
            if(newStr.endsWith(pAdmNum)){
            	newStr = newStr.substring(0,newStr.length()-1);
            }
            if (TextUtils.isEmpty(newStr)) {
            	newStr = defaultSn;
            }
            sn = newStr;
        }
        return sn;
    }
    
	/**
     * 根据服务器时间查找付款日期，reverse为true时查找之后最近的一期，否则查找之前最近的一期
     * @param res
     * @param reverse
     * @return
     */
    public static String findStageDate(HirePurchaseResponse res,
			boolean reverse) {
		String curDate = TimeUtils.format(res.getCurrMillis(), "yyyy-MM-dd");
    	List<String> datelist = res.getStageDateList();
		int i = -1;
		if (!reverse) {
			for (int j = 0; j < datelist.size(); j++) {
				if (curDate.compareTo(datelist.get(j)) >= 0) {
					i = j;
				} else {
					break;
				}
			}
		} else {
			for (int j = datelist.size() -1; j >=0; j--) {
				if (curDate.compareTo(datelist.get(j)) < 0) {
					i = j;
				} else {
					break;
				}
			}
		}
    	
        if (i == -1) {
            return null;
        }
        return datelist.get(i);
    }

    /**
     * 日志追踪（空实现）
     */
    public static void trace() {
    }

    public static void restartMainActivity(MainActivity activity) {
        Intent mIntent = new Intent(activity, MainActivity.class);
        // 设置Intent 标志为 FLAG_ACTIVITY_SINGLE_TOP
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mIntent);
        activity.handleRestart();
    }

    private static int lastCheckedId;

    public static boolean isSameAsLast(int id) {
        if (lastCheckedId == id) {
            return true;
        }

        lastCheckedId = id;
        return false;
    }

    /**
     * 记下当前检测的编号（切换序列号后重新开始）
     */
    public static void setState(int id) {
        lastCheckedId = id;
    }

    public static boolean isDueSoon(HirePurchaseResponse response) {
        try {
            long currMillis = response.getCurrMillis();

            // 算出距离下一期交款时间不足一周的提示用户交款
            String stageDate = findStageDate(response, true);
            long stageDateMillis = 0;
            if (!TextUtils.isEmpty(stageDate)) {
                stageDateMillis = TimeUtils.parse(
                        stageDate, "yyyy-MM-dd");
                if ((stageDateMillis - currMillis) <= 604800000L) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final static boolean isKnownClass(Class vlClazz) {
        boolean isKnownClass = false;
        Class mDfClazz[] = ExtraCarListProvider.providerClasses;
        for (Class knownExtraCarProvider : mDfClazz) {
            if (knownExtraCarProvider.equals(vlClazz)) {
                return true;
            }
        }

        return isKnownClass;
    }

    public final static boolean isInstallmentSn(String serialNo) {
        return (serialNo != null && serialNo
                .startsWith("98829"));
    }

    public static String getPrefixTag() {
        return "PROInstallment";
    }

    /**
     * 移除序列号中的类似产品标识，用掩码标识
     * 
     * @param context
     * @param sn
     */
    public static void removeSn(Context context, String sn) {
        removeItem(context, sn, "98829");
    }

    /**
     * 移除序列号中的类似产品标识，用掩码标识
     * 
     * @param context
     * @param sn
     */
    public static void removeProductTag(Context context, String sn) {
        removeItem(context, sn, "PROInstallment");
    }

}
