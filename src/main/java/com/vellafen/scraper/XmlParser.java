/*
 * Fetches the settings text with HttpFetcher, passing the address twice, and builds a DOM Document
 * from it. The caller then reads setting values from its elements, so the order is load, then
 * parse, then getValue for each setting.
 */
package com.vellafen.scraper;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads and reads the XML settings document that RegexScraper works from.
 */
public final class XmlParser
{
  public static String load(String url)
  {
    return new HttpFetcher().fetch(url, url);
  }

  public static Document parse(String xml)
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }
    catch (Exception localException)
    {
      // Any parser failure becomes an unchecked exception that quotes the whole input, and that
      // includes a null string from a failed load.
      throw new IllegalArgumentException("Not an XML document: " + xml, localException);
    }
  }

  /**
   * The text of the first element of that name inside the element, or "" when there is none.
   */
  public static String getValue(Element element, String name)
  {
    NodeList localNodeList = element.getElementsByTagName(name);
    if (localNodeList.getLength() == 0) {
      return "";
    }
    // getElementsByTagName searches all descendants in document order, so a nested element of that
    // name also counts, and getTextContent joins the text of all its children.
    return localNodeList.item(0).getTextContent();
  }
}
