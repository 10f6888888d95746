// Stand-in for the cigarette maker's price web service (WebService.asmx at printer-service.example),
// which can't be had here. A small SOAP 1.1 server on this machine that answers the methods the app calls:
//   Smokedata_get(data = authorization code)  -> the price list kept in smokedata.txt, records joined by |
//   Smokeid_get(data = retailer licence number) -> the product ids (pinyin column) that licence sells, joined by ,
//   Usergood_save / Printcount_save / Personcount_save(data) -> stored; GET /uploads lists them, one per line
// The app keeps its host name; point the JVM's http.proxyHost / http.proxyPort at this server.
// Start: java -cp target/classes service.PriceService [port, default 18090] [data file, default stubs/service/smokedata.txt]
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class PriceService {
    private final HttpServer server;
    private final List<String[]> records = new ArrayList<String[]>();
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());

    public PriceService(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#") && !line.startsWith("licences;")) {
                records.add(line.split(";", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/WebService.asmx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                soap(exchange);
            }
        });
        server.createContext("/uploads", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, "text/plain;charset=utf-8", String.join("\n", uploads()) + "\n");
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** 收到的上传，每条为 "方法: 数据" */
    public List<String> uploads() {
        synchronized (uploads) {
            return new ArrayList<String>(uploads);
        }
    }

    private void soap(HttpExchange exchange) throws IOException {
        String method;
        String data = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element call = firstElement(root.getElementsByTagNameNS("*", "Body").item(0));
            method = call.getLocalName();
            Element param = firstElement(call);
            if (param != null) {
                data = param.getTextContent();
            }
        } catch (Exception e) {
            fault(exchange, "soap:Client", "请求不是 SOAP 格式");
            return;
        }

        String result;
        if (method.equals("Smokedata_get")) {
            if (data.trim().isEmpty()) {
                fault(exchange, "soap:Client", "授权码不能为空");
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String[] r : records) {
                sb.append(sb.length() > 0 ? "|" : "").append(String.join(";", java.util.Arrays.copyOfRange(r, 1, r.length)));
            }
            result = sb.toString();
        } else if (method.equals("Smokeid_get")) {
            List<String> ids = new ArrayList<String>();
            for (String[] r : records) {
                if (!data.trim().isEmpty() && java.util.Arrays.asList(r[0].split(",")).contains(data.trim())) {
                    ids.add(r[6]);
                }
            }
            result = String.join(",", ids);
        } else if (method.equals("Usergood_save") || method.equals("Printcount_save") || method.equals("Personcount_save")) {
            uploads.add(method + ": " + data);
            result = "1";
        } else {
            fault(exchange, "soap:Client", "未知方法 " + method);
            return;
        }
        reply(exchange, 200, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
    }

    private static void fault(HttpExchange exchange, String code, String message) throws IOException {
        reply(exchange, 500, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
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

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        String data = args.length > 1 ? args[1] : "stubs/service/smokedata.txt";
        PriceService service = new PriceService(port, data);
        service.start();
        System.out.println("PriceService: http://127.0.0.1:" + port + "/WebService.asmx (uploads: /uploads), data " + data);
    }
}
