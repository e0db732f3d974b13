/*
 * Holds a fixed table of remote service endpoints as public static constants, each built once at
 * class load as a NamedUrl from a string key and an address string. The key strings do not always
 * match the field names, so code that looks an endpoint up by key must use the key exactly as
 * written. One constant is an alias that shares another's instance instead of building its own.
 */
package com.renvenix.x431pro.data;

import com.renvenix.x431pro.utils.NamedUrl;

public final class ServiceUrls{

	/**
	 * Case-information lookup by VIN, the only entry on its host in this table.
	 */
	public static final NamedUrl cxInfoByVinUrl = new NamedUrl("liyangGetCxInfoByVin",
			"http://cases.vendor.example/system/?action=repair_case_service.get_cxinfo_by_vin");

	/**
	 * Price query API, served from a different host than the page addresses that follow.
	 */
	public static final NamedUrl beimaiPriceUrl = new NamedUrl("beimaiGetPrice",
			"https://api.beimai.net/api/yuanzheng/getprice2");
	/**
	 * VIN lookup served from the same REST host as the cy* user and order entries, not from the
	 * host of the neighbouring beimai pages.
	 */
	public static final NamedUrl beimaiByVinUrl = new NamedUrl("getBeimaiByVin",
			"https://mycar.vendor.example/rest/ct/beimai/getBeimaiByVin.json");
	public static final NamedUrl beimaiHomeUrl = new NamedUrl("beimaiHome",
			"https://yz.beimai.net");
	public static final NamedUrl beimaiFaultUrl = new NamedUrl("beimaiFault",
			"https://yz.beimai.net/fault");
	/**
	 * A fragment route rather than a path; beimaiCustomEditionUrl reuses this instance, so it
	 * reports the key beimaiHomeJaccarzy and must stay declared after it.
	 */
	public static final NamedUrl beimaiJaccarzyUrl = new NamedUrl("beimaiHomeJaccarzy",
			"https://yz.beimai.net/#/carmodel/207");

	public static final NamedUrl changyiHomeUrl = new NamedUrl("changyiHome",
			"http://www.car388.com/system-yuanzheng/anzhuo.php");
	/**
	 * The cy* user and order endpoints share one REST path prefix; every key there starts with get
	 * except those of cancelCyOrderUrl and cyInfoUrl.
	 */
	public static final NamedUrl cyUserInfoUrl = new NamedUrl("getCyUserInfo",
			"https://mycar.vendor.example/rest/inner/cyUser/getCyUserInfo.json");
	public static final NamedUrl cyOrderInfoListUrl = new NamedUrl("getCyOrderInfoList",
			"https://mycar.vendor.example/rest/inner/cyUser/getCyOrderInfoList.json");
	public static final NamedUrl cyOrderInfoUrl = new NamedUrl("getCyOrderInfo",
			"https://mycar.vendor.example/rest/inner/cyUser/getCyOrderInfo.json");
	public static final NamedUrl cyOrderTypeUrl = new NamedUrl("getCyOrderType",
			"https://mycar.vendor.example/rest/inner/cyUser/getCyOrderType.json");
	/**
	 * The key keeps a get prefix although the path is createCyUserOrder.json.
	 */
	public static final NamedUrl createCyUserOrderUrl = new NamedUrl("getCreateCyUserOrder",
			"https://mycar.vendor.example/rest/inner/cyUser/createCyUserOrder.json");
	/**
	 * Key and path both spell cancle, so lookups by key must match that spelling.
	 */
	public static final NamedUrl cancelCyOrderUrl = new NamedUrl("cancleCyOrder",
			"https://mycar.vendor.example/rest/inner/cyUser/cancleCyOrder.json");
	
	/**
	 * One endpoint per payment channel for the same order flow; the key capitalises WX while the
	 * path writes Wx.
	 */
	public static final NamedUrl cyOrderWxPayUrl = new NamedUrl("getCyOrderWXPay",
			"https://mycar.vendor.example/rest/inner/cyUser/cyOrderWXPay.json");
	public static final NamedUrl cyOrderAliPayUrl = new NamedUrl("getCyOrderAliPay",
			"https://mycar.vendor.example/rest/inner/cyUser/cyOrderAliPay.json");
	public static final NamedUrl cyOrderUnionPayUrl = new NamedUrl("getCyOrderUnionPay",
			"https://mycar.vendor.example/rest/inner/cyUser/cyOrderUnionPay.json");
	/**
	 * Unlike the .json order calls, this is an .action endpoint under a separate path on the same
	 * host.
	 */
	public static final NamedUrl alipayQrCodeUrl = new NamedUrl("alipayQrCodeCy",
			"https://mycar.vendor.example/alipay/qrCode/alipayQrCodeCy.action");


	/**
	 * Community pages whose home, release and relevant sections share one base path; the two
	 * DIAGNOSTIC_COMMUNITY constants at the end sit on this host too.
	 */
	public static final NamedUrl diagbbsHomeUrl = new NamedUrl("diagbbsHome",
			"http://ait.community.example/diagbbs");
	public static final NamedUrl diagbbsShareUrl = new NamedUrl("diagbbsShare",
			"http://ait.community.example/diagbbs/release");
	public static final NamedUrl diagbbsExperienceUrl = new NamedUrl("diagbbsExperience",
			"http://ait.community.example/diagbbs/relevant");

	public static final NamedUrl analyticsUrl = new NamedUrl("analytics",
			"http://sm.zhiliaoev.com/analytics/index.php");

	/**
	 * Points at a service path rather than a .json, .action or .html file, unlike the other
	 * entries on this host.
	 */
	public static final NamedUrl venderInfoUrl = new NamedUrl("getVenderInfo",
			"https://mycar.vendor.example/services/messageService");

	/**
	 * The source=app query parameter is part of the stored address.
	 */
	public static final NamedUrl diagnosisRepairUrl = new NamedUrl("diagnosisAndRepair",
			"http://repairdata.vendor-corp.example/newmain/?source=app");

	public static final NamedUrl repairInfoEuroUrl = new NamedUrl("repairInfoEuro",
			"https://www.workshopdata.com/touch/site/layout/wsdLogin");

	public static final NamedUrl repairGuideUrl = new NamedUrl("repairGuide",
			"http://wei.zhiliaoev.com/?mod=index_x431");

	public static final NamedUrl carzooDataCenterUrl = new NamedUrl("carzooDataCenter",
			"https://s.chedianzhang.com/services/info/data_center");

	public static final NamedUrl carzooStoreInfoUrl = new NamedUrl("carzooStoreInfo",
			"https://s.chedianzhang.com/services/info/store_info");

	/**
	 * Two coverage addresses on one host; the second ends with a slash and the first does not.
	 */
	public static final NamedUrl vehicleCoverageUrl = new NamedUrl("vehicleCoverage",
			"https://qcar.vendor.example/newserial");

	public static final NamedUrl vehicleCoverage2Url = new NamedUrl("vehicleCoverage2",
			"https://qcar.vendor.example/newqcar/");

	/**
	 * Upgrade notice and version detail lookups are .action pages on the cy* host; the second key
	 * spells Detial just as its path does.
	 */
	public static final NamedUrl upgradeNoticeUrl = new NamedUrl("upgradeNoticeDialog",
			"https://mycar.vendor.example/webapp/showDiagSoftUpgradeMainPage.action");

	public static final NamedUrl versionDetailIdsUrl = new NamedUrl("getVersionDetialIds",
			"https://mycar.vendor.example/webapp/getVersionDetialIds.action");

	public static final NamedUrl onlineServiceUrl = new NamedUrl("onlineService",
			"https://support-chat.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID");

	/**
	 * The only entry addressed by numeric IP with an explicit port, and the only key written with
	 * underscores.
	 */
	public static final NamedUrl  publishFittingsUrl = new NamedUrl("publish_fittings_req",
			"http://203.0.113.10:8080/accessory/publish");

	/** The custom-edition parts page is the Jaccarzy home page. */
	public static final NamedUrl beimaiCustomEditionUrl = beimaiJaccarzyUrl;
	/**
	 * An .html page under the cy* path prefix, with the plain key cyInfo.
	 */
	public static final NamedUrl cyInfoUrl = new NamedUrl("cyInfo",
			"https://mycar.vendor.example/rest/inner/cyUser/cyInfo.html");
	/**
	 * Upper-case names, unlike the rest of the table; both sit on the community host used by the
	 * diagbbs entries.
	 */
	public static final NamedUrl DIAGNOSTIC_COMMUNITY_URL = new NamedUrl("diagnosticCommunity",
			"http://ait.community.example/community");
	public static final NamedUrl DIAGNOSTIC_COMMUNITY_CAR_URL = new NamedUrl("diagnosticCommunityCar",
			"http://ait.community.example/community/car");
	/**
	 * Third address on the coverage host.
	 */
	public static final NamedUrl testableModelsUrl = new NamedUrl("testableModels",
			"https://qcar.vendor.example/testablemodels");
}
