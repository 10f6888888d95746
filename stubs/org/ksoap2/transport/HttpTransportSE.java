// Stand-in for ksoap2-android's HttpTransportSE (ksoap2-android is not served by any registry):
// writes the envelope's bodyOut as a SOAP request, POSTs it to the URL (the JVM's http.proxyHost /
// http.proxyPort apply) and parses the answer's body element into envelope.bodyIn; a SOAP fault or
// an HTTP error is thrown as an IOException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * A SOAP fault is thrown here as an IOException carrying its faultstring, unlike ksoap2, which
     * parses the fault into envelope.bodyIn as a SoapFault for getResponse() to throw; a null
     * soapAction is also sent as the text null here, where ksoap2 sends an empty quoted action.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        boolean soap12 = envelope.version == SoapEnvelope.VER12;
        String env = soap12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        byte[] request = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + env + "\"><soap:Body>"
                + write((SoapObject) envelope.bodyOut, dotNet) + "</soap:Body></soap:Envelope>").getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        if (soap12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        }
        OutputStream out = connection.getOutputStream();
        out.write(request);
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
        }
        connection.disconnect();

        Element body = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer.toByteArray())).getDocumentElement();
            body = firstElement(root.getElementsByTagNameNS("*", "Body").item(0));
        } catch (Exception e) {
            throw new IOException("HTTP " + status + ": not a SOAP answer");
        }
        if (body == null) {
            throw new IOException("HTTP " + status + ": empty SOAP body");
        }
        if ("Fault".equals(body.getLocalName())) {
            Node reason = body.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP fault: " + (reason != null ? reason : body).getTextContent().trim());
        }
        envelope.bodyIn = read(body);
    }

    private static String write(SoapObject object, boolean dotNet) {
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        StringBuilder sb = new StringBuilder("<" + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(object.getNamespace()) + "\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            String name = object.getPropertyName(i);
            sb.append("<").append(name).append(">");
            sb.append(value instanceof SoapObject ? write((SoapObject) value, dotNet) : escape(String.valueOf(value)));
            sb.append("</").append(name).append(">");
        }
        return sb.append("</").append(tag).append(">").toString();
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                // Leaf child elements are stored as plain Strings in this stub, unlike ksoap2,
                // which gives SoapPrimitive values for them.
                object.addProperty(child.getLocalName(), firstElement(child) != null ? read(child) : child.getTextContent());
            }
        }
        return object;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
