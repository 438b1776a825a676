/*
 * Reads a flat XML document into a Returnsm with Android's pull parser. readXML creates the object
 * at document start. For each start tag named returnstatus, message, remainpoint, taskID or
 * successCounts (case is ignored), it stores that element's text through the matching setter.
 * parseXml runs readXML on a fixed sample string and returns its toString().
 */
package com.daldetec.taomihua.util;

import android.util.Xml;

import com.daldetec.taomihua.bean.Returnsm;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XMLPullParse {

    public static String parseXml() {
        // 创建一个xml,相当于要解析的xml文件
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms><returnstatus>235</returnstatus><message>message</message><remainpoint> aaa</remainpoint><taskID>taskID</taskID><successCounts>bbb</successCounts></returnsms>";
        return readXML(xml).toString();
    }

    public static Returnsm readXML(String xmlStr) {
        // 获得数据源
        InputStream inStream = new ByteArrayInputStream(xmlStr.getBytes());
        // 获得解析器
        XmlPullParser parser = Xml.newPullParser();
        Returnsm result = null;

        try {
            // 给解析器设置数据源
            parser.setInput(inStream, "UTF-8");
            // 获取事件类型
            int eventType = parser.getEventType();

            // 一直往下解析，只要不是文档结束，就一直解析
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Other events and unknown tags are skipped. nextText leaves the parser on the
                // element's end tag, so the following next() continues after it.
                switch (eventType) {
                    // 文档开始时创建对象
                    case XmlPullParser.START_DOCUMENT:
                        result = new Returnsm();
                        break;
                    // 根据标签名读取对应的值
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name != null) {
                            if (name.equalsIgnoreCase("returnstatus")) {
                                result.setReturnstatus(parser.nextText());
                            } else if (name.equalsIgnoreCase("message")) {
                                result.setMessage(parser.nextText());
                            } else if (name.equalsIgnoreCase("remainpoint")) {
                                result.setRemainpoint(parser.nextText());
                            } else if (name.equalsIgnoreCase("taskID")) {
                                result.setTaskID(parser.nextText());
                            } else if (name.equalsIgnoreCase("successCounts")) {
                                result.setSuccessCounts(parser.nextText());
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or I/O error discards partial results and returns null. Text is stored
            // verbatim, so the sample's " aaa" keeps its leading space.
            result = null;
        }
        return result;
    }
}
