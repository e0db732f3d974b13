/*
 * Holds one mutable static resource id, copied into ResourceIdArray.ids.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

public final class ResourceIdHolder
{
  public static int id = 2131230954;
}
