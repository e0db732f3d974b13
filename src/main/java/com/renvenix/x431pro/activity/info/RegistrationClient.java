/*
 * Registers a visit with a SOAP registration service through ksoap2. registerVisit builds a
 * registerVisitByDistributor request with company and distributor credentials and the user name.
 * It adds a properties map of key/value items: the interface type, a content language taken from
 * the device locale, and diagnosis items when both a fault code and a VIN are given. It sends the
 * envelope to the configured service address and returns registerVisitByDistributorReturn as a
 * string, or null when that property is absent or any exception occurs.
 */
package com.renvenix.x431pro.activity.info;

import android.util.Log;

import com.renvenix.x431pro.utils.NamedUrl;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Locale;

/**
 * 调取云服务平台
 */
public final class RegistrationClient {

		/**
		 * Namespace of the request element and of its properties element.
		 */
		private String namespace = "http://registration.webservice.vivid.nl";
		/**
		 * XML-SOAP namespace used for the map entries built by createItem.
		 */
		private String soapNamespace = "http://xml.apache.org/xml-soap";

		/**
		 * Builds one map entry with "key" and "value" children.
		 */
		private SoapObject createItem(String key, Object value) {
			SoapObject item = new SoapObject(soapNamespace, "item");
			item.addProperty("key", key);
			item.addProperty("value", value);
			return item;
		}

		public final String registerVisit(String username, String fault_code, String vin) {
			String string = null;
			try {
				String companyIdenticator = "YOUR_COMPANY_ID";
				String distributorPassword = "YOUR_DISTRIBUTOR_PASSWORD";
				SoapObject soapObject = new SoapObject(namespace, "registerVisitByDistributor");
				soapObject.addProperty("companyIdentificaton", companyIdenticator);
				soapObject.addProperty("distributorPassword", distributorPassword);
				soapObject.addProperty("username", username);
				SoapObject properties = new SoapObject(namespace, "properties");
				//visitor type
				SoapObject sso = createItem("interface", "TOUCH");
				properties.addSoapObject(sso);
				//content language
				String languageCode = "en";
				// equalsIgnoreCase makes the matches below independent of the case of the locale
				// code.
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
				SoapObject contentLanguage = createItem("languageCode", languageCode);
				properties.addSoapObject(contentLanguage);
				// The diagnosis items are sent only when both fault_code and vin are non-null; if
				// either is null, the visit is registered without them.
				if (fault_code != null && vin != null) {
					SoapObject param = createItem("subject", "diagnosis");
					SoapObject fault = createItem("faultcode", fault_code);
					SoapObject faultVIN = createItem("vin", vin);
					properties.addSoapObject(param);
					properties.addSoapObject(fault);
					properties.addSoapObject(faultVIN);
				}
				soapObject.addSoapObject(properties);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);

				// These assignments set the encoding, envelope and schema namespaces explicitly
				// instead of keeping the constructor's.
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				envelope.env = "http://schemas.xmlsoap.org/soap/envelope/";
				envelope.xsi = "http://www.w3.org/2001/XMLSchema-instance";
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.bodyOut = soapObject;
				// The service address is the configured one of the key "haynesProRegistration".
				HttpTransportSE transport = new HttpTransportSE(new NamedUrl("haynesProRegistration", "https://www.haynespro-services.com/reg/services/Registration?wsdl").getUrl());
				// The empty SOAP action and blocking call mean this must run off the main thread;
				// on Android a network call on the main thread throws, and the catch below then
				// returns null.
				transport.call("", envelope);

				// If the service answers with a SoapFault, this cast throws and the catch returns
				// null.
				SoapObject result = (SoapObject) envelope.bodyIn;
				if (result != null && result != null) {
					Log.e("soaplog", result.toString());
					// getPropertySafely gives null for a missing property, so the return string
					// stays null.
					boolean b = result.getPropertySafely("registerVisitByDistributorReturn") != null;
					if (b) {
						string = result.getPropertyAsString("registerVisitByDistributorReturn");
						Log.e("soaplog", result.getPropertyAsString("registerVisitByDistributorReturn"));
					}
				}
			} catch (Exception e) {
				// Every failure ends here and yields a null result.
				e.printStackTrace();
			}
			return string;
		}
	}
