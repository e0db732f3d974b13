/*
 * Holds one report's stored columns and two extras that are not stored. toXML turns its text
 * fields into a small XML element, leaving out each null field and escaping the rest.
 */
package com.renvenix.x431pro.module.info;

/**
 * A diagnosis report or history entry (table DIAG_REPORT_OR_HISTORY_INFO through
 * DiagReportOrHistoryDao). check is the list's selection and is not stored.
 */
public class DiagReport implements java.io.Serializable {
	public Long id;
	public int type;
	public int status;
	/** The filter columns are never NULL: the report list matches them with LIKE. */
	public String name = "";
	public String model = "";
	public String brand = "";
	public String serial = "";
	/**
	 * Defaults to the moment of construction, in milliseconds since the epoch, so a new report
	 * carries its creation time without a setter call.
	 */
	public long createTime = System.currentTimeMillis();
	public String pdfFileName;
	public String pdfText;
	public String strReportTime;
	public String strTime;
	public String strcarType;
	public String title;
	public String strRemoteReportURL;
	public boolean check;
	/** The systems and fault codes of a system-scan report, read from its file; not stored. */
	public java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> systemStateBeanList;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPdfFileName() { return pdfFileName; }
	public void setPdfFileName(String pdfFileName) { this.pdfFileName = pdfFileName; }
	public String getPdfText() { return pdfText; }
	public void setPdfText(String pdfText) { this.pdfText = pdfText; }
	public void setStrReportTime(String strReportTime) { this.strReportTime = strReportTime; }
	public String getStrTime() { return strTime; }
	public void setStrTime(String strTime) { this.strTime = strTime; }
	public String getStrcarType() { return strcarType; }
	public void setStrcarType(String strcarType) { this.strcarType = strcarType; }
	public String getStrRemoteReportURL() { return strRemoteReportURL; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public boolean isCheck() { return check; }
	public void setCheck(boolean check) { this.check = check; }
	public java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> getSystemStateBeanList() { return systemStateBeanList; }
	public void setSystemStateBeanList(java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> list) { this.systemStateBeanList = list; }

	/** The report as an XML element, its values escaped. */
	public String toXML() {
		// With only title set to "A&B", the result is <report><title>A&amp;B</title></report>. The
		// order of the elements is fixed by the order of the calls below.
		StringBuilder sb = new StringBuilder("<report>");
		append(sb, "title", title);
		append(sb, "carType", strcarType);
		append(sb, "time", strTime);
		append(sb, "reportTime", strReportTime);
		append(sb, "text", pdfText);
		append(sb, "file", pdfFileName);
		return sb.append("</report>").toString();
	}

	private static void append(StringBuilder sb, String tag, String value) {
		// A null value drops the whole element, while an empty string still writes an empty pair
		// such as <time></time>.
		if (value != null) {
			// The ampersand is replaced first, because replacing it later would turn the &lt; just
			// written into &amp;lt;. Quotes stay as they are, which element text allows.
			sb.append('<').append(tag).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(tag).append('>');
		}
	}
}
