/*
 * Builds the built-in catalogue of vehicle software packages as a list of string maps, in one
 * method that runs a long, fixed sequence of blocks. Each block allocates a new map, fills the
 * same seven keys from literals and from string resources read through the caller's context, and
 * appends the map, so the list order is exactly the block order. The class keeps no fields, so
 * calls share nothing and may come in any order. The context is the only input, and it affects
 * only the text read from resources.
 */
package com.renvenix.x431pro.utils.cardata;

import android.content.Context;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built-in list of soft packages; each entry holds softPackageId, name, name_zh,
 * icon, areaId, sname and sname_zh.
 */
public final class ChinaSoftPackageList {

	/**
	 * Builds and returns a new list on each call and keeps no state between calls, so the caller
	 * owns the result and may change it freely. Every "name", and every "sname" except three,
	 * comes from ctx.getString, so the text follows the configuration of ctx at the time of the
	 * call. If a locale changes later, call again to get the new text. A null ctx throws
	 * NullPointerException at the first getString call.
	 */
	public static List<HashMap<String, String>> buildSoftPackageList(Context ctx) {
		// An ArrayList keeps entries in the order add is called and gives index access, so each
		// entry's position in the result is the position of its block in this method. No initial
		// capacity is given, so the backing array grows several times as the entries are appended;
		// that costs copying only and does not change the result.
		List<HashMap<String, String>> softPackageList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> softPackage = new HashMap<String, String>();
		// DEMO(演示程序)
		softPackage = new HashMap<String, String>();
		// The seven keys are written out as literals in every entry. A misspelled key does not
		// fail; it silently adds an eighth key to that map, and a get on the intended key then
		// returns null for that one entry. Keep softPackageId unique across the list so a lookup
		// by id matches a single entry.
		softPackage.put("softPackageId", "DEMO");
		// This is the first use of ctx, so a null context fails here, before anything is added to
		// the list. A string id with no matching resource at run time makes getString throw
		// Resources.NotFoundException, and the whole build is abandoned.
		softPackage.put("name", ctx.getString(R.string.DEMO));
		// name_zh is a fixed digit string and is not resolved through ctx, so it is the same in
		// every locale. Across this list it is a digit string for every entry except LEAHEADZY,
		// where it is empty.
		softPackage.put("name_zh", "2131233812");
		// icon holds a drawable name as a plain string, not an R reference. The compiler therefore
		// cannot check that a drawable with this name exists, and a typo only shows up when the
		// icon is looked up by name. Many entries share one icon name, so changing that drawable
		// changes all of them.
		softPackage.put("icon", "icon_demo");
		// areaId is a literal on every entry, not derived from anything.
		softPackage.put("areaId", "CHINA");
		// DEMO and EOBD2 do not follow the sname pattern. Their sname is a fixed code ("A09",
		// "A10") instead of the localized name, and their sname_zh is the same code without the
		// leading letter ("09", "10"). These two values do not change with the locale of ctx.
		softPackage.put("sname", "A09");
		softPackage.put("sname_zh", "09");
		softPackageList.add(softPackage);

		// EOBD2(EOBD2通用车型)
		softPackage = new HashMap<String, String>();
		// The new HashMap on the line before this put is what keeps entries apart. The list stores
		// references, so a block that skipped it would write its puts into the map added just
		// before, overwriting that entry's values, and the same map would then sit in the list
		// twice with the later block's values. When adding an entry, copy a whole block,
		// reassignment included.
		softPackage.put("softPackageId", "EOBD2");
		// name and sname for each entry from ALTO on are two separate getString calls on one id,
		// so every such entry costs two resource lookups. Both return the text for the
		// configuration of ctx at this moment, so the two fields agree within one call of this
		// method.
		softPackage.put("name", ctx.getString(R.string.EOBD2));
		softPackage.put("name_zh", "2131233852");
		softPackage.put("icon", "icon_eobd2");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", "A10");
		// Compared as strings, "A09" is less than "A10" because '0' comes before '1' at the second
		// position, so a text sort on sname keeps DEMO ahead of EOBD2. Where the localized snames
		// of the other entries fall relative to these two codes depends on the resource text, not
		// on this method.
		softPackage.put("sname_zh", "10");
		softPackageList.add(softPackage);

		// ALTO(江南奥拓)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ALTO");
		softPackage.put("name", ctx.getString(R.string.ALTO));
		softPackage.put("name_zh", "2131233710");
		softPackage.put("icon", "icon_alto");
		softPackage.put("areaId", "CHINA");
		// From ALTO on, sname is read from the same string resource as name, so both fields hold
		// identical text for these entries. Editing that resource changes both fields together.
		softPackage.put("sname", ctx.getString(R.string.ALTO));
		// Ordering by id and ordering by sname_zh give different sequences. ALTO sits near the
		// front when ids are sorted, yet its sname_zh "JIANGNANAOTUO" starts with J and would land
		// among the J entries. Pick the key that matches the order wanted before sorting.
		softPackage.put("sname_zh", "JIANGNANAOTUO");
		softPackageList.add(softPackage);

		// AOKESI(奥克斯)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "AOKESI");
		softPackage.put("name", ctx.getString(R.string.AOKESI));
		softPackage.put("name_zh", "2131233712");
		softPackage.put("icon", "icon_aokesi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.AOKESI));
		// sname_zh here is exactly the softPackageId. For most entries it is a separate uppercase
		// key that differs from the id, so code must not derive one from the other.
		softPackage.put("sname_zh", "AOKESI");
		softPackageList.add(softPackage);

		// BAIC(北京汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BAIC");
		softPackage.put("name", ctx.getString(R.string.BAIC));
		softPackage.put("name_zh", "2131233722");
		softPackage.put("icon", "icon_baic");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BAIC));
		softPackage.put("sname_zh", "BEIJINGQICHE");
		// Several sname_zh values start with BEIJING although their ids start with other letters:
		// BAIC, BJCAZY, BJJEEP, BJJPZY, BJXD and XINTIANDI. A prefix test for "BEIJING" on
		// sname_zh finds all six, while a prefix test for "BJ" on ids finds only BJCAZY, BJJEEP,
		// BJJPZY and BJXD.
		softPackageList.add(softPackage);

		// BAOLONG(保龙)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BAOLONG");
		softPackage.put("name", ctx.getString(R.string.BAOLONG));
		softPackage.put("name_zh", "2131233724");
		softPackage.put("icon", "icon_baolong");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BAOLONG));
		// BAOLONG's sname_zh is its id as well. Besides the entries the JIQINGZY comment lists,
		// exact equality of sname_zh and id also holds for CHANGCHAIZY, CHUANQI, COWINZY, HAFEI,
		// HCXY, HUANGHAI, TRUMPCHI and WEILI. For every other entry the two strings differ, so an
		// equality search of sname_zh by id finds only these.
		softPackage.put("sname_zh", "BAOLONG");
		softPackageList.add(softPackage);

		// BEILV(北旅钰虎)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BEILV");
		softPackage.put("name", ctx.getString(R.string.BEILV));
		softPackage.put("name_zh", "2131233726");
		softPackage.put("icon", "icon_beilv");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BEILV));
		softPackage.put("sname_zh", "BEILVYUHU");
		softPackageList.add(softPackage);

		// BEIQI_TY(北汽有限-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BEIQI_TY");
		softPackage.put("name", ctx.getString(R.string.BEIQI_TY));
		softPackage.put("name_zh", "2131233730");
		// BEIQI_TY reuses icon_beiqizy from BEIQIZY, so both entries show the same image.
		softPackage.put("icon", "icon_beiqizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BEIQI_TY));
		softPackage.put("sname_zh", "BEIQIYOUXIAN");
		softPackageList.add(softPackage);

		// BEIQIZY(北汽有限-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BEIQIZY");
		softPackage.put("name", ctx.getString(R.string.BEIQIZY));
		softPackage.put("name_zh", "2131233728");
		// The blocks are not in String.compareTo order of id. "BEIQI_TY" compares greater than
		// "BEIQIZY" because '_' (code 95) comes after 'Z' (code 90), yet BEIQI_TY is added first.
		// QIRUIXNY_TY before QIRUIXNYZY, and HUAYANG before HUANGHAI ("HUAY" is greater than
		// "HUAN"), depart from that order too. A binary search by id over this list can therefore
		// miss entries; search linearly or sort a copy first.
		softPackage.put("icon", "icon_beiqizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BEIQIZY));
		softPackage.put("sname_zh", "BEIQIYOUXIANZHUANYONG");
		softPackageList.add(softPackage);

		// BJCAZY(北京长安专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BJCAZY");
		softPackage.put("name", ctx.getString(R.string.BJCAZY));
		softPackage.put("name_zh", "2131233736");
		softPackage.put("icon", "icon_bjcazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BJCAZY));
		softPackage.put("sname_zh", "BEIJINGZHANGANZHUANYONG");
		softPackageList.add(softPackage);

		// BJJEEP(北京吉普)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BJJEEP");
		softPackage.put("name", ctx.getString(R.string.BJJEEP));
		softPackage.put("name_zh", "2131233738");
		softPackage.put("icon", "icon_bjjeep");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BJJEEP));
		softPackage.put("sname_zh", "BEIJINGJIPU");
		softPackageList.add(softPackage);

		// BJJPZY(北京吉普专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BJJPZY");
		softPackage.put("name", ctx.getString(R.string.BJJPZY));
		softPackage.put("name_zh", "2131233740");
		// BJJPZY names its own icon_bjjpzy rather than BJJEEP's icon_bjjeep, while CALMZY and
		// CHZY, for example, reuse their base entry's icon. Whether a ZY entry shares an icon with
		// its base entry has to be read from each block; it cannot be derived from the id.
		softPackage.put("icon", "icon_bjjpzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BJJPZY));
		softPackage.put("sname_zh", "BEIJINGJIPUZHUANYONG");
		softPackageList.add(softPackage);

		// BJXD(北京现代)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BJXD");
		softPackage.put("name", ctx.getString(R.string.BJXD));
		softPackage.put("name_zh", "2131233742");
		// BJXD uses icon_hyundai, a name not built from its id. The same holds for CHANGANFORD
		// (icon_ford), HCBMW (icon_bmw), NJFIAT (icon_fiat), SHVW (icon_vw) and TJTOYOTA
		// (icon_toyota).
		softPackage.put("icon", "icon_hyundai");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BJXD));
		softPackage.put("sname_zh", "BEIJINGXIANDAI");
		softPackageList.add(softPackage);

		// BQFTZY(北汽福田-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BQFTZY");
		softPackage.put("name", ctx.getString(R.string.BQFTZY));
		softPackage.put("name_zh", "2131233746");
		// BQFTZY shares icon_futian with FUTIAN.
		softPackage.put("icon", "icon_futian");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BQFTZY));
		softPackage.put("sname_zh", "BEIQIFUTIANZHUANYONG");
		softPackageList.add(softPackage);

		// BQZZ(北汽制造)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "BQZZ");
		softPackage.put("name", ctx.getString(R.string.BQZZ));
		softPackage.put("name_zh", "2131233750");
		softPackage.put("icon", "icon_bqzz");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BQZZ));
		softPackage.put("sname_zh", "BEIQIZHIZAO");
		softPackageList.add(softPackage);

		// CALM(长安铃木)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CALM");
		softPackage.put("name", ctx.getString(R.string.CALM));
		softPackage.put("name_zh", "2131233760");
		softPackage.put("icon", "icon_calm");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CALM));
		// Sorting by sname_zh moves these C ids far from where the id order puts them. The
		// sname_zh of CALM, CALMZY, CHANGAN, CHANGCHENG, CHANGCHENGKEYZY, CHANGCHENGNRJZY,
		// CHANGCHENGZY and CHANGFENG all begin with ZHANG, and CHANGANFORD's begins with ZHONGGUO.
		// All of them land among the Z entries, while CHANGHE ("CHANGHEQICHE") stays among the C
		// entries.
		softPackage.put("sname_zh", "ZHANGANLINGMU");
		softPackageList.add(softPackage);

		// CALMZY(长安铃木-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CALMZY");
		softPackage.put("name", ctx.getString(R.string.CALMZY));
		softPackage.put("name_zh", "2131233759");
		// CALMZY shares icon_calm with CALM.
		softPackage.put("icon", "icon_calm");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CALMZY));
		softPackage.put("sname_zh", "ZHANGANLINGMUZHUANYONG");
		softPackageList.add(softPackage);

		// CHANGAN(长安汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGAN");
		softPackage.put("name", ctx.getString(R.string.CHANGAN));
		softPackage.put("name_zh", "2131233764");
		softPackage.put("icon", "icon_changan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGAN));
		softPackage.put("sname_zh", "ZHANGANQICHE");
		softPackageList.add(softPackage);

		// CHANGANFORD(长安福特)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGANFORD");
		softPackage.put("name", ctx.getString(R.string.CHANGANFORD));
		softPackage.put("name_zh", "2131233763");
		softPackage.put("icon", "icon_ford");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGANFORD));
		// The ZHONGGUO prefix here is shared with SGM ("ZHONGGUOTONGYONG"), TJTOYOTA
		// ("ZHONGGUOFENGTIAN") and YQMAZDA ("ZHONGGUOMAZIDA"). A prefix test for "ZHONGGUO" on
		// sname_zh therefore returns these four entries, whose ids have no text in common.
		softPackage.put("sname_zh", "ZHONGGUOFUTE");
		softPackageList.add(softPackage);

		// CHANGCHAIZY(长柴专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGCHAIZY");
		softPackage.put("name", ctx.getString(R.string.CHANGCHAIZY));
		softPackage.put("name_zh", "2131233766");
		// The id ends in ZY, but the sname_zh has no ZHUANYONG ending; it is the id again. The id
		// suffix and the sname_zh suffix are set independently in each block. KINGLONG, for
		// example, has no ZY in its id, yet its sname_zh ends with ZHUANYONG. Code that needs to
		// tell special packages from general ones must not rely on either field alone.
		softPackage.put("icon", "icon_changchaizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGCHAIZY));
		softPackage.put("sname_zh", "CHANGCHAIZY");
		softPackageList.add(softPackage);

		// CHANGCHENG(长城)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGCHENG");
		softPackage.put("name", ctx.getString(R.string.CHANGCHENG));
		softPackage.put("name_zh", "2131233774");
		softPackage.put("icon", "icon_changcheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGCHENG));
		softPackage.put("sname_zh", "ZHANGCHENGQICHE");
		softPackageList.add(softPackage);

		// CHANGCHENGKEYZY(长城防盗钥匙匹配专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGCHENGKEYZY");
		softPackage.put("name", ctx.getString(R.string.CHANGCHENGKEYZY));
		softPackage.put("name_zh", "2131233769");
		// CHANGCHENGKEYZY, CHANGCHENGNRJZY and CHANGCHENGZY all reuse icon_changcheng from
		// CHANGCHENG.
		softPackage.put("icon", "icon_changcheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGCHENGKEYZY));
		softPackage.put("sname_zh", "ZHANGCHENGFANGDAOYAOCHIPIPEIZHUANYONG");
		softPackageList.add(softPackage);

		// CHANGCHENGNRJZY(长城内燃机刷写专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGCHENGNRJZY");
		softPackage.put("name", ctx.getString(R.string.CHANGCHENGNRJZY));
		softPackage.put("name_zh", "2131233771");
		softPackage.put("icon", "icon_changcheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGCHENGNRJZY));
		softPackage.put("sname_zh", "ZHANGCHENGNEIRANJISHUAXIEZHUANYONG");
		softPackageList.add(softPackage);

		// CHANGCHENGZY(长城-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGCHENGZY");
		softPackage.put("name", ctx.getString(R.string.CHANGCHENGZY));
		softPackage.put("name_zh", "2131233773");
		softPackage.put("icon", "icon_changcheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGCHENGZY));
		softPackage.put("sname_zh", "ZHANGCHENGQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// CHANGFENG(长丰)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGFENG");
		softPackage.put("name", ctx.getString(R.string.CHANGFENG));
		softPackage.put("name_zh", "2131233776");
		softPackage.put("icon", "icon_changfeng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGFENG));
		softPackage.put("sname_zh", "ZHANGFENGLIEBAO");
		softPackageList.add(softPackage);

		// CHANGHE(昌河汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHANGHE");
		softPackage.put("name", ctx.getString(R.string.CHANGHE));
		softPackage.put("name_zh", "2131233778");
		softPackage.put("icon", "icon_changhe");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHANGHE));
		softPackage.put("sname_zh", "CHANGHEQICHE");
		softPackageList.add(softPackage);

		// CHDAIHATSU(一汽森雅专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHDAIHATSU");
		softPackage.put("name", ctx.getString(R.string.CHDAIHATSU));
		softPackage.put("name_zh", "2131233782");
		// CHDAIHATSU and CHDAIHATSUTY both use icon_chdaihatsu. The general id here ends in a bare
		// TY, while BEIQI_TY, DFCNG_TY and others use _TY. A test with endsWith("_TY") misses
		// CHDAIHATSUTY, JACTY, KINGLONGTY, MYHRTY, MYXCTY, NJXYTTY, NJYWKTY and YQHTTY, whereas
		// endsWith("TY") catches both spellings.
		softPackage.put("icon", "icon_chdaihatsu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHDAIHATSU));
		softPackage.put("sname_zh", "YIQISENYAZHUANYONG");
		softPackageList.add(softPackage);

		// CHDAIHATSUTY(一汽大发通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHDAIHATSUTY");
		softPackage.put("name", ctx.getString(R.string.CHDAIHATSUTY));
		softPackage.put("name_zh", "2131233781");
		softPackage.put("icon", "icon_chdaihatsu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHDAIHATSUTY));
		softPackage.put("sname_zh", "YIQIDAFATONGYONG");
		softPackageList.add(softPackage);

		// CHLMZY(昌河铃木专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHLMZY");
		softPackage.put("name", ctx.getString(R.string.CHLMZY));
		softPackage.put("name_zh", "2131233786");
		// CHLMZY and CHSUZUKI both use icon_suzuki rather than a name built from their ids.
		softPackage.put("icon", "icon_suzuki");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHLMZY));
		softPackage.put("sname_zh", "CHANGHELINGMUZHUANYONG");
		softPackageList.add(softPackage);

		// CHSUZUKI(昌河铃木)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHSUZUKI");
		softPackage.put("name", ctx.getString(R.string.CHSUZUKI));
		softPackage.put("name_zh", "2131233790");
		softPackage.put("icon", "icon_suzuki");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHSUZUKI));
		softPackage.put("sname_zh", "CHANGHELINGMU");
		softPackageList.add(softPackage);

		// CHUANQI(传奇)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHUANQI");
		softPackage.put("name", ctx.getString(R.string.CHUANQI));
		softPackage.put("name_zh", "2131233794");
		softPackage.put("icon", "icon_chuanqi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHUANQI));
		softPackage.put("sname_zh", "CHUANQI");
		softPackageList.add(softPackage);

		// CHUANQIZY(传奇-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHUANQIZY");
		softPackage.put("name", ctx.getString(R.string.CHUANQIZY));
		softPackage.put("name_zh", "2131233793");
		// CHUANQI and CHUANQIZY each name a separate icon, icon_chuanqi and icon_chuanqizy, so the
		// pair shows two images. Sharing an icon is not a rule for base and ZY pairs.
		softPackage.put("icon", "icon_chuanqizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHUANQIZY));
		softPackage.put("sname_zh", "CHUANQIZHUANYONG");
		softPackageList.add(softPackage);

		// CHZY(昌河汽车专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CHZY");
		softPackage.put("name", ctx.getString(R.string.CHZY));
		softPackage.put("name_zh", "2131233796");
		// CHZY reuses icon_changhe from CHANGHE.
		softPackage.put("icon", "icon_changhe");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CHZY));
		softPackage.put("sname_zh", "CHANGHEQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// COWINZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "COWINZY");
		softPackage.put("name", ctx.getString(R.string.COWINZY));
		softPackage.put("name_zh", "2131233800");
		softPackage.put("icon", "icon_cowinzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.COWINZY));
		softPackage.put("sname_zh", "COWINZY");
		softPackageList.add(softPackage);

		// CQISUZU(庆铃)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "CQISUZU");
		softPackage.put("name", ctx.getString(R.string.CQISUZU));
		softPackage.put("name_zh", "2131233802");
		// A substring match on ids is loose. contains("ISUZU") is true for CQISUZU as well as
		// ISUZU, yet their sname_zh values, QINGLING and JIANGLINGQICHE, share nothing. Match ids
		// exactly when one package is meant.
		softPackage.put("icon", "icon_cqisuzu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.CQISUZU));
		softPackage.put("sname_zh", "QINGLING");
		softPackageList.add(softPackage);

		// DADI(大迪汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DADI");
		softPackage.put("name", ctx.getString(R.string.DADI));
		softPackage.put("name_zh", "2131233806");
		softPackage.put("icon", "icon_cadi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DADI));
		softPackage.put("sname_zh", "DADIQICHE");
		softPackageList.add(softPackage);

		// DFBF(东风风神-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFBF");
		softPackage.put("name", ctx.getString(R.string.DFBF));
		softPackage.put("name_zh", "2131233816");
		// icon_dffx is used by nine entries: DFBF, DFCNG_TY, DFFX, DFFXZY, DFWK, DFWKZY, DFXK,
		// DFXKZY and DONGFENGFS. Replacing that drawable changes the image for all nine.
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFBF));
		softPackage.put("sname_zh", "DONGFENGFENGSHENZHUANYONG");
		softPackageList.add(softPackage);

		// DFCNG(东风CNG-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFCNG");
		softPackage.put("name", ctx.getString(R.string.DFCNG));
		softPackage.put("name_zh", "2131233822");
		// DFCNG has its own icon_dfcng, while its DFCNG_TY sibling uses the shared icon_dffx.
		softPackage.put("icon", "icon_dfcng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFCNG));
		softPackage.put("sname_zh", "DONGFENGCNGZHUANYONG");
		softPackageList.add(softPackage);

		// DFCNG_TY(东风CNG-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFCNG_TY");
		softPackage.put("name", ctx.getString(R.string.DFCNG_TY));
		softPackage.put("name_zh", "2131233821");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFCNG_TY));
		softPackage.put("sname_zh", "DONGFENGCNG");
		softPackageList.add(softPackage);

		// DFFX(东风风行)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFFX");
		softPackage.put("name", ctx.getString(R.string.DFFX));
		softPackage.put("name_zh", "2131233828");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFFX));
		softPackage.put("sname_zh", "DONGFENGFENGXING");
		softPackageList.add(softPackage);

		// DFFXZY(东风风行-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFFXZY");
		softPackage.put("name", ctx.getString(R.string.DFFXZY));
		softPackage.put("name_zh", "2131233827");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFFXZY));
		softPackage.put("sname_zh", "DONGFENGFENGXINGZHUANYONG");
		softPackageList.add(softPackage);

		// DFHONDA(东风本田)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFHONDA");
		softPackage.put("name", ctx.getString(R.string.DFHONDA));
		softPackage.put("name_zh", "2131233830");
		softPackage.put("icon", "icon_dfhonda");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFHONDA));
		softPackage.put("sname_zh", "DONGFENGBENTIAN");
		softPackageList.add(softPackage);

		// DFNISSAN(东风日产)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFNISSAN");
		softPackage.put("name", ctx.getString(R.string.DFNISSAN));
		softPackage.put("name_zh", "2131233834");
		softPackage.put("icon", "icon_dfnissan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFNISSAN));
		softPackage.put("sname_zh", "DONGFENGRICHAN");
		softPackageList.add(softPackage);

		// DFPEUGEOT(东风标致)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFPEUGEOT");
		softPackage.put("name", ctx.getString(R.string.DFPEUGEOT));
		softPackage.put("name_zh", "2131233836");
		softPackage.put("icon", "icon_dfpeugeot");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFPEUGEOT));
		softPackage.put("sname_zh", "DONGFENGBIAOZHI");
		softPackageList.add(softPackage);

		// DFWK(东风威卡)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFWK");
		softPackage.put("name", ctx.getString(R.string.DFWK));
		softPackage.put("name_zh", "2131233840");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFWK));
		softPackage.put("sname_zh", "DONGFENGWEIKA");
		softPackageList.add(softPackage);

		// DFWKZY(东风威卡-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFWKZY");
		softPackage.put("name", ctx.getString(R.string.DFWKZY));
		softPackage.put("name_zh", "2131233839");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFWKZY));
		softPackage.put("sname_zh", "DONGFENGWEIKAZHUANYONG");
		softPackageList.add(softPackage);

		// DFXK(东风小康)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFXK");
		softPackage.put("name", ctx.getString(R.string.DFXK));
		softPackage.put("name_zh", "2131233844");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFXK));
		softPackage.put("sname_zh", "DONGFENGXIAOKANG");
		softPackageList.add(softPackage);

		// DFXKZY(东风小康专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DFXKZY");
		softPackage.put("name", ctx.getString(R.string.DFXKZY));
		softPackage.put("name_zh", "2131233843");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DFXKZY));
		// DFXKZY carries the same sname_zh as DFXK, "DONGFENGXIAOKANG", with no ZHUANYONG ending.
		// A lookup that stops at the first match on sname_zh returns DFXK, which is added earlier.
		// sname_zh is not a unique key: KARRY_TY, RELY_TY, RIICH_TY and QIRUIXNY_TY each repeat
		// the sname_zh of a sibling too.
		softPackage.put("sname_zh", "DONGFENGXIAOKANG");
		softPackageList.add(softPackage);

		// DIAS(联创专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DIAS");
		softPackage.put("name", ctx.getString(R.string.DIAS));
		softPackage.put("name_zh", "2131233846");
		softPackage.put("icon", "icon_dias");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DIAS));
		softPackage.put("sname_zh", "LIANCHUANGZHUANYONG");
		softPackageList.add(softPackage);

		// DONGFENGFS(东风风神)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DONGFENGFS");
		softPackage.put("name", ctx.getString(R.string.DONGFENGFS));
		softPackage.put("name_zh", "2131233848");
		softPackage.put("icon", "icon_dffx");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DONGFENGFS));
		// DONGFENGFS's sname_zh ends in TONGYONG and DFBF's in ZHUANYONG, over the same
		// DONGFENGFENGSHEN stem, but neither id carries TY or ZY. Reading the variant from the id
		// would class both the same way, while the sname_zh values tell them apart.
		softPackage.put("sname_zh", "DONGFENGFENGSHENTONGYONG");
		softPackageList.add(softPackage);

		// DONGNAN(东南)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "DONGNAN");
		softPackage.put("name", ctx.getString(R.string.DONGNAN));
		softPackage.put("name_zh", "2131233850");
		softPackage.put("icon", "icon_dongnan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.DONGNAN));
		softPackage.put("sname_zh", "DONGNANQICHE");
		softPackageList.add(softPackage);

		// FLYER(比亚迪汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FLYER");
		softPackage.put("name", ctx.getString(R.string.FLYER));
		softPackage.put("name_zh", "2131233858");
		softPackage.put("icon", "icon_flyer");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FLYER));
		softPackage.put("sname_zh", "BIYADIQICHE");
		softPackageList.add(softPackage);

		// FUDI(福迪)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUDI");
		softPackage.put("name", ctx.getString(R.string.FUDI));
		softPackage.put("name_zh", "2131233864");
		softPackage.put("icon", "icon_fudi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUDI));
		softPackage.put("sname_zh", "NANHAIFUDI");
		softPackageList.add(softPackage);

		// FUDIZY(福迪-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUDIZY");
		softPackage.put("name", ctx.getString(R.string.FUDIZY));
		softPackage.put("name_zh", "2131233863");
		// FUDI and FUDIZY share icon_fudi. In the FUQI pair just below, the ZY entry names its own
		// icon_fuqizy instead of icon_fuqi, so adjacent pairs of the same shape still differ in
		// how the icon is chosen.
		softPackage.put("icon", "icon_fudi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUDIZY));
		softPackage.put("sname_zh", "FUDIZHUANYONG");
		softPackageList.add(softPackage);

		// FUKANG(东风雪铁龙)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUKANG");
		softPackage.put("name", ctx.getString(R.string.FUKANG));
		softPackage.put("name_zh", "2131233866");
		softPackage.put("icon", "icon_fukang");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUKANG));
		softPackage.put("sname_zh", "DONGFENGXUETIELONG");
		softPackageList.add(softPackage);

		// FUQI
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUQI");
		softPackage.put("name", ctx.getString(R.string.FUQI));
		softPackage.put("name_zh", "2131233870");
		softPackage.put("icon", "icon_fuqi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUQI));
		softPackage.put("sname_zh", "FUQIQICHE");
		softPackageList.add(softPackage);

		// FUQIZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUQIZY");
		softPackage.put("name", ctx.getString(R.string.FUQIZY));
		softPackage.put("name_zh", "2131233869");
		softPackage.put("icon", "icon_fuqizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUQIZY));
		softPackage.put("sname_zh", "FUQIQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// FUTIAN(北汽福田)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FUTIAN");
		softPackage.put("name", ctx.getString(R.string.FUTIAN));
		softPackage.put("name_zh", "2131233872");
		softPackage.put("icon", "icon_futian");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FUTIAN));
		softPackage.put("sname_zh", "BEIQIFUTIAN");
		softPackageList.add(softPackage);

		// FZMAZDA(福州马自达)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FZMAZDA");
		softPackage.put("name", ctx.getString(R.string.FZMAZDA));
		softPackage.put("name_zh", "2131233874");
		// contains("MAZDA") on ids matches six entries: FZMAZDA, HMAZDA, HMAZDA_ZY, YQMAZDA,
		// ZHENGZHOUHMAZDA and ZZMAZDA. Their icons are icon_fzmazda, icon_haima, icon_hmazdazy and
		// icon_zzmazdazy, so a brand filter by id substring groups packages that show four
		// different images.
		softPackage.put("icon", "icon_fzmazda");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FZMAZDA));
		softPackage.put("sname_zh", "FUZHOUMAZIDA");
		softPackageList.add(softPackage);

		// FZQICHE(福州汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "FZQICHE");
		softPackage.put("name", ctx.getString(R.string.FZQICHE));
		softPackage.put("name_zh", "2131233876");
		softPackage.put("icon", "icon_fzqiche");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.FZQICHE));
		softPackage.put("sname_zh", "FUZHOUQICHE");
		softPackageList.add(softPackage);

		// GZHONDA(广州本田)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "GZHONDA");
		softPackage.put("name", ctx.getString(R.string.GZHONDA));
		softPackage.put("name_zh", "2131233884");
		// GZHONDA and DFHONDA both contain HONDA in their ids, but each names its own icon,
		// icon_gzhonda and icon_dfhonda, and their sname_zh values differ in the leading place
		// name, GUANGZHOU and DONGFENG.
		softPackage.put("icon", "icon_gzhonda");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.GZHONDA));
		softPackage.put("sname_zh", "GUANGZHOUBENTIAN");
		softPackageList.add(softPackage);

		// HAFEI(哈飞)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HAFEI");
		softPackage.put("name", ctx.getString(R.string.HAFEI));
		softPackage.put("name_zh", "2131233890");
		softPackage.put("icon", "icon_hafei");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HAFEI));
		softPackage.put("sname_zh", "HAFEI");
		softPackageList.add(softPackage);

		// HAFEIMINIZY(哈飞微型车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HAFEIMINIZY");
		softPackage.put("name", ctx.getString(R.string.HAFEIMINIZY));
		softPackage.put("name_zh", "2131233887");
		// HAFEIMINIZY has an icon_hafeiminizy of its own, while HAFEIZY below reuses HAFEI's
		// icon_hafei. Of the three HAFEI ids, only HAFEI has an sname_zh equal to its id.
		softPackage.put("icon", "icon_hafeiminizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HAFEIMINIZY));
		softPackage.put("sname_zh", "HAFEIWEIXINGCHEZHUANYONG");
		softPackageList.add(softPackage);

		// HAFEIZY(哈飞专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HAFEIZY");
		softPackage.put("name", ctx.getString(R.string.HAFEIZY));
		softPackage.put("name_zh", "2131233889");
		softPackage.put("icon", "icon_hafei");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HAFEIZY));
		softPackage.put("sname_zh", "HAFEIZHUANYONG");
		softPackageList.add(softPackage);

		// HANGTIANMIT_TY(航天三菱-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HANGTIANMIT_TY");
		softPackage.put("name", ctx.getString(R.string.HANGTIANMIT_TY));
		softPackage.put("name_zh", "2131233892");
		// HANGTIANMIT_TY has no ZY sibling in this list and uses its own icon_hangtianmit_ty. A
		// _TY id does not imply that a matching special entry exists, so code pairing general and
		// special packages must allow a missing partner.
		softPackage.put("icon", "icon_hangtianmit_ty");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HANGTIANMIT_TY));
		softPackage.put("sname_zh", "HANGTIANSANLING");
		softPackageList.add(softPackage);

		// HANJIANG(汉江汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HANJIANG");
		softPackage.put("name", ctx.getString(R.string.HANJIANG));
		softPackage.put("name_zh", "2131233894");
		softPackage.put("icon", "icon_hanjiang");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HANJIANG));
		softPackage.put("sname_zh", "HANJIANGQICHE");
		softPackageList.add(softPackage);

		// HAOQING(浙江豪情)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HAOQING");
		softPackage.put("name", ctx.getString(R.string.HAOQING));
		softPackage.put("name_zh", "2131233896");
		// HAOQING uses icon_jilizy, the same icon name as JILIZY.
		softPackage.put("icon", "icon_jilizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HAOQING));
		softPackage.put("sname_zh", "ZHEJIANGHAOQING");
		softPackageList.add(softPackage);

		// HBQC(华北汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HBQC");
		softPackage.put("name", ctx.getString(R.string.HBQC));
		softPackage.put("name_zh", "2131233898");
		softPackage.put("icon", "icon_hbqc");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HBQC));
		softPackage.put("sname_zh", "HUABEIQICHE");
		softPackageList.add(softPackage);

		// HCBMW(华晨宝马)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HCBMW");
		softPackage.put("name", ctx.getString(R.string.HCBMW));
		softPackage.put("name_zh", "2131233900");
		softPackage.put("icon", "icon_bmw");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HCBMW));
		softPackage.put("sname_zh", "HUACHENBAOMA");
		softPackageList.add(softPackage);

		// HCXY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HCXY");
		softPackage.put("name", ctx.getString(R.string.HCXY));
		softPackage.put("name_zh", "2131233902");
		softPackage.put("icon", "icon_hcxy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HCXY));
		softPackage.put("sname_zh", "HCXY");
		softPackageList.add(softPackage);

		// HEIBAO(山东黑豹)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HEIBAO");
		softPackage.put("name", ctx.getString(R.string.HEIBAO));
		softPackage.put("name_zh", "2131233904");
		softPackage.put("icon", "icon_heibao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HEIBAO));
		softPackage.put("sname_zh", "SHANDONGHEIBAO");
		softPackageList.add(softPackage);

		// HIGER(苏州金龙-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HIGER");
		softPackage.put("name", ctx.getString(R.string.HIGER));
		softPackage.put("name_zh", "2131233908");
		// HIGER and HIGER_TY share icon_higerzy.
		softPackage.put("icon", "icon_higerzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HIGER));
		softPackage.put("sname_zh", "SUZHOUJINLONGZHUANYONG");
		softPackageList.add(softPackage);

		// HIGER_TY(苏州金龙-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HIGER_TY");
		// The id is HIGER_TY, but name and sname come from R.string.HIGERTY, which has no
		// underscore. Resource names do not always match softPackageId, so a resource cannot be
		// found from an id by string building.
		softPackage.put("name", ctx.getString(R.string.HIGERTY));
		softPackage.put("name_zh", "2131233907");
		softPackage.put("icon", "icon_higerzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HIGERTY));
		softPackage.put("sname_zh", "SUZHOUJINLONG");
		softPackageList.add(softPackage);

		// HMAZDA(海马-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HMAZDA");
		softPackage.put("name", ctx.getString(R.string.HMAZDA));
		softPackage.put("name_zh", "2131233913");
		// HMAZDA and ZHENGZHOUHMAZDA share icon_haima, while HMAZDA_ZY has its own icon_hmazdazy.
		softPackage.put("icon", "icon_haima");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HMAZDA));
		softPackage.put("sname_zh", "HAIMATONGYONG");
		softPackageList.add(softPackage);

		// HMAZDA_ZY(海马-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HMAZDA_ZY");
		softPackage.put("name", ctx.getString(R.string.HMAZDA_ZY));
		softPackage.put("name_zh", "2131233912");
		// HMAZDA_ZY writes the special suffix as _ZY, with an underscore. Other special ids use a
		// bare ZY (HAFEIZY, HUACHENZY) or ZHY (TJYQZHY, ZHONGXINGZHY). endsWith("ZY") catches
		// HMAZDA_ZY but misses the two ZHY ids.
		softPackage.put("icon", "icon_hmazdazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HMAZDA_ZY));
		softPackage.put("sname_zh", "HAIMAZHUANYONG");
		softPackageList.add(softPackage);

		// HTJT(华泰汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HTJT");
		softPackage.put("name", ctx.getString(R.string.HTJT));
		softPackage.put("name_zh", "2131233924");
		softPackage.put("icon", "icon_htjt");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HTJT));
		softPackage.put("sname_zh", "HUATAIQICHE");
		softPackageList.add(softPackage);

		// HUACHEN(华晨)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUACHEN");
		softPackage.put("name", ctx.getString(R.string.HUACHEN));
		softPackage.put("name_zh", "2131233928");
		softPackage.put("icon", "icon_huachen");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUACHEN));
		softPackage.put("sname_zh", "HUACHENQICHE");
		softPackageList.add(softPackage);

		// HUACHENZY(华晨-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUACHENZY");
		softPackage.put("name", ctx.getString(R.string.HUACHENZY));
		softPackage.put("name_zh", "2131233927");
		// HUACHEN and HUACHENZY share icon_huachen, so the general and special packages show one
		// image.
		softPackage.put("icon", "icon_huachen");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUACHENZY));
		softPackage.put("sname_zh", "HUACHENZHUANYONG");
		softPackageList.add(softPackage);

		// HUAPU(上海华普)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUAPU");
		softPackage.put("name", ctx.getString(R.string.HUAPU));
		softPackage.put("name_zh", "2131233934");
		softPackage.put("icon", "icon_huapu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUAPU));
		softPackage.put("sname_zh", "SHANGHAIHUAPU");
		softPackageList.add(softPackage);

		// HUAPUZY(华普专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUAPUZY");
		softPackage.put("name", ctx.getString(R.string.HUAPUZY));
		softPackage.put("name_zh", "2131233933");
		// HUAPU and HUAPUZY share icon_huapu in the same way as the HUACHEN pair above.
		softPackage.put("icon", "icon_huapu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUAPUZY));
		softPackage.put("sname_zh", "HUAPUZHUANYONG");
		softPackageList.add(softPackage);

		// HUAYANG(华阳汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUAYANG");
		softPackage.put("name", ctx.getString(R.string.HUAYANG));
		softPackage.put("name_zh", "2131233936");
		softPackage.put("icon", "icon_huayang");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUAYANG));
		softPackage.put("sname_zh", "HUAYANGQICHE");
		softPackageList.add(softPackage);

		// HUANGHAI(黄海汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "HUANGHAI");
		softPackage.put("name", ctx.getString(R.string.HUANGHAI));
		softPackage.put("name_zh", "2131233930");
		// HUANGHAI uses icon_shuguangzy, shared with SHUGUANG and SHUGUANGZY.
		softPackage.put("icon", "icon_shuguangzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.HUANGHAI));
		softPackage.put("sname_zh", "HUANGHAI");
		softPackageList.add(softPackage);

		// ISUZU(江铃汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ISUZU");
		softPackage.put("name", ctx.getString(R.string.ISUZU));
		softPackage.put("name_zh", "2131233960");
		softPackage.put("icon", "icon_isuzu");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ISUZU));
		softPackage.put("sname_zh", "JIANGLINGQICHE");
		softPackageList.add(softPackage);

		// JAC(江淮轿车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JAC");
		softPackage.put("name", ctx.getString(R.string.JAC));
		softPackage.put("name_zh", "2131233974");
		// icon_jac is used by JAC, JACCARZY and JACTY, so the special and general sedan packages
		// show one image. JACDGNCZY names icon_jaczy, which no id in this list matches, and
		// JACSHUAILINGZY has icon_jacshuailingzy. The JAC prefix on ids does not decide the icon.
		softPackage.put("icon", "icon_jac");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JAC));
		softPackage.put("sname_zh", "JIANGHUAIJIAOCHEZHUANYONG");
		softPackageList.add(softPackage);

		// JACCARZY(江淮乘用车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JACCARZY");
		softPackage.put("name", ctx.getString(R.string.JACCARZY));
		softPackage.put("name_zh", "2131233963");
		softPackage.put("icon", "icon_jac");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JACCARZY));
		softPackage.put("sname_zh", "JIANGHUAICHENGYONGCHEZHUANYONG");
		softPackageList.add(softPackage);

		// JACDGNCZY(江淮多功能商用车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JACDGNCZY");
		softPackage.put("name", ctx.getString(R.string.JACDGNCZY));
		softPackage.put("name_zh", "2131233965");
		softPackage.put("icon", "icon_jaczy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JACDGNCZY));
		softPackage.put("sname_zh", "JIANGHUAIDUOGONGNENGSHANGYONGCHEZHUANYONG");
		softPackageList.add(softPackage);

		// JACSHUAILINGZY(江淮帅铃-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JACSHUAILINGZY");
		softPackage.put("name", ctx.getString(R.string.JACSHUAILINGZY));
		softPackage.put("name_zh", "2131233971");
		softPackage.put("icon", "icon_jacshuailingzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JACSHUAILINGZY));
		softPackage.put("sname_zh", "JIANGHUAISHUAILINGZHUANYONG");
		softPackageList.add(softPackage);

		// JACTY(江淮轿车-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JACTY");
		softPackage.put("name", ctx.getString(R.string.JACTY));
		softPackage.put("name_zh", "2131233973");
		softPackage.put("icon", "icon_jac");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JACTY));
		softPackage.put("sname_zh", "JIANGHUAIJIAOCHETONGYONG");
		softPackageList.add(softPackage);

		// JBCJZY(金杯气囊解锁-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JBCJZY");
		softPackage.put("name", ctx.getString(R.string.JBCJZY));
		softPackage.put("name_zh", "2131233978");
		softPackage.put("icon", "icon_jbcjzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JBCJZY));
		softPackage.put("sname_zh", "JINBEIQINANGJIESUOZHUANYONG");
		softPackageList.add(softPackage);

		// JIACHUANZY(嘉川-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIACHUANZY");
		softPackage.put("name", ctx.getString(R.string.JIACHUANZY));
		softPackage.put("name_zh", "2131233980");
		softPackage.put("icon", "icon_jiachuanzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIACHUANZY));
		softPackage.put("sname_zh", "ZHONGQINGJIACHUANZHUANYONG");
		softPackageList.add(softPackage);

		// JIANGHUAI(江淮瑞风)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIANGHUAI");
		softPackage.put("name", ctx.getString(R.string.JIANGHUAI));
		softPackage.put("name_zh", "2131233984");
		softPackage.put("icon", "icon_jianghuai");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIANGHUAI));
		softPackage.put("sname_zh", "JIANGHUAIRUIFENG");
		softPackageList.add(softPackage);

		// JIANGLINGZY(巴西J车型-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIANGLINGZY");
		softPackage.put("name", ctx.getString(R.string.JIANGLINGZY));
		softPackage.put("name_zh", "2131233986");
		// The JIANGLING prefix behaves differently on the two keys. On ids,
		// startsWith("JIANGLING") finds only JIANGLINGZY. On sname_zh it finds ISUZU
		// ("JIANGLINGQICHE") and LUFENG ("JIANGLINGLUFENG") but not JIANGLINGZY, whose sname_zh
		// begins with BAXI.
		softPackage.put("icon", "icon_jianglingzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIANGLINGZY));
		softPackage.put("sname_zh", "BAXIJCHEXINGZHUANYONG");
		softPackageList.add(softPackage);

		// JIAO(吉奥汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIAO");
		softPackage.put("name", ctx.getString(R.string.JIAO));
		softPackage.put("name_zh", "2131233992");
		softPackage.put("icon", "icon_jiao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIAO));
		softPackage.put("sname_zh", "JIAOQICHE");
		softPackageList.add(softPackage);

		// JIAOZY(吉奥专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIAOZY");
		softPackage.put("name", ctx.getString(R.string.JIAOZY));
		softPackage.put("name_zh", "2131233991");
		// JIAO and JIAOZY share icon_jiao.
		softPackage.put("icon", "icon_jiao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIAOZY));
		softPackage.put("sname_zh", "JIAOZHUANYONG");
		softPackageList.add(softPackage);

		// JILIZY(吉利-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JILIZY");
		softPackage.put("name", ctx.getString(R.string.JILIZY));
		softPackage.put("name_zh", "2131233994");
		softPackage.put("icon", "icon_jilizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JILIZY));
		softPackage.put("sname_zh", "JILIQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// JINANYUNBAO(金安运豹)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JINANYUNBAO");
		softPackage.put("name", ctx.getString(R.string.JINANYUNBAO));
		softPackage.put("name_zh", "2131233996");
		softPackage.put("icon", "icon_jinanyunbao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JINANYUNBAO));
		softPackage.put("sname_zh", "GUANGZHOUJINGANYUNBAO");
		softPackageList.add(softPackage);

		// JINCHENG
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JINCHENG");
		softPackage.put("name", ctx.getString(R.string.JINCHENG));
		softPackage.put("name_zh", "2131233998");
		softPackage.put("icon", "icon_jincheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JINCHENG));
		softPackage.put("sname_zh", "QINHUANGDAOJINCHENG");
		softPackageList.add(softPackage);

		// JINLONG(金龙)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JINLONG");
		softPackage.put("name", ctx.getString(R.string.JINLONG));
		softPackage.put("name_zh", "2131234002");
		softPackage.put("icon", "icon_jinlong");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JINLONG));
		softPackage.put("sname_zh", "SHAMENJINLONG");
		softPackageList.add(softPackage);

		// JINLONGZY(金龙专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JINLONGZY");
		softPackage.put("name", ctx.getString(R.string.JINLONGZY));
		softPackage.put("name_zh", "2131234001");
		// JINLONG and JINLONGZY name separate icons. contains("JINLONG") on ids finds just these
		// two, but on sname_zh it finds six: JINLONG, JINLONGZY, KINGLONG, KINGLONGTY, HIGER and
		// HIGER_TY, whose sname_zh values all hold JINLONG.
		softPackage.put("icon", "icon_jinlongzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JINLONGZY));
		softPackage.put("sname_zh", "SHAMENJINLONGZHUANYONG");
		softPackageList.add(softPackage);

		// JIQING
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIQING");
		softPackage.put("name", ctx.getString(R.string.JIQING));
		softPackage.put("name_zh", "2131234006");
		// JIQING uses icon_xiali, the same icon name as XIALI, not one built from its own id.
		softPackage.put("icon", "icon_xiali");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIQING));
		softPackage.put("sname_zh", "YIQIJIQING");
		softPackageList.add(softPackage);

		// JIQINGZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JIQINGZY");
		softPackage.put("name", ctx.getString(R.string.JIQINGZY));
		softPackage.put("name_zh", "2131234005");
		// icon_yqef is shared by JIQINGZY, TJYQZY, YQEF, YQHTTY and YQJC. JIQINGZY uses it while
		// JIQING uses icon_xiali.
		softPackage.put("icon", "icon_yqef");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIQINGZY));
		// sname_zh equals the id here, the same as for AOKESI, TJYQZY, SUDAZY and LIUJIZY.
		softPackage.put("sname_zh", "JIQINGZY");
		softPackageList.add(softPackage);

		// JMMOTOR(大金马摩托)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JMMOTOR");
		softPackage.put("name", ctx.getString(R.string.JMMOTOR));
		softPackage.put("name_zh", "2131234008");
		softPackage.put("icon", "icon_jmmotor");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JMMOTOR));
		softPackage.put("sname_zh", "DAJINMAMOTUO");
		softPackageList.add(softPackage);

		// JOYLONG(九龙)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JOYLONG");
		softPackage.put("name", ctx.getString(R.string.JOYLONG));
		softPackage.put("name_zh", "2131234012");
		// JOYLONG and JOYLONGZY share icon_joylongzy.
		softPackage.put("icon", "icon_joylongzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JOYLONG));
		softPackage.put("sname_zh", "JIULONGQICHE");
		softPackageList.add(softPackage);

		// JOYLONGZY(九龙专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "JOYLONGZY");
		softPackage.put("name", ctx.getString(R.string.JOYLONGZY));
		softPackage.put("name_zh", "2131234011");
		softPackage.put("icon", "icon_joylongzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JOYLONGZY));
		softPackage.put("sname_zh", "JIULONGQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// KANGJIAZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KANGJIAZY");
		softPackage.put("name", ctx.getString(R.string.KANGJIAZY));
		softPackage.put("name_zh", "2131234016");
		softPackage.put("icon", "icon_kangjiazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KANGJIAZY));
		softPackage.put("sname_zh", "KANGJIAZHUANYONG");
		softPackageList.add(softPackage);

		// KARRY(奇瑞微车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KARRY");
		softPackage.put("name", ctx.getString(R.string.KARRY));
		softPackage.put("name_zh", "2131234020");
		// KARRY, KARRY_TY and QRWHZY all use icon_karryzy.
		softPackage.put("icon", "icon_karryzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KARRY));
		softPackage.put("sname_zh", "QIRUIWEICHEZHUANYONG");
		softPackageList.add(softPackage);

		// KARRY_TY(奇瑞微车-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KARRY_TY");
		softPackage.put("name", ctx.getString(R.string.KARRY_TY));
		softPackage.put("name_zh", "2131234019");
		softPackage.put("icon", "icon_karryzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KARRY_TY));
		softPackage.put("sname_zh", "QIRUIWEICHEZHUANYONG");
		softPackageList.add(softPackage);

		// KAWEIZY(卡威专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KAWEIZY");
		softPackage.put("name", ctx.getString(R.string.KAWEIZY));
		softPackage.put("name_zh", "2131234022");
		softPackage.put("icon", "icon_kaweizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KAWEIZY));
		softPackage.put("sname_zh", "KAWEIZHUANYONG");
		softPackageList.add(softPackage);

		// KINGLONG(厦门大金龙-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KINGLONG");
		softPackage.put("name", ctx.getString(R.string.KINGLONG));
		softPackage.put("name_zh", "2131234028");
		// KINGLONG and KINGLONGTY both use icon_kinglongzy, an icon name with ZY even though
		// neither id has it.
		softPackage.put("icon", "icon_kinglongzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KINGLONG));
		softPackage.put("sname_zh", "SHAMENDAJINLONGZHUANYONG");
		softPackageList.add(softPackage);

		// KINGLONGTY(厦门大金龙-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "KINGLONGTY");
		softPackage.put("name", ctx.getString(R.string.KINGLONGTY));
		softPackage.put("name_zh", "2131234027");
		softPackage.put("icon", "icon_kinglongzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.KINGLONGTY));
		softPackage.put("sname_zh", "SHAMENDAJINLONG");
		softPackageList.add(softPackage);

		// LIEBAOZY(猎豹-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIEBAOZY");
		softPackage.put("name", ctx.getString(R.string.LIEBAOZY));
		softPackage.put("name_zh", "2131234040");
		softPackage.put("icon", "icon_liebaozy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIEBAOZY));
		softPackage.put("sname_zh", "LIEBAOZHUANYONG");
		softPackageList.add(softPackage);

		// LIFAN(力帆)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIFAN");
		softPackage.put("name", ctx.getString(R.string.LIFAN));
		softPackage.put("name_zh", "2131234044");
		softPackage.put("icon", "icon_lifan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIFAN));
		softPackage.put("sname_zh", "LIFANQICHE");
		softPackageList.add(softPackage);

		// LIFANZY(力帆-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIFANZY");
		softPackage.put("name", ctx.getString(R.string.LIFANZY));
		softPackage.put("name_zh", "2131234043");
		// LIFAN and LIFANZY share icon_lifan.
		softPackage.put("icon", "icon_lifan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIFANZY));
		softPackage.put("sname_zh", "LIFANQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// LIUWEI(柳州五菱-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIUWEI");
		softPackage.put("name", ctx.getString(R.string.LIUWEI));
		softPackage.put("name_zh", "2131234050");
		softPackage.put("icon", "icon_liuwei");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIUWEI));
		softPackage.put("sname_zh", "LIUZHOUWULINGZHUANYONG");
		softPackageList.add(softPackage);

		// LIUWEI_TY(柳州五菱-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIUWEI_TY");
		softPackage.put("name", ctx.getString(R.string.LIUWEI_TY));
		softPackage.put("name_zh", "2131234049");
		// LIUWEI and LIUWEI_TY name different icons, icon_liuwei and icon_liuwei_ty, unlike the
		// LIFAN pair above, which shares one.
		softPackage.put("icon", "icon_liuwei_ty");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIUWEI_TY));
		softPackage.put("sname_zh", "LIUZHOUWULING");
		softPackageList.add(softPackage);

		// LUFENG(陆风)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LUFENG");
		softPackage.put("name", ctx.getString(R.string.LUFENG));
		softPackage.put("name_zh", "2131234052");
		softPackage.put("icon", "icon_lufeng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LUFENG));
		softPackage.put("sname_zh", "JIANGLINGLUFENG");
		softPackageList.add(softPackage);

		// MEIYA(美亚)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "MEIYA");
		softPackage.put("name", ctx.getString(R.string.MEIYA));
		softPackage.put("name_zh", "2131234066");
		softPackage.put("icon", "icon_meiya");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.MEIYA));
		softPackage.put("sname_zh", "MEIYAQICHE");
		softPackageList.add(softPackage);

		// MYHRTY(绵阳华瑞-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "MYHRTY");
		softPackage.put("name", ctx.getString(R.string.MYHRTY));
		softPackage.put("name_zh", "2131234072");
		// MYHRTY uses icon_myhrzy, shared with MYHRZY.
		softPackage.put("icon", "icon_myhrzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.MYHRTY));
		softPackage.put("sname_zh", "MIANYANGHUARUI");
		softPackageList.add(softPackage);

		// MYHRZY(绵阳华瑞-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "MYHRZY");
		softPackage.put("name", ctx.getString(R.string.MYHRZY));
		softPackage.put("name_zh", "2131234074");
		softPackage.put("icon", "icon_myhrzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.MYHRZY));
		softPackage.put("sname_zh", "MIANYANGHUARUIZHUANYONG");
		softPackageList.add(softPackage);

		// MYXCTY(绵阳鑫辰-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "MYXCTY");
		softPackage.put("name", ctx.getString(R.string.MYXCTY));
		softPackage.put("name_zh", "2131234076");
		softPackage.put("icon", "icon_myxcty");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.MYXCTY));
		softPackage.put("sname_zh", "MIANYANGXINCHENTONGYONG");
		softPackageList.add(softPackage);

		// MYXINCHEN(绵阳鑫辰专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "MYXINCHEN");
		softPackage.put("name", ctx.getString(R.string.MYXINCHEN));
		softPackage.put("name_zh", "2131234078");
		// MYXINCHEN uses icon_myxcty, shared with MYXCTY.
		softPackage.put("icon", "icon_myxcty");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.MYXINCHEN));
		softPackage.put("sname_zh", "MIANYANGXINCHENZHUANYONG");
		softPackageList.add(softPackage);

		// NJCAZY(南京长安专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJCAZY");
		softPackage.put("name", ctx.getString(R.string.NJCAZY));
		softPackage.put("name_zh", "2131234082");
		// NJCAZY reuses icon_bjcazy from BJCAZY.
		softPackage.put("icon", "icon_bjcazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJCAZY));
		softPackage.put("sname_zh", "NANJINGZHANGANZHUANYONG");
		softPackageList.add(softPackage);

		// NJFIAT(南京菲亚特)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJFIAT");
		softPackage.put("name", ctx.getString(R.string.NJFIAT));
		softPackage.put("name_zh", "2131234084");
		softPackage.put("icon", "icon_fiat");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJFIAT));
		softPackage.put("sname_zh", "NANJINGFEIYATE");
		softPackageList.add(softPackage);

		// NJXYT(南汽新雅途-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJXYT");
		softPackage.put("name", ctx.getString(R.string.NJXYTTY));
		softPackage.put("name_zh", "2131234086");
		softPackage.put("icon", "icon_njxyt");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJXYTTY));
		softPackage.put("sname_zh", "NANQIXINYATUZHUANYONG");
		softPackageList.add(softPackage);

		// NJXYTTY(南汽新雅途-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJXYTTY");
		softPackage.put("name", ctx.getString(R.string.NJXYTTY));
		softPackage.put("name_zh", "2131234086");
		softPackage.put("icon", "icon_njxytty");
		softPackage.put("icon", "icon_njxyt");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJXYTTY));
		softPackage.put("sname_zh", "NANQIXINYATUTONGYONG");
		softPackageList.add(softPackage);

		// NJYWK(南京依维柯专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJYWK");
		softPackage.put("name", ctx.getString(R.string.NJYWK));
		softPackage.put("name_zh", "2131234090");
		softPackage.put("icon", "icon_njywk");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJYWK));
		softPackage.put("sname_zh", "NANJINGYIWEIKEZHUANYONG");
		softPackageList.add(softPackage);

		// NJYWKTY(南京依维柯通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "NJYWKTY");
		softPackage.put("name", ctx.getString(R.string.NJYWKTY));
		softPackage.put("name_zh", "2131234089");
		// NJYWK and NJYWKTY share icon_njywk. Here the id without a suffix is the special package
		// (its sname_zh ends ZHUANYONG), and the general one is NJYWKTY.
		softPackage.put("icon", "icon_njywk");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.NJYWKTY));
		softPackage.put("sname_zh", "NANJINGYIWEIKE");
		softPackageList.add(softPackage);

		// QIRUI(奇瑞专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QIRUI");
		softPackage.put("name", ctx.getString(R.string.QIRUI));
		softPackage.put("name_zh", "2131234108");
		// icon_qirui is shared by QIRUI, QIRUI_TY, QIRUIXNY_TY and QIRUIXNYZY, so the new-energy
		// packages show the same image as the sedan ones. On ids, contains("QIRUI") finds those
		// four. On sname_zh it also finds KARRY, KARRY_TY, QRWHZY, RELY and RELY_TY, whose values
		// start with QIRUIWEI.
		softPackage.put("icon", "icon_qirui");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QIRUI));
		softPackage.put("sname_zh", "QIRUIZHUANYONG");
		softPackageList.add(softPackage);

		// QIRUI_TY(奇瑞轿车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QIRUI_TY");
		softPackage.put("name", ctx.getString(R.string.QIRUI_TY));
		softPackage.put("name_zh", "2131234107");
		softPackage.put("icon", "icon_qirui");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QIRUI_TY));
		softPackage.put("sname_zh", "QIRUIJIAOCHE");
		softPackageList.add(softPackage);

		// QIRUIXNY_TY(奇瑞新能源-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QIRUIXNY_TY");
		softPackage.put("name", ctx.getString(R.string.QIRUIXNY_TY));
		softPackage.put("name_zh", "2131234105");
		softPackage.put("icon", "icon_qirui");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QIRUIXNY_TY));
		softPackage.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
		softPackageList.add(softPackage);

		// QIRUIXNYZY(奇瑞-新能源-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QIRUIXNYZY");
		softPackage.put("name", ctx.getString(R.string.QIRUIXNYZY));
		softPackage.put("name_zh", "2131234103");
		softPackage.put("icon", "icon_qirui");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QIRUIXNYZY));
		softPackage.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
		softPackageList.add(softPackage);

		// QNLHZY(青年莲花专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QNLHZY");
		softPackage.put("name", ctx.getString(R.string.QNLHZY));
		softPackage.put("name_zh", "2131234110");
		softPackage.put("icon", "icon_qnlhzyzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QNLHZY));
		softPackage.put("sname_zh", "QINGNIANLIANHUAZHUANYONG");
		softPackageList.add(softPackage);

		// QRWHZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "QRWHZY");
		softPackage.put("name", ctx.getString(R.string.QRWHZY));
		softPackage.put("name_zh", "2131234112");
		softPackage.put("icon", "icon_karryzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.QRWHZY));
		softPackage.put("sname_zh", "QIRUIWEIHUZHUANYONG");
		softPackageList.add(softPackage);

		// RELY(奇瑞威麟-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "RELY");
		softPackage.put("name", ctx.getString(R.string.RELY));
		softPackage.put("name_zh", "2131234116");
		softPackage.put("icon", "icon_relyzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.RELY));
		softPackage.put("sname_zh", "QIRUIWEILINZHUANYONG");
		softPackageList.add(softPackage);

		// RELY_TY(奇瑞威麟-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "RELY_TY");
		softPackage.put("name", ctx.getString(R.string.RELY_TY));
		softPackage.put("name_zh", "2131234115");
		// RELY and RELY_TY share icon_relyzy and the sname_zh "QIRUIWEILINZHUANYONG". A match on
		// sname_zh that stops at the first hit returns RELY, which is added first.
		softPackage.put("icon", "icon_relyzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.RELY_TY));
		softPackage.put("sname_zh", "QIRUIWEILINZHUANYONG");
		softPackageList.add(softPackage);

		// RIICH(瑞麒-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "RIICH");
		softPackage.put("name", ctx.getString(R.string.RIICH));
		softPackage.put("name_zh", "2131234138");
		softPackage.put("icon", "icon_riichzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.RIICH));
		softPackage.put("sname_zh", "RUIQIZHUANYONG");
		softPackageList.add(softPackage);

		// RIICH_TY(瑞麒-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "RIICH_TY");
		softPackage.put("name", ctx.getString(R.string.RIICH_TY));
		softPackage.put("name_zh", "2131234137");
		// RIICH and RIICH_TY share icon_riichzy and the sname_zh "RUIQIZHUANYONG", so only the id
		// and the resource-based name tell them apart.
		softPackage.put("icon", "icon_riichzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.RIICH_TY));
		softPackage.put("sname_zh", "RUIQIZHUANYONG");
		softPackageList.add(softPackage);

		// SAIBAO(上海赛宝)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SAIBAO");
		softPackage.put("name", ctx.getString(R.string.SAIBAO));
		softPackage.put("name_zh", "2131234146");
		softPackage.put("icon", "icon_saibao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SAIBAO));
		softPackage.put("sname_zh", "SHANGHAISAIBAO");
		softPackageList.add(softPackage);

		// SAICMG(上汽名爵)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SAICMG");
		softPackage.put("name", ctx.getString(R.string.SAICMG));
		softPackage.put("name_zh", "2131234148");
		softPackage.put("icon", "icon_saicmg");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SAICMG));
		softPackage.put("sname_zh", "MINGJUE");
		softPackageList.add(softPackage);

		// SAICROEWE(上汽荣威)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SAICROEWE");
		softPackage.put("name", ctx.getString(R.string.SAICROEWE));
		softPackage.put("name_zh", "2131234150");
		softPackage.put("icon", "icon_saicroewe");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SAICROEWE));
		softPackage.put("sname_zh", "SHANGHAILONGWEI");
		softPackageList.add(softPackage);

		// SGM(上海通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SGM");
		softPackage.put("name", ctx.getString(R.string.SGM));
		softPackage.put("name_zh", "2131234160");
		softPackage.put("icon", "icon_sgm");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SGM));
		softPackage.put("sname_zh", "ZHONGGUOTONGYONG");
		softPackageList.add(softPackage);

		// SHUANGHUAN(双环)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SHUANGHUAN");
		softPackage.put("name", ctx.getString(R.string.SHUANGHUAN));
		softPackage.put("name_zh", "2131234162");
		softPackage.put("icon", "icon_shuanghuan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SHUANGHUAN));
		softPackage.put("sname_zh", "SHUANGHUANQICHE");
		softPackageList.add(softPackage);

		// SHUGUANG(丹东曙光)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SHUGUANG");
		softPackage.put("name", ctx.getString(R.string.SHUGUANG));
		softPackage.put("name_zh", "2131234166");
		softPackage.put("icon", "icon_shuguangzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SHUGUANG));
		softPackage.put("sname_zh", "DANDONGSHUGUANG");
		softPackageList.add(softPackage);

		// SHUGUANGZY(丹东曙光专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SHUGUANGZY");
		softPackage.put("name", ctx.getString(R.string.SHUGUANGZY));
		softPackage.put("name_zh", "2131234165");
		softPackage.put("icon", "icon_shuguangzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SHUGUANGZY));
		softPackage.put("sname_zh", "DANDONGSHUGUANGZHUANYONG");
		softPackageList.add(softPackage);

		// SHVW(上海大众)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SHVW");
		softPackage.put("name", ctx.getString(R.string.SHVW));
		softPackage.put("name_zh", "2131234168");
		// SHVW takes icon_vw while YQVW names its own icon_yqvw, so the two ids ending in VW show
		// different images.
		softPackage.put("icon", "icon_vw");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SHVW));
		softPackage.put("sname_zh", "SHANGHAIDAZHONG");
		softPackageList.add(softPackage);

		// SPARK(雪佛兰SPARK-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SPARK");
		softPackage.put("name", ctx.getString(R.string.SPARK));
		softPackage.put("name_zh", "2131234178");
		softPackage.put("icon", "icon_spark");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SPARK));
		softPackage.put("sname_zh", "XUEFOLAISPARKZHUANYONG");
		softPackageList.add(softPackage);

		// SPARK_TY(雪佛兰SPARK-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SPARK_TY");
		softPackage.put("name", ctx.getString(R.string.SPARK_TY));
		softPackage.put("name_zh", "2131234177");
		// SPARK and SPARK_TY share icon_spark. Unlike the RIICH pair, their sname_zh values differ
		// in the ZHUANYONG and TONGYONG endings.
		softPackage.put("icon", "icon_spark");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SPARK_TY));
		softPackage.put("sname_zh", "XUEFOLAISPARKTONGYONG");
		softPackageList.add(softPackage);

		// TIANMA(天马)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TIANMA");
		softPackage.put("name", ctx.getString(R.string.TIANMA));
		softPackage.put("name_zh", "2131234194");
		softPackage.put("icon", "icon_tianma");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TIANMA));
		softPackage.put("sname_zh", "TIANMAQICHE");
		softPackageList.add(softPackage);

		// TIANYE(天野汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TIANYE");
		softPackage.put("name", ctx.getString(R.string.TIANYE));
		softPackage.put("name_zh", "2131234196");
		softPackage.put("icon", "icon_tianye");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TIANYE));
		softPackage.put("sname_zh", "TIANYEQICHE");
		softPackageList.add(softPackage);

		// TJTOYOTA(天津丰田)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TJTOYOTA");
		softPackage.put("name", ctx.getString(R.string.TJTOYOTA));
		softPackage.put("name_zh", "2131234198");
		softPackage.put("icon", "icon_toyota");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TJTOYOTA));
		softPackage.put("sname_zh", "ZHONGGUOFENGTIAN");
		softPackageList.add(softPackage);

		// TJYQZY(天津一汽专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TJYQZY");
		softPackage.put("name", ctx.getString(R.string.TJYQZY));
		softPackage.put("name_zh", "2131234202");
		softPackage.put("icon", "icon_yqef");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TJYQZY));
		softPackage.put("sname_zh", "TJYQZY");
		softPackageList.add(softPackage);

		// TOBEZY(酷比汽车-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TOBEZY");
		softPackage.put("name", ctx.getString(R.string.TOBEZY));
		softPackage.put("name_zh", "2131234206");
		softPackage.put("icon", "icon_tobezy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TOBEZY));
		softPackage.put("sname_zh", "KUBIQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// TONGBAO(通宝)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TONGBAO");
		softPackage.put("name", ctx.getString(R.string.TONGBAO));
		softPackage.put("name_zh", "2131234208");
		softPackage.put("icon", "icon_tongbao");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TONGBAO));
		softPackage.put("sname_zh", "TONGBAOQICHE");
		softPackageList.add(softPackage);

		// TRUMPCHI(广汽传祺)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "TRUMPCHI");
		softPackage.put("name", ctx.getString(R.string.TRUMPCHI));
		softPackage.put("name_zh", "2131234212");
		softPackage.put("icon", "icon_trumpchi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TRUMPCHI));
		softPackage.put("sname_zh", "TRUMPCHI");
		softPackageList.add(softPackage);

		// UFO(永源汽车专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "UFO");
		softPackage.put("name", ctx.getString(R.string.UFO));
		softPackage.put("name_zh", "2131234214");
		// UFO's sname_zh, YONGYUANQICHEZHUANYONG, begins with YONGYUANQICHE, which is the whole
		// sname_zh of YONGYUAN. The ids UFO and YONGYUAN share no text, so only sname_zh ties the
		// two entries together.
		softPackage.put("icon", "icon_ufo");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.UFO));
		softPackage.put("sname_zh", "YONGYUANQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// WANFENG(万丰奥特)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "WANFENG");
		softPackage.put("name", ctx.getString(R.string.WANFENG));
		softPackage.put("name_zh", "2131234228");
		softPackage.put("icon", "icon_wanfeng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.WANFENG));
		softPackage.put("sname_zh", "WANFENGAOTE");
		softPackageList.add(softPackage);

		// WANFENGZY(浙江万丰专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "WANFENGZY");
		softPackage.put("name", ctx.getString(R.string.WANFENGZY));
		softPackage.put("name_zh", "2131234227");
		// WANFENG and WANFENGZY name separate icons, icon_wanfeng and icon_wanfengzy.
		softPackage.put("icon", "icon_wanfengzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.WANFENGZY));
		softPackage.put("sname_zh", "ZHEJIANGWANFENGZHUANYONG");
		softPackageList.add(softPackage);

		// WANTONG(武汉万通)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "WANTONG");
		softPackage.put("name", ctx.getString(R.string.WANTONG));
		softPackage.put("name_zh", "2131234230");
		softPackage.put("icon", "icon_wantong");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.WANTONG));
		softPackage.put("sname_zh", "WUHANWANTONG");
		softPackageList.add(softPackage);

		// WEILI(威力)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "WEILI");
		softPackage.put("name", ctx.getString(R.string.WEILI));
		softPackage.put("name_zh", "2131234232");
		softPackage.put("icon", "icon_weili");
		// WEILI is the only entry whose areaId is "ASIA". Every other entry in this list uses
		// "CHINA", so a filter on "CHINA" returns every entry but this one, and a filter on "ASIA"
		// returns only this one.
		softPackage.put("areaId", "ASIA");
		softPackage.put("sname", ctx.getString(R.string.WEILI));
		softPackage.put("sname_zh", "WEILI");
		softPackageList.add(softPackage);

		// WLGY(柳州五菱工业-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "WLGY");
		softPackage.put("name", ctx.getString(R.string.WLGY));
		softPackage.put("name_zh", "2131234234");
		// startsWith("LIUZHOUWULING") on sname_zh matches LIUWEI, LIUWEI_TY and WLGY. WLGY's id
		// shares no prefix with the two LIUWEI ids, so grouping by id splits what sname_zh puts
		// together.
		softPackage.put("icon", "icon_wlgy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.WLGY));
		softPackage.put("sname_zh", "LIUZHOUWULINGGONGYEZHUANYONG");
		softPackageList.add(softPackage);

		// XGHC(新光华晨)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XGHC");
		softPackage.put("name", ctx.getString(R.string.XGHC));
		softPackage.put("name_zh", "2131234238");
		softPackage.put("icon", "icon_xghc");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XGHC));
		softPackage.put("sname_zh", "XINGUANGHUACHEN");
		softPackageList.add(softPackage);

		// XGHCZY(新光华晨-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XGHCZY");
		softPackage.put("name", ctx.getString(R.string.XGHCZY));
		softPackage.put("name_zh", "2131234237");
		// XGHC and XGHCZY name separate icons, icon_xghc and icon_xghczy, and XGHXZY, whose id
		// differs from XGHCZY in one letter, names icon_xghxzy.
		softPackage.put("icon", "icon_xghczy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XGHCZY));
		softPackage.put("sname_zh", "XINGUANGHUACHENZHUANYONG");
		softPackageList.add(softPackage);

		// XGHXZY(新光华翔-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XGHXZY");
		softPackage.put("name", ctx.getString(R.string.XGHXZY));
		softPackage.put("name_zh", "2131234240");
		softPackage.put("icon", "icon_xghxzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XGHXZY));
		softPackage.put("sname_zh", "XINGUANGHUAXIANGZHUANYONG");
		softPackageList.add(softPackage);

		// XIALI(天津一汽)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XIALI");
		softPackage.put("name", ctx.getString(R.string.XIALI));
		softPackage.put("name_zh", "2131234242");
		// XIALI's sname_zh TIANJINYIQI is a prefix of TJYQZHY's TIANJINYIQIZHUANYONG, yet the ids
		// XIALI and TJYQZHY share no text. TJYQZY, one letter away from TJYQZHY, uses its own id
		// as sname_zh instead.
		softPackage.put("icon", "icon_xiali");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XIALI));
		softPackage.put("sname_zh", "TIANJINYIQI");
		softPackageList.add(softPackage);

		// XINDADI(成都新大地)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XINDADI");
		softPackage.put("name", ctx.getString(R.string.XINDADI));
		softPackage.put("name_zh", "2131234244");
		softPackage.put("icon", "icon_xindadi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XINDADI));
		softPackage.put("sname_zh", "CHENGDOUXINDADI");
		softPackageList.add(softPackage);

		// XINKAI(新凯汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XINKAI");
		softPackage.put("name", ctx.getString(R.string.XINKAI));
		softPackage.put("name_zh", "2131234246");
		softPackage.put("icon", "icon_xinkai");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XINKAI));
		softPackage.put("sname_zh", "XINKAIQICHE");
		softPackageList.add(softPackage);

		// XINTIANDI(北京新天地)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "XINTIANDI");
		softPackage.put("name", ctx.getString(R.string.XINTIANDI));
		softPackage.put("name_zh", "2131234248");
		softPackage.put("icon", "icon_xintiandi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.XINTIANDI));
		softPackage.put("sname_zh", "BEIJINGXINTIANDI");
		softPackageList.add(softPackage);

		// YANGCHENG(羊城)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YANGCHENG");
		softPackage.put("name", ctx.getString(R.string.YANGCHENG));
		softPackage.put("name_zh", "2131234250");
		softPackage.put("icon", "icon_yangcheng");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YANGCHENG));
		softPackage.put("sname_zh", "GUANGZHOUYANGCHENGQICHE");
		softPackageList.add(softPackage);

		// YANGZI(扬子)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YANGZI");
		softPackage.put("name", ctx.getString(R.string.YANGZI));
		softPackage.put("name_zh", "2131234252");
		softPackage.put("icon", "icon_yangzi");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YANGZI));
		softPackage.put("sname_zh", "YANGZIJITUAN");
		softPackageList.add(softPackage);

		// YINXIANG(北汽银翔)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YINXIANG");
		softPackage.put("name", ctx.getString(R.string.YINXIANG));
		softPackage.put("name_zh", "2131234254");
		softPackage.put("icon", "icon_yinxiang");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YINXIANG));
		softPackage.put("sname_zh", "BEIQIYINXIANG");
		softPackageList.add(softPackage);

		// YIZHONG(青岛益众)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YIZHONG");
		softPackage.put("name", ctx.getString(R.string.YIZHONG));
		softPackage.put("name_zh", "2131234256");
		softPackage.put("icon", "icon_yizhong");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YIZHONG));
		softPackage.put("sname_zh", "QINGDAOYIZHONG");
		softPackageList.add(softPackage);

		// YONGYUAN(永源汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YONGYUAN");
		softPackage.put("name", ctx.getString(R.string.YONGYUAN));
		softPackage.put("name_zh", "2131234258");
		softPackage.put("icon", "icon_yongyuan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YONGYUAN));
		softPackage.put("sname_zh", "YONGYUANQICHE");
		softPackageList.add(softPackage);

		// YOUNGLOTUS(青年莲花)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YOUNGLOTUS");
		softPackage.put("name", ctx.getString(R.string.YOUNGLOTUS));
		softPackage.put("name_zh", "2131234262");
		// YOUNGLOTUS names icon_qingnianlianhua, which is not built from its id and differs from
		// QNLHZY's icon. The two entries show different images.
		softPackage.put("icon", "icon_qingnianlianhua");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YOUNGLOTUS));
		softPackage.put("sname_zh", "QINGNIANLIANHUA");
		softPackageList.add(softPackage);

		// YQEF(一汽二发)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQEF");
		softPackage.put("name", ctx.getString(R.string.YQEF));
		softPackage.put("name_zh", "2131234264");
		softPackage.put("icon", "icon_yqef");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQEF));
		softPackage.put("sname_zh", "YIQIERFA");
		softPackageList.add(softPackage);

		// YQHT(一汽红塔-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQHT");
		softPackage.put("name", ctx.getString(R.string.YQHT));
		softPackage.put("name_zh", "2131234268");
		// YQHT names its own icon_yqht, while its general sibling YQHTTY takes the shared
		// icon_yqef.
		softPackage.put("icon", "icon_yqht");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQHT));
		softPackage.put("sname_zh", "YIQIHONGTAZHUANYONG");
		softPackageList.add(softPackage);

		// YQHTTY(一汽红塔-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQHTTY");
		softPackage.put("name", ctx.getString(R.string.YQHTTY));
		softPackage.put("name_zh", "2131234267");
		softPackage.put("icon", "icon_yqef");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQHTTY));
		softPackage.put("sname_zh", "YIQIHONGTATONGYONG");
		softPackageList.add(softPackage);

		// YQJC(一汽轿车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQJC");
		softPackage.put("name", ctx.getString(R.string.YQJC));
		softPackage.put("name_zh", "2131234270");
		softPackage.put("icon", "icon_yqef");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQJC));
		softPackage.put("sname_zh", "YIQIJIAOCHE");
		softPackageList.add(softPackage);

		// YQMAZDA(中国一汽马自达)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQMAZDA");
		softPackage.put("name", ctx.getString(R.string.YQMAZDA));
		softPackage.put("name_zh", "2131234274");
		// YQMAZDA uses icon_zzmazdazy, shared with ZZMAZDA.
		softPackage.put("icon", "icon_zzmazdazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQMAZDA));
		softPackage.put("sname_zh", "ZHONGGUOMAZIDA");
		softPackageList.add(softPackage);

		// YQVW(一汽大众)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQVW");
		softPackage.put("name", ctx.getString(R.string.YQVW));
		softPackage.put("name_zh", "2131234276");
		softPackage.put("icon", "icon_yqvw");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQVW));
		softPackage.put("sname_zh", "YIQIDAZHONG");
		softPackageList.add(softPackage);

		// YUEDA(东风悦达起亚)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YUEDA");
		softPackage.put("name", ctx.getString(R.string.YUEDA));
		softPackage.put("name_zh", "2131234280");
		softPackage.put("icon", "icon_yueda");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YUEDA));
		softPackage.put("sname_zh", "DONGFENGYUEDAQIYA");
		softPackageList.add(softPackage);

		// YUEJIN(跃进汽车)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YUEJIN");
		softPackage.put("name", ctx.getString(R.string.YUEJIN));
		softPackage.put("name_zh", "2131234282");
		softPackage.put("icon", "icon_yuejin");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YUEJIN));
		softPackage.put("sname_zh", "YUEJINQICHE");
		softPackageList.add(softPackage);

		// ZHENGZHOUHMAZDA(郑州海马)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHENGZHOUHMAZDA");
		softPackage.put("name", ctx.getString(R.string.ZHENGZHOUHMAZDA));
		softPackage.put("name_zh", "2131234284");
		// contains("HAIMA") on sname_zh matches four entries: HMAZDA (HAIMATONGYONG), HMAZDA_ZY
		// (HAIMAZHUANYONG), this one (HAIMA) and ZZMAZDA (ZHENGZHOUHAIMAZHUANYONG). An equality
		// test matches only this entry.
		softPackage.put("icon", "icon_haima");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHENGZHOUHMAZDA));
		softPackage.put("sname_zh", "HAIMA");
		softPackageList.add(softPackage);

		// ZHONGSHUN(中顺)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGSHUN");
		softPackage.put("name", ctx.getString(R.string.ZHONGSHUN));
		softPackage.put("name_zh", "2131234290");
		softPackage.put("icon", "icon_zhongshun");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGSHUN));
		softPackage.put("sname_zh", "ZHONGSHUNQICHE");
		softPackageList.add(softPackage);

		// ZHONGSHUNZY(中顺专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGSHUNZY");
		softPackage.put("name", ctx.getString(R.string.ZHONGSHUNZY));
		softPackage.put("name_zh", "2131234289");
		// ZHONGSHUN and ZHONGSHUNZY share icon_zhongshun.
		softPackage.put("icon", "icon_zhongshun");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGSHUNZY));
		softPackage.put("sname_zh", "ZHONGSHUNQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// ZHONGTAI(众泰)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGTAI");
		softPackage.put("name", ctx.getString(R.string.ZHONGTAI));
		softPackage.put("name_zh", "2131234294");
		softPackage.put("icon", "icon_zhongtai");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGTAI));
		softPackage.put("sname_zh", "ZHONGTAIQICHE");
		softPackageList.add(softPackage);

		// ZHONGTAIZY(众泰汽车专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGTAIZY");
		softPackage.put("name", ctx.getString(R.string.ZHONGTAIZY));
		softPackage.put("name_zh", "2131234293");
		// ZHONGTAI and ZHONGTAIZY share icon_zhongtai.
		softPackage.put("icon", "icon_zhongtai");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGTAIZY));
		softPackage.put("sname_zh", "ZHONGTAIQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// ZHONGXING(中兴)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGXING");
		softPackage.put("name", ctx.getString(R.string.ZHONGXING));
		softPackage.put("name_zh", "2131234298");
		softPackage.put("icon", "icon_zhongxing");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGXING));
		softPackage.put("sname_zh", "ZHONGXINGQICHE");
		softPackageList.add(softPackage);

		// ZHONGXINGZHY(中兴汽车专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZHONGXINGZHY");
		// ZHONGXINGZHY shares icon_zhongxing with ZHONGXING, and its id ends in ZHY rather than
		// ZY, so endsWith("ZY") does not find it.
		softPackage.put("name", ctx.getString(R.string.ZHONGXINGZHY));
		softPackage.put("name_zh", "2131234297");
		softPackage.put("icon", "icon_zhongxing");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZHONGXINGZHY));
		softPackage.put("sname_zh", "ZHONGXINGQICHEZHUANYONG");
		softPackageList.add(softPackage);

		// ZZMAZDA(郑州海马-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZZMAZDA");
		softPackage.put("name", ctx.getString(R.string.ZZMAZDA));
		softPackage.put("name_zh", "2131234300");
		softPackage.put("icon", "icon_zzmazdazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZZMAZDA));
		softPackage.put("sname_zh", "ZHENGZHOUHAIMAZHUANYONG");
		softPackageList.add(softPackage);

		// ZZNISSAN(郑州日产-通用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZZNISSAN");
		softPackage.put("name", ctx.getString(R.string.ZZNISSAN));
		softPackage.put("name_zh", "2131234304");
		// ZZNISSAN and ZZNISSANZY both use icon_dfnissan, the icon name of DFNISSAN.
		softPackage.put("icon", "icon_dfnissan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZZNISSAN));
		softPackage.put("sname_zh", "ZHENGZHOURICHANTONGYONG");
		softPackageList.add(softPackage);

		// ZZNISSANZY(郑州日产-专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "ZZNISSANZY");
		softPackage.put("name", ctx.getString(R.string.ZZNISSANZY));
		softPackage.put("name_zh", "2131234303");
		softPackage.put("icon", "icon_dfnissan");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.ZZNISSANZY));
		softPackage.put("sname_zh", "ZHENGZHOURICHANZHUANYONG");
		softPackageList.add(softPackage);

		// BRILLIANCE(欧洲华晨)
		softPackage = new HashMap<String, String>();
		// From here to the end, entries are appended after ZZNISSANZY and are not in alphabetical
		// order. The list keeps insertion order, so anything that reads it by index, or shows it
		// without sorting, sees these entries last. Sort a copy if alphabetical order is needed.
		softPackage.put("softPackageId", "BRILLIANCE");
		softPackage.put("name", ctx.getString(R.string.BRILLIANCE));
		softPackage.put("name_zh", "2131233752");
		// BRILLIANCE's sname_zh OUZHOUHUACHEN contains HUACHEN. contains("HUACHEN") on sname_zh
		// therefore matches BRILLIANCE, HUACHEN, HUACHENZY, XGHC, XGHCZY and HCBMW (HUACHENBAOMA),
		// six entries with five different icons.
		softPackage.put("icon", "icon_brilliance");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.BRILLIANCE));
		softPackage.put("sname_zh", "OUZHOUHUACHEN");
		softPackageList.add(softPackage);

		// SFZY(双福发动机专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SFZY");
		softPackage.put("name", ctx.getString(R.string.SFZY));
		softPackage.put("name_zh", "2131234158");
		// SFZY names its own icon_sfzy. Its sname_zh starts with SHUANGFU, close to SHUANGHUAN's
		// SHUANGHUANQICHE, but a prefix test for "SHUANGH" matches only SHUANGHUAN.
		softPackage.put("icon", "icon_sfzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SFZY));
		softPackage.put("sname_zh", "SHUANGFUFADONGJIZHUANYONG");
		softPackageList.add(softPackage);

		// JIANHUAIZY(江淮瑞风专用)
		softPackage = new HashMap<String, String>();
		// The id JIANHUAIZY lacks the G of JIANGHUAI, while its sname_zh begins with
		// JIANGHUAIRUIFENG, which is JIANGHUAI's whole sname_zh. startsWith("JIANGHUAI") on ids
		// misses it, but startsWith("JIANGHUAIRUIFENG") on sname_zh finds both entries.
		softPackage.put("softPackageId", "JIANHUAIZY");
		softPackage.put("name", ctx.getString(R.string.JIANHUAIZY));
		softPackage.put("name_zh", "2131233988");
		softPackage.put("icon", "icon_jianhuaizy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.JIANHUAIZY));
		softPackage.put("sname_zh", "JIANGHUAIRUIFENGZHUANYONG");
		softPackageList.add(softPackage);

		// SUDAZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SUDAZY");
		softPackage.put("name", ctx.getString(R.string.SUDAZY));
		softPackage.put("name_zh", "2131234186");
		softPackage.put("icon", "icon_sudazy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SUDAZY));
		softPackage.put("sname_zh", "SUDAZY");
		softPackageList.add(softPackage);

		// TJYQZHY(天津一汽专用版本)
		softPackage = new HashMap<String, String>();
		// TJYQZHY names its own icon_tjyqzhy, while TJYQZY takes the shared icon_yqef. The two ids
		// differ by one letter, so match them exactly.
		softPackage.put("softPackageId", "TJYQZHY");
		softPackage.put("name", ctx.getString(R.string.TJYQZHY));
		softPackage.put("name_zh", "2131234200");
		softPackage.put("icon", "icon_tjyqzhy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.TJYQZHY));
		softPackage.put("sname_zh", "TIANJINYIQIZHUANYONG");
		softPackageList.add(softPackage);

		// SOUND(音响解码)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "SOUND");
		softPackage.put("name", ctx.getString(R.string.SOUND));
		softPackage.put("name_zh", "2131234174");
		// SOUND follows the same shape as the vehicle entries, with a resource name, a literal
		// icon and the CHINA area, so nothing in the map marks it apart from them.
		softPackage.put("icon", "icon_sound");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.SOUND));
		softPackage.put("sname_zh", "YINXIANGJIEMA");
		softPackageList.add(softPackage);

		// YQZY(一汽二发专用)
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "YQZY");
		softPackage.put("name", ctx.getString(R.string.YQZY));
		softPackage.put("name_zh", "2131234278");
		// YQZY names its own icon_yqzy, while YQEF, whose sname_zh YIQIERFA begins YQZY's
		// YIQIERFAZHUANYONG, uses the shared icon_yqef.
		softPackage.put("icon", "icon_yqzy");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.YQZY));
		softPackage.put("sname_zh", "YIQIERFAZHUANYONG");
		softPackageList.add(softPackage);

		// LIUJIZY
		softPackage = new HashMap<String, String>();
		softPackage.put("softPackageId", "LIUJIZY");
		softPackage.put("name", ctx.getString(R.string.LIUJIZY));
		softPackage.put("name_zh", "2131234046");
		// LIUJIZY uses icon_liuwei_ty, shared with LIUWEI_TY.
		softPackage.put("icon", "icon_liuwei_ty");
		softPackage.put("areaId", "CHINA");
		softPackage.put("sname", ctx.getString(R.string.LIUJIZY));
		softPackage.put("sname_zh", "LIUJIZY");
		softPackageList.add(softPackage);

		// LEAHEADZY(广汽丰田), no localized name
		softPackage = new HashMap<String, String>();
		// This is the only entry that never calls ctx.getString. Its name and name_zh are empty
		// strings and its sname is the id itself, so none of its text follows the locale of ctx.
		// Code that shows "name" gets nothing readable for this entry, and only "sname" carries
		// text.
		softPackage.put("softPackageId", "LEAHEADZY");
		softPackage.put("name", "");
		softPackage.put("name_zh", "");
		softPackage.put("icon", "icon_leaheadzy");
		softPackage.put("areaId", "CHINA");
		// sname is the literal id because no string resource is read for this entry.
		softPackage.put("sname", "LEAHEADZY");
		softPackage.put("sname_zh", "GUANGQIFENGTIAN");
		softPackageList.add(softPackage);

		// The list holds one map per block above, in the order the blocks appear. Every map holds
		// the same seven keys, and no value is null.
		return softPackageList;
	}
}
