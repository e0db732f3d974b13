/*
 * Orders software items by display name. When the app language is zh (in any case), it compares
 * the pinyin initials of the names; otherwise it compares the names with String.compareTo, which
 * is case-sensitive, so "Zeta" sorts before "alpha". Names with equal keys compare as 0, and since
 * Collections.sort is stable, such items keep their original order. Both arguments must be
 * UpgradeSoftItem, or the casts throw.
 */
package com.renvenix.x431pro.widget.dialog;

import java.util.Comparator;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PinyinUtil;
import com.renvenix.x431pro.utils.ThemeUtils;

final class SoftNameComparator implements Comparator{
		final SoftEditDialog dialog; 
		SoftNameComparator( SoftEditDialog softeditdialog) {
			dialog = softeditdialog;
		}

		@Override
    	public final int compare(Object o1, Object o2) {
    		int res = 0;
    		
    		UpgradeSoftItem info1 = (UpgradeSoftItem) o1;
    		UpgradeSoftItem info2 = (UpgradeSoftItem) o2;
			
    		if(LanguageUtils.getLanguage().equalsIgnoreCase("zh")){
    			
    			String name1 = ThemeUtils.getSoftDisplayName(dialog.activity, info1.getSoftName());
            	String name2 = ThemeUtils.getSoftDisplayName(dialog.activity, info2.getSoftName());
            	
                String initials1 = PinyinUtil.toPinyinInitials(name1);
                String initials2 = PinyinUtil.toPinyinInitials(name2);
                
                res = initials1.compareTo(initials2); 
    		}else{
    			
    			String name1 = ThemeUtils.getSoftDisplayName(dialog.activity, info1.getSoftName());
            	String name2 = ThemeUtils.getSoftDisplayName(dialog.activity, info2.getSoftName());
            	
            	res = name1.compareTo(name2);
    		}
    		
    		
    		return res;
    	}
}
