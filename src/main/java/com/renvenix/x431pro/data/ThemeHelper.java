/*
 * Maps the integer "theme_type" preference, default 4, to activity theme, dialog theme and colour
 * resources, and restarts the app after a theme change. Values 0 to 4 select themes; any other
 * value falls back to LaunchTheme, LaunchTheme_Dialog or red.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

public final class ThemeHelper {
   /**
    * 0 and unknown values both give LaunchTheme; for example, 7 maps to LaunchTheme.
    */
   public static int getThemeStyle(int i) {
     int s;
      switch (i) {
           case 1:
               s=R.style.LaunchTheme_BlueJewelry;
               break;
           case 2:
               s=R.style.LaunchTheme_BlueViolet;
               break;
           case 3:
               s=R.style.LaunchTheme_GreenGrassland;
               break;
           case 4:
               s=R.style.LaunchTheme_BlueLargeIcon;
               break;
           case 0:
           default:
               s = R.style.LaunchTheme;
               break;
       }
      return s;
}
    public static void applyTheme(Context context) {
        // With no stored value, 4 is used, which selects LaunchTheme_BlueLargeIcon.
        int  preInt = PreferenceHelper.getInstance(context).getInt("theme_type", 4);
        int themeStyle =getThemeStyle(preInt);
        context.setTheme(themeStyle);
    }

    /**
     * Stores the new type, finishes the activities ActivityStack tracks, blocks the calling thread
     * for 1.5 s, then starts the package's launch intent with CLEAR_TOP so the app comes back
     * under the new theme. Called on the main thread, this freezes the UI for that pause.
     */
    public static void restartWithTheme(Context context, int i) {
        PreferenceHelper.getInstance(context).putInt("theme_type", i);
        ActivityStack.finishAll();
        ActivityStack.finishAll();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent launchIntentForPackage = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntentForPackage);
    }

    public static void applyDialogTheme(Context context) {
        int s;
        switch (PreferenceHelper.getInstance(context).getInt("theme_type", 4)) {
            case 0:
                s = R.style.LaunchTheme_Dialog;
                break;
            case 1:
            // Types 1 and 2 share the BlueViolet dialog style.
            case 2:
                s = R.style.LaunchTheme_Dialog_BlueViolet;
                break;
            case 3:
                s = R.style.LaunchTheme_Dialog_GreenGrassland;
                break;
            case 4:
                s = R.style.LaunchTheme_Dialog_BlueLargeIcon;
                break;
            default:
                s = R.style.LaunchTheme_Dialog;
                break;
        }
        context.setTheme(s);
    }

    public static int getThemeType(Context context) {
        return PreferenceHelper.getInstance(context).getInt("theme_type", 4);
    }

    /**
     * Alias of getThemeColor.
     */
    public static int getThemeColorRes(Context context) {
        return getThemeColor(context);
    }

    public static int getThemeColor(Context context) {
        int i;
        // Type 1 gets red, the same as type 0 and unknown values.
        switch (PreferenceHelper.getInstance(context).getInt("theme_type", 4)) {
            case 0:
            case 1:
            default:
                i = R.color.red;
                break;
            case 2:
                i = R.color.blue_violet;
                break;
            case 3:
                i = R.color.glossy_green;
                break;
            case 4:
                i = R.color.classic_blue;
                break;
        }
        return i;
    }

}
