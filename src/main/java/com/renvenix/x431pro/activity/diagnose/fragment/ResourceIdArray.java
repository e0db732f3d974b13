/*
 * Nine resource ids in a mutable static array; the fourth is ResourceIdHolder.id's value when this
 * class is initialized.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

public final class ResourceIdArray
{
    public static int ids[] = {2131232745, 2131233345, 2131230962, ResourceIdHolder.id, 2131233423, 2131230952, 2131230955, 2131231088,
            2131230921};
}
