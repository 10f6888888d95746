/*
 * Reads and edits small XML files on disk, addressing elements by slash-separated paths such as
 * "/root/config/system". The two getters stream through the file with an XmlPullParser and stop at
 * the first element whose path matches, returning an empty string when nothing matches or parsing
 * fails. The setters and AddXmlNode load the whole file into a DOM tree and find nodes by taking
 * every element named by the second path segment, then stepping down through direct children. They
 * change the tree and write it back over the same file with a Transformer. Files that do not exist
 * yet are written as plain text by CreateXmlFile, and by AddXmlNode when its target file is
 * missing.
 */
package com.example.jiayin.myapplication;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xml帮助类
 * 这个类实现了各种xml文件的读写操作
 */
public class xmlHelper {
    /**
     * Log tag, used only by SetXmlNodeValue when the target file is missing.
     */
    private static final String TAG = "xmlHelper";

    /**
     * 获取xml文件中某个结点的值
     * @param xmlfilename : xml文件路径
     * @param nodepath : 节点路径
     * <root><version>1.0</version></root> 对这样的xml文件，调用这个接口传递的字段是这样
     * 使用方法：xmlHelper.GetXmlNodeString(xmlfilename,"/root/version")
     * @return : 节点文本，找不到时返回空字符串
     */
    public static String GetXmlNodeString(String xmlfilename, String nodepath) {
        // The first character is dropped before splitting, so the path must start with "/":
        // "/root/version" gives {"root","version"}. An empty nodepath makes substring throw here,
        // before the file is opened and outside the catch blocks below.
        String[] paths = nodepath.trim().substring(1).split("/");

        XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        // The stream is closed by try-with-resources on every exit, including the early return
        // when a match is found.
        try (FileInputStream fis = new FileInputStream(new File(xmlfilename))) {
            pullParser.setInput(fis, "utf-8"); //设置输入流 并指明编码方式
            int eventType = pullParser.getEventType();
            // chindex is the index of the deepest path segment matched so far; -1 means none yet.
            int chindex = -1;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Names are compared ignoring case. Only the next unmatched segment is
                        // tried, and non-matching elements are skipped without resetting chindex,
                        // so a segment can match any descendant of the previous match, not only a
                        // direct child.
                        if (pullParser.getName().equalsIgnoreCase(paths[chindex + 1])) {
                            chindex++;
                            // The method returns as soon as chindex reaches paths.length-1, which
                            // keeps paths[chindex + 1] above in range. For
                            // <root><version>1.0</version></root> and "/root/version", root sets
                            // chindex to 0, version sets it to 1, and "1.0" is returned.
                            if (chindex == paths.length - 1) {
                                // If the matched element contains child elements, nextText throws
                                // and the catch below makes the method return an empty string.
                                return pullParser.nextText();//返回文本内容，解析器停在END_TAG
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // When a matched element closes, matching rolls back to just before its
                        // segment. For "/root/a/b" and <root><a><c/></a><a><b>x</b></a></root>,
                        // </c> matches no segment and changes nothing, </a> resets chindex from 1
                        // to 0, the second <a> sets it to 1 again, and <b> returns "x". When names
                        // repeat in the path, the first segment with that name wins.
                        for (int i = 0; i < chindex+1; i++) {
                            if (pullParser.getName().equalsIgnoreCase(paths[i])) {
                                chindex = i - 1;
                                break;
                            }
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the document ends without a full match, or when reading or parsing fails,
        // so callers cannot tell a missing node from an empty one.
        return "";
    }

    /**
     * 获取xml文件中某个节点的属性
     * @param xmlfilename   : xml文件
     * @param nodepath  : 获取属性的结点路径
     * @param attributename : 属性名
     * @return : 指定属性的值
     * 使用方法：
     * xmlHelper.GetXmlNodeAttribute("/mnt/sdcard/smc/config.xml","/root/config/system","path")
     * \\
     * <root><config><system path="/mnt/" /></config></root>
     */
    public static String GetXmlNodeAttribute(String xmlfilename, String nodepath, String attributename) {
        // Path splitting and matching work exactly as in GetXmlNodeString.
        String[] paths = nodepath.trim().substring(1).split("/");

        XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try (FileInputStream fis = new FileInputStream(new File(xmlfilename))) {
            pullParser.setInput(fis, "utf-8"); //设置输入流 并指明编码方式
            int eventType = pullParser.getEventType();
            int chindex = -1;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName().equalsIgnoreCase(paths[chindex + 1])) {
                            chindex++;
                            if (chindex == paths.length - 1) {
                                // XmlPullParser gives null for an absent attribute, so the result
                                // is null when the node exists without the attribute and an empty
                                // string when the node is not found.
                                return pullParser.getAttributeValue(null,attributename);//返回属性值
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        for (int i = 0; i < chindex+1; i++) {
                            if (pullParser.getName().equalsIgnoreCase(paths[i])) {
                                chindex = i - 1;
                                break;
                            }
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置xml节点的属性值
     * @param xmlfilename : xml文件路径
     * @param nodepath  : 节点路径（带上自己。注意第一个是root）;
     *                <root><version>1.0</version></root>
     * @param attrname  : 属性名 ;
     * @param attrvalue : 属性值
     * @return : 是否设置成功
     * 使用方法：
     * xmlHelper.SetXmlNodeAttribute("/mnt/sdcard/smc/config.xml","/root/config/system","path","/mnt/sdcard/11");
     * \\
     * <root><config><system path="/mnt/" /></config></root>
     */
    public static boolean SetXmlNodeAttribute(String xmlfilename, String nodepath, String attrname, String attrvalue){
        File targetFile = new File(xmlfilename);
        // Unlike AddXmlNode, a missing file is not created; the call just fails.
        if (!targetFile.exists()) {
            return false;
        }
        DocumentBuilder builder;
        javax.xml.parsers.DocumentBuilderFactory factory = null;
        try (InputStream inputStream = new FileInputStream(targetFile)) {
            // paths[0] is the root name and is never checked against the document; at least one
            // more segment is required.
            String[] paths = nodepath.trim().substring(1).split("/");
            if(paths.length<2){
                return false;
            }

            factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();

            // parse reads the whole file into memory before anything is changed.
            org.w3c.dom.Document document = builder.parse(inputStream);
            // getElementsByTagName searches the whole document, so every element named paths[1] at
            // any depth becomes a starting point, in document order. DOM names are compared
            // case-sensitively here, unlike in the pull-parser getters.
            NodeList nodeList = document.getElementsByTagName(paths[1]);
            if (nodeList.getLength() > 0) {
                if(paths.length!=2) {
                    ArrayList<Node> pnodes=new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        pnodes.add(nodeList.item(i));
                    }
                    // Steps down one segment at a time, keeping only direct children whose name
                    // exactly equals the segment. For "/root/config/system" it starts from every
                    // <config> element and keeps their <system> children.
                    for (int i = 2; i < paths.length; i++) {
                        ArrayList<Node> nodes=new ArrayList<>();
                        for (Node pnode:pnodes) {
                            //3.得到所有节点的子节点
                            if(pnode.hasChildNodes()) {
                                NodeList children = pnode.getChildNodes();
                                for (int j = 0; j < children.getLength(); j++) {//4.拿到子节点
                                    Node n=children.item(j);
                                    if (n.getNodeName().equals(paths[i])) {
                                        //5.收集名称匹配的子节点
                                        nodes.add(n);
                                    }
                                }
                            }
                        }
                        pnodes.clear();
                        // No child matched this segment. pnodes was just cleared, so the size
                        // check below fails and false is returned.
                        if(nodes.size()==0){
                            break;
                        }else{
                            // The clone is taken before nodes is cleared, so clearing does not
                            // empty the new pnodes.
                            pnodes=(ArrayList<Node>)nodes.clone();
                            nodes.clear();
                        }
                    }
                    if(pnodes.size()>0) {
                        // Only the first match in document order is changed;
                        // SetXmlNodeAttributeMulit changes all of them. The cast assumes the
                        // matched node is an element.
                        Element name = (Element)pnodes.get(0);
                        name.setAttribute(attrname,attrvalue);
                    }else{
                        inputStream.close();
                        return  false;
                    }
                }else {
                    Element name = (Element) nodeList.item(0);
                    //设置新属性值
                    name.setAttribute(attrname, attrvalue);
                }

                // The whole tree is serialised back to the same path with utf-8 declared as the
                // encoding, replacing the file contents.
                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transFormer = transFactory.newTransformer();
                DOMSource domSource = new DOMSource(document);
                transFormer.setOutputProperty("encoding", "utf-8");
                // Opening the FileOutputStream truncates the file before the transform writes
                // anything. The input stream from the try header is still open at this point.
                StreamResult xmlResult = new StreamResult(new FileOutputStream(xmlfilename));
                transFormer.transform(domSource, xmlResult);
                // Closing the output stream finishes the rewritten file; on success the method
                // falls through to return true.
                xmlResult.getOutputStream().close();
            }else{
                inputStream.close();
                return false;
            }
        } catch (Exception e) {
            // Any exception, whether from parsing, casting or writing, is reported as false with
            // nothing logged.
            return false;
        }
        return true;
    }


    /**
     * 设置xml所有符合节点的属性值
     * @param xmlfilename : xml文件路径
     * @param nodepath  : 节点路径（带上自己。注意第一个是root）
     *                <root><version>1.0</version></root>
     * @param attrname  : 属性名
     * @param attrvalue : 属性值
     * @return : 是否设置成功
     */
    public static boolean SetXmlNodeAttributeMulit(String xmlfilename, String nodepath, String attrname, String attrvalue){
        File targetFile = new File(xmlfilename);
        if (!targetFile.exists()) {
            return false;
        }
            DocumentBuilder builder;
            javax.xml.parsers.DocumentBuilderFactory factory = null;
            try (InputStream inputStream = new FileInputStream(targetFile)) {
                // Path handling matches SetXmlNodeAttribute; the difference is that every node
                // reached by the full path is changed.
                String[] paths = nodepath.trim().substring(1).split("/");
                if (paths.length < 2) {
                    return false;
                }
                factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                builder = factory.newDocumentBuilder();
                org.w3c.dom.Document document = builder.parse(inputStream);
                NodeList nodeList = document.getElementsByTagName(paths[1]);
                if (nodeList.getLength() > 0) {
                    if (paths.length != 2) {
                        ArrayList<Node> pnodes = new ArrayList<>();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            pnodes.add(nodeList.item(i));
                        }
                        for (int i = 2; i < paths.length; i++) {
                            ArrayList<Node> nodes = new ArrayList<>();
                            for (Node pnode : pnodes) {
                                //3.得到所有节点的子节点
                                if (pnode.hasChildNodes()) {
                                    NodeList children = pnode.getChildNodes();
                                    for (int j = 0; j < children.getLength(); j++) {//4.拿到子节点
                                        Node n = children.item(j);
                                        if (n.getNodeName().equals(paths[i])) {
                                            //5.收集名称匹配的子节点
                                            nodes.add(n);
                                        }
                                    }
                                }
                            }
                            pnodes.clear();
                            if (nodes.size() == 0) {
                                break;
                            } else {
                                pnodes = (ArrayList<Node>) nodes.clone();
                                nodes.clear();
                            }
                        }
                        if (pnodes.size() > 0) {
                            // Every node left after the last segment gets the attribute, for
                            // example every <system> child of every <config> element.
                            for (Node pnode : pnodes) {
                                Element name = (Element) pnode;
                                name.setAttribute(attrname, attrvalue);
                            }
                        } else {
                            inputStream.close();
                            return false;
                        }
                    } else {
                        // With a two-segment path, every element named paths[1] anywhere in the
                        // document is changed.
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Element name = (Element) nodeList.item(i);
                            //设置新属性值
                            name.setAttribute(attrname, attrvalue);
                        }
                    }
                    TransformerFactory transFactory = TransformerFactory.newInstance();
                    Transformer transFormer = transFactory.newTransformer();
                    DOMSource domSource = new DOMSource(document);
                    transFormer.setOutputProperty("encoding", "utf-8");
                    StreamResult xmlResult = new StreamResult(new FileOutputStream(xmlfilename));
                    transFormer.transform(domSource, xmlResult);
                    xmlResult.getOutputStream().close();
                    return true;
                } else {
                    inputStream.close();
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
    }

    /**
     * 设置xml节点文本的值
     * @param xmlfilename : xml文件路径
     * @param nodepath  : 节点路径（带上自己。注意第一个是root）;
     *                <root><version>1.0</version></root>
     * @param value : 节点文本值
     * @return : 是否设置成功
     * 使用方法：
     * xmlHelper.SetXmlNodeValue("/mnt/sdcard/smc/config.xml","/root/config/system","/mnt/sdcard/11");
     * \\
     * <root><config><system>/mnt/</system></config></root>
     */
    public static boolean SetXmlNodeValue(String xmlfilename, String nodepath, String value){
        File targetFile = new File(xmlfilename);
        if (!targetFile.exists()) {
            // Only this setter logs the missing file before failing.
            Log.e(TAG, "文件" + xmlfilename + "不存在");
            return false;
        }
        DocumentBuilder builder;
        javax.xml.parsers.DocumentBuilderFactory factory = null;
        try (InputStream inputStream = new FileInputStream(targetFile)) {
            // Nodes are found the same way as in SetXmlNodeAttribute, and only the first match
            // gets the new text.
            String[] paths = nodepath.trim().substring(1).split("/");
            if(paths.length<2){
                return false;
            }

            factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();

            org.w3c.dom.Document document = builder.parse(inputStream);
            NodeList nodeList = document.getElementsByTagName(paths[1]);
            if (nodeList.getLength() > 0) {
                if(paths.length!=2) {
                    ArrayList<Node> pnodes=new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        pnodes.add(nodeList.item(i));
                    }
                    for (int i = 2; i < paths.length; i++) {
                        ArrayList<Node> nodes=new ArrayList<>();
                        for (Node pnode:pnodes) {
                            //3.得到所有节点的子节点
                            if(pnode.hasChildNodes()) {
                                NodeList children = pnode.getChildNodes();
                                for (int j = 0; j < children.getLength(); j++) {//4.拿到子节点
                                    Node n = children.item(j);
                                    if (n.getNodeName().equals(paths[i])) {
                                        //5.收集名称匹配的子节点
                                        nodes.add(n);
                                    }
                                }
                            }
                        }
                        pnodes.clear();
                        if(nodes.size()==0){
                            break;
                        }else{
                            pnodes=(ArrayList<Node>)nodes.clone();
                            nodes.clear();
                        }
                    }
                    if(pnodes.size()>0) {
                        Element name = (Element)pnodes.get(0);
                        // setNodeText replaces only the first child's value, as described below.
                        setNodeText(name, value);
                    }else{
                        inputStream.close();
                        return  false;
                    }
                }else {
                    Element name = (Element) nodeList.item(0);
                    setNodeText(name, value);
                }
                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transFormer = transFactory.newTransformer();
                DOMSource domSource = new DOMSource(document);
                transFormer.setOutputProperty("encoding", "utf-8");
                StreamResult xmlResult = new StreamResult(new FileOutputStream(xmlfilename));
                transFormer.transform(domSource, xmlResult);
                xmlResult.getOutputStream().close();
            }else{
                inputStream.close();
                return  false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 设置xml所有符合节点文本的值
     * @param xmlfilename : xml文件路径
     * @param nodepath  : 节点路径（带上自己。注意第一个是root）
     * @param value : 节点文本值
     * @return : 是否设置成功
     */
    public static boolean SetXmlNodeValueMulti(String xmlfilename, String nodepath, String value){
        File targetFile = new File(xmlfilename);
        if (!targetFile.exists()) {
            return false;
        }
        DocumentBuilder builder;
        javax.xml.parsers.DocumentBuilderFactory factory = null;
        try (InputStream inputStream = new FileInputStream(targetFile)) {
            // Same lookup as SetXmlNodeValue, but every node reached by the path gets the text.
            String[] paths = nodepath.trim().substring(1).split("/");
            if(paths.length<2){
                return false;
            }

            factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();

            org.w3c.dom.Document document = builder.parse(inputStream);
            NodeList nodeList = document.getElementsByTagName(paths[1]);
            if (nodeList.getLength() > 0) {
                if(paths.length!=2) {
                    ArrayList<Node> pnodes=new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        pnodes.add(nodeList.item(i));
                    }
                    for (int i = 2; i < paths.length; i++) {
                        ArrayList<Node> nodes=new ArrayList<>();
                        for (Node pnode:pnodes) {
                            //3.得到所有节点的子节点
                            if(pnode.hasChildNodes()) {
                                NodeList children = pnode.getChildNodes();
                                for (int j = 0; j < children.getLength(); j++) {//4.拿到子节点
                                    Node n = children.item(j);
                                    if (n.getNodeName().equals(paths[i])) {
                                        //5.收集名称匹配的子节点
                                        nodes.add(n);
                                    }
                                }
                            }
                        }
                        pnodes.clear();
                        if(nodes.size()==0){
                            break;
                        }else{
                            pnodes=(ArrayList<Node>)nodes.clone();
                            nodes.clear();
                        }
                    }
                    if(pnodes.size()>0) {
                        for (Node pnode:pnodes) {
                            Element name = (Element)pnode;
                            setNodeText(name, value);
                        }
                    }else{
                        inputStream.close();
                        return  false;
                    }
                }else {
                    // With a two-segment path, every element named paths[1] in the document is
                    // updated.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element name = (Element) nodeList.item(i);
                        setNodeText(name, value);
                    }
                }
                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transFormer = transFactory.newTransformer();
                DOMSource domSource = new DOMSource(document);
                transFormer.setOutputProperty("encoding", "utf-8");
                StreamResult xmlResult = new StreamResult(new FileOutputStream(xmlfilename));
                transFormer.transform(domSource, xmlResult);
                xmlResult.getOutputStream().close();
            }else{
                inputStream.close();
                return  false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 添加xml节点
     * @param xmlfilename : xml文件路径
     * @param nodepath  : 节点路径;
     *                  文件不存在时，按路径新建文件并写入节点
     * @param value  : 节点文本值
     * @return : 是否设置成功
     * 使用方法：
     * xmlHelper.AddXmlNode("/mnt/sdcard/smc/config.xml","/root/AddKey","keyValue");
     */
    public static boolean AddXmlNode(String xmlfilename, String nodepath, String value){
        File targetFile = new File(xmlfilename);
        // A missing file is built directly from the path as text, with one nested element per
        // segment and no DOM parsing.
        if (!targetFile.exists()) {
            // paths[0] becomes the root element. A path with no segment after the root returns
            // false before anything is written.
            String[] paths = nodepath.trim().substring(1).split("/");
            if(paths.length<2){
                return false;
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlfilename)));
                writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
                writer.write("<"+paths[0]+">\n");
                int i = 1;
                // Element names are written as given, without escaping. Only the value is escaped,
                // with TextUtils.htmlEncode, right after the last opening tag.
                for (i=1; i < paths.length; i++) {
                    if(i==paths.length-1){
                        writer.write("  <"+paths[i]+">\n");
                        writer.write(TextUtils.htmlEncode(value));
                    }else {
                        writer.write("  <" + paths[i] + ">\n");
                    }
                }
                // Closing tags are written in reverse order. For "/root/AddKey" and "keyValue",
                // the element holds a newline, keyValue and the two indent spaces before
                // </AddKey>, so its text is "\nkeyValue  " rather than "keyValue".
                for (i=paths.length-1; i >= 1; i--) {
                    writer.write("  </"+paths[i]+">\n");
                }
                writer.write("</"+paths[0]+">\n");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to close returns false even when all writes succeeded, because
                        // a return in finally takes precedence.
                        return false;
                    }
                }
            }
            // Reached only after the writer was created and closed, so this yields true.
            return writer != null;
        }
        DocumentBuilder builder;
        javax.xml.parsers.DocumentBuilderFactory factory = null;
        try (InputStream inputStream = new FileInputStream(targetFile)) {
            String[] paths = nodepath.trim().substring(1).split("/");
            if(paths.length<2){
                return false;
            }

            factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();

            Document document = builder.parse(inputStream);
            // normalize merges adjacent text nodes and drops empty ones across the tree before the
            // lookup.
            document.normalize();
            NodeList nodeList = document.getElementsByTagName(paths[1]);
            // An existing file must already contain an element named paths[1]; otherwise nothing
            // is added and false is returned.
            if (nodeList.getLength() > 0) {
                // With a two-segment path, a new element named paths[1] holding value is appended
                // to the document root, next to the existing ones rather than replacing them.
                if(paths.length==2) {
                    Element node=document.createElement(paths[1]);
                    node.appendChild(document.createTextNode(value));
                    document.getDocumentElement().appendChild(node);
                }else {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node n = nodeList.item(i);
                        NodeList children = n.getChildNodes();
                    }
                    // The new node goes under the first element named paths[1] in document order.
                    Node parent = nodeList.item(0);
                    // Intermediate segments paths[2] to paths[length-2] reuse a direct child of
                    // that name, matched ignoring case, or create an empty one. For
                    // "/root/config/a/b" with value v, it starts at the first <config>, finds or
                    // creates <a>, then appends <b>v</b> under it.
                    for (int i = 2; i < paths.length - 1; i++) {//沿路径找父节点，没有就新建
                        Node child = checkChildNodeName(parent, paths[i]);
                        parent = child != null ? child : parent.appendChild(document.createElement(paths[i]));
                    }
                    // The last segment is always created anew, so calling again adds a second leaf
                    // instead of updating the first. The value goes into a text node, so the
                    // transformer escapes it on output.
                    Element node=document.createElement(paths[paths.length-1]);
                    node.appendChild(document.createTextNode(value));
                    parent.appendChild(node);
                }

                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transFormer = transFactory.newTransformer();
                DOMSource domSource = new DOMSource(document);
                transFormer.setOutputProperty("encoding", "utf-8");

                // As in the setters, the file is truncated and rewritten from the tree.
                StreamResult xmlResult = new StreamResult(new FileOutputStream(xmlfilename));
                transFormer.transform(domSource, xmlResult);
                xmlResult.getOutputStream().close();
            }else{
                inputStream.close();
                return  false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    //设置节点文本，空节点新建文本
    private static void setNodeText(Element name, String value) {
        // An element with no children gets a new text node. Otherwise only the first child's value
        // is set: any later children stay as they are, and by the DOM rules setting the value of
        // an element child has no effect.
        if (name.getFirstChild() == null) {
            name.appendChild(name.getOwnerDocument().createTextNode(value));
        } else {
            name.getFirstChild().setNodeValue(value);
        }
    }
    /**
     * Returns the first direct child of node whose DOM node name equals name ignoring case, or
     * null when there is none. Text and other non-element children are checked as well, by their
     * node names.
     */
    private static Node checkChildNodeName(Node node, String name) {
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node n=nodeList.item(i);
            if (n.getNodeName().equalsIgnoreCase(name)) {
                return n;
            }
        }
        return null;
    }

    /**
     * 创建文件
     * @param xmlfilename   : xml文件路径
     * @param rootname  : xml文件的根节点的名称;
     * @param cover : 文件已存在时是否先删除
     * @return : 是否创建成功
     */
    public static boolean CreateXmlFile(String xmlfilename, String rootname,boolean cover){
        File targetFile = new File(xmlfilename);
        // An existing file is kept and false is returned unless cover is true. If delete fails,
        // the FileOutputStream below still truncates the file.
        if (targetFile.exists()) {
            if (!cover) {
                return false;//不覆盖已有文件
            }
            targetFile.delete();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream( xmlfilename)));
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            // rootname is written as given, without escaping, giving an empty root element across
            // two lines.
            writer.write("<"+rootname+">\n");
            writer.write("</"+rootname+">\n");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Reached only after the writer was created. The result is true unless close failed, in
        // which case the finally block returns false.
        return writer != null;
    }
}
