package com.renvenix.stub.cloud.info;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.renvenix.stub.cloud.CloudServer;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * STAND-IN for the outside pages of the repair-information screens, registered on the cloud
 * stand-in: a repair website a user can add ("repairSite", with its title and its icon
 * "repairSite/icon.png"), the repair data page ("diagnosisAndRepair"), the repair guide
 * ("repairGuide"), the Euro information page ("repairInfoEuro") with a PDF manual it links
 * ("repairInfoEuro/manual.pdf"), the HaynesPro registration service ("haynesProRegistration",
 * which always refuses with a SOAP fault, so the Euro page falls back to its own page), and the
 * CY information service: "getCyUserInfo" answers that the connector has no subscription (a
 * paid service: never granted here), "getCyOrderInfoList" is the order page, with no orders.
 */
public final class InfoCloud {

	private InfoCloud() {
	}

	public static void register(final CloudServer server) {
		server.register("repairSite", html("Workshop Repair Portal",
				"<img src=\"/repairSite/icon.png\"/><p>Repair procedures and wiring diagrams.</p>"))
				.register("repairSite/icon.png", new CloudServer.Endpoint() {
					@Override
					public CloudServer.Reply handle(CloudServer.Request request) {
						return new CloudServer.Reply(200, "image/png", icon());
					}
				})
				.register("diagnosisAndRepair", html("Repair data", "<p>Repair data by vehicle and system.</p>"))
				.register("repairGuide", html("Repair guide", "<p>Step-by-step repair guides.</p>"))
				.register("repairInfoEuro", html("Euro information",
						"<p>Workshop data.</p><a href=\"/repairInfoEuro/manual.pdf\">Service manual (PDF)</a>"))
				.register("repairInfoEuro/manual.pdf", new CloudServer.Endpoint() {
					@Override
					public CloudServer.Reply handle(CloudServer.Request request) {
						return new CloudServer.Reply(200, "application/pdf", manual());
					}
				})
				.register("haynesProRegistration", new CloudServer.Endpoint() {
					@Override
					public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
						return new CloudServer.Reply(500, "text/xml; charset=UTF-8", (
								"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
								+ "<soapenv:Fault><faultcode>soapenv:Client</faultcode>"
								+ "<faultstring>Unknown distributor</faultstring></soapenv:Fault>"
								+ "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
					}
				})
				.register("getCyUserInfo", new CloudServer.Endpoint() {
					@Override
					public CloudServer.Reply handle(CloudServer.Request request) {
						return CloudServer.Reply.json("{\"code\":1,\"message\":\"no subscription for "
								+ request.param("serialNo") + "\"}");
					}
				})
				.register("getCyOrderInfoList", html("Repair information orders", "<p>No orders.</p>"));
	}

	private static CloudServer.Endpoint html(final String title, final String body) {
		return new CloudServer.Endpoint() {
			@Override
			public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
				return new CloudServer.Reply(200, "text/html; charset=UTF-8", ("<html><head><title>" + title
						+ "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes("UTF-8"));
			}
		};
	}

	private static byte[] icon() {
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(0x1E, 0x88, 0xE5));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static byte[] manual() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		document.add(new Paragraph("Service manual"));
		document.add(new Paragraph("Brake system: check the pads and discs for wear."));
		document.close();
		return out.toByteArray();
	}
}
