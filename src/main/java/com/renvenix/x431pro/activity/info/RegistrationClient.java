package com.renvenix.x431pro.activity.info;

import android.util.Log;

import org.d.a.h_2;
import org.d.a.j_2;
import org.d.b.a_2;

import java.util.Locale;

/**
 * 调取云服务平台
 */
public final class RegistrationClient {

		private String namespace = "http://registration.webservice.vivid.nl";
		private String soapNamespace = "http://xml.apache.org/xml-soap";

		/**
		 * Builds one key/value entry in the soap namespace, as used for every item in the
		 * properties list.
		 */
		private h_2 createItem(String key, Object value) {
			h_2 item = new h_2(soapNamespace, "item");
			item.a("key", key);
			item.a("value", value);
			return item;
		}

		/**
		 * Returns the registerVisitByDistributorReturn value, or null when any exception occurs or
		 * the response lacks that property.
		 */
		public final String registerVisit(String username, String fault_code, String vin) {
			String string = null;
			try {
				String companyIdenticator = "YOUR_COMPANY_ID";
				String distributorPassword = "YOUR_DISTRIBUTOR_PASSWORD";
				h_2 soapObject = new h_2(namespace, "registerVisitByDistributor");
				soapObject.a("companyIdentificaton", companyIdenticator);
				soapObject.a("distributorPassword", distributorPassword);
				soapObject.a("username", username);
				h_2 properties = new h_2(namespace, "properties");
				//visitor type
				h_2 sso = createItem("interface", "TOUCH");
				properties.a(sso);
				//content language
				String languageCode = "en";
				// Any language not listed below is sent as "en". Chinese is split by country: only
				// CN gives "zh", and every other country, for example zh-HK, gives "zh_tw".
				String language = Locale.getDefault().getLanguage().toString();
				if (language.equalsIgnoreCase("IT")) {
					languageCode = "it";
				} else if (language.equalsIgnoreCase("EN")) {
					languageCode = "en";
				} else if (language.startsWith("zh")) {
					if (Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
						languageCode = "zh";
					} else {
						languageCode = "zh_tw";
					}
				} else if (language.equalsIgnoreCase("DE")) {
					languageCode = "de";
				}else if(language.equalsIgnoreCase("JA")){
					languageCode = "ja";
				}else if(language.equalsIgnoreCase("RU")){
					languageCode = "ru";
				}else if(language.equalsIgnoreCase("FR")){
					languageCode = "fr";
				}else if(language.equalsIgnoreCase("ES")){
					languageCode ="es";
				} else if (language.equalsIgnoreCase("PT")) {
					languageCode = "pt";
				}else if(language.equalsIgnoreCase("PL")){
					languageCode = "pl";
				}else if(language.equalsIgnoreCase("TR")){
					languageCode = "tr";
				}else if(language.equalsIgnoreCase("NL")){
					languageCode ="nl";
				}else if(language.equalsIgnoreCase("EL")){
					languageCode = "el";
				}else if(language.equalsIgnoreCase("HU")){
					languageCode = "hu";
				}else if(language.equalsIgnoreCase("AR")){
					languageCode = "ar";
				}else if(language.equalsIgnoreCase("DA")){
					languageCode = "da";
				}else if(language.equalsIgnoreCase("KO")){
					languageCode = "ko";
				}else if(language.equalsIgnoreCase("FA")){
					languageCode = "fa";
				}else if(language.equalsIgnoreCase("RO")){
					languageCode = "ro";
				}else if(language.equalsIgnoreCase("SR")){
					languageCode = "sr";
				}else if(language.equalsIgnoreCase("FI")){
					languageCode = "fi";
				}else if(language.equalsIgnoreCase("SV")){
					languageCode = "sv";
				}else if(language.equalsIgnoreCase("CS")){
					languageCode = "cs";
				}
				h_2 contentLanguage = createItem("languageCode", languageCode);
				properties.a(contentLanguage);
				// Diagnosis items are added only when both fault_code and vin are non-null. If
				// either is null, the request registers a plain visit.
				if (fault_code != null && vin != null) {
					h_2 param = createItem("subject", "diagnosis");
					h_2 fault = createItem("faultcode", fault_code);
					h_2 faultVIN = createItem("vin", vin);
					properties.a(param);
					properties.a(fault);
					properties.a(faultVIN);
				}
				soapObject.a(properties);
				j_2 envelope = new j_2(120);

				envelope.h = "http://schemas.xmlsoap.org/soap/encoding/";
				envelope.g = "http://schemas.xmlsoap.org/soap/envelope/";
				envelope.i = "http://www.w3.org/2001/XMLSchema-instance";
				envelope.j = "http://www.w3.org/2001/XMLSchema";
				envelope.b = soapObject;
				a_2 transport = new a_2("https://www.haynespro-services.com/reg/services/Registration?wsdl");
				transport.a("", envelope);

				// If the response is not of this type, the cast throws and the catch below makes
				// the method return null.
				h_2 result = (h_2) envelope.a;
				if (result != null && result != null) {
					Log.e("soaplog", result.toString());
					boolean b = result.b("registerVisitByDistributorReturn") != null;
					if (b) {
						string = result.a("registerVisitByDistributorReturn");
						Log.e("soaplog", result.a("registerVisitByDistributorReturn"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return string;
		}
	}
