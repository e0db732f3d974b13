package com.renvenix.x431pro.activity.upgrade;

/**
 * One installed package of the daily upgrade notice, sent as JSON (Gson) to the version-detail
 * query: its field names are the wire format.
 */
final class Top10Item {
    final String serialNo;
    final String versionNo;
    final String lanId;
    final String softPackageId;

    Top10Item(String serialNo, String versionNo, String lanId, String softPackageId) {
        this.serialNo = serialNo;
        this.versionNo = versionNo;
        this.lanId = lanId;
        this.softPackageId = softPackageId;
    }
}
