/*
 * Builds a result string from an XML recipe. It reads REGEX elements from the given URL, fetches
 * the named page with its referer, runs five patterns over the page text and fills their captures
 * into a stream template. The settings live in static fields that each REGEX element overwrites,
 * so only the last element's values take effect, and concurrent calls share them. Each pattern
 * needs a capture group 1, and the group-1 texts of all its matches are concatenated. Flags can
 * trim the page and collapse its spaces, or strip backslashes from the result.
 */
package com.vellafen.scraper;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class RegexScraper
{
  static String streamTemplate;
  static String backslashFlag;
  static String trimFlag;
  static String regexId;
  static String referer;
  static String firstPattern;
  static String secondPattern;
  static String fourthPattern;
  static String fifthPattern;
  static String thirdPattern;
  static String pageUrl;
   
  public static String scrape(String url)
  {
    NodeList localNodeList = XmlParser.parse(XmlParser.load(url)).getElementsByTagName("REGEX");
   
    // With no REGEX elements the loop does not run and the fields keep the values from any earlier
    // call.
    for (int i = 0; i < localNodeList.getLength(); i++)
     {
       Element localElement = (Element)localNodeList.item(i);
             
       regexId = XmlParser.getValue(localElement, "id");
       Log.e("idxml", regexId);
       
       pageUrl = XmlParser.getValue(localElement, "url");
       Log.e("urldarixml", pageUrl);
       
       referer = XmlParser.getValue(localElement, "referer");
           Log.e("refererdarixml", referer); 
       
       firstPattern = XmlParser.getValue(localElement, "pattern1");
           Log.e("patterndarixml", firstPattern);
       
       
       secondPattern = XmlParser.getValue(localElement, "pattern2");
           Log.e("patterndarixml", secondPattern);
           
       thirdPattern = XmlParser.getValue(localElement, "pattern3");
           Log.e("patterndarixml", thirdPattern);
           
       fourthPattern = XmlParser.getValue(localElement, "pattern4");
           Log.e("patterndarixml", fourthPattern);
           
       fifthPattern = XmlParser.getValue(localElement, "pattern5");
           Log.e("patterndarixml", fifthPattern);   
       
       
       streamTemplate = XmlParser.getValue(localElement, "stream");
           Log.e("streamdarixml", streamTemplate);
          
       backslashFlag = XmlParser.getValue(localElement, "backslash");
           Log.e("backslashdarixml", backslashFlag);
           
       trimFlag = XmlParser.getValue(localElement, "trim");
           Log.e("replacedarixml", trimFlag);
     }
       
    // Runs once, after the loop, using the last element's url and referer.
    String sourceCode = new HttpFetcher().fetch(pageUrl, referer);

    // A failed fetch becomes a fixed placeholder text, so the patterns still run on a non-null
    // string.
    if (sourceCode == null)
      sourceCode = "kosong";

    if (trimFlag.contains("replace")) {
      // trim removes outer whitespace and each run of spaces becomes one space, e.g. "  a   b "
      // gives "a b"; other whitespace is left as it is.
      sourceCode = sourceCode.trim().replaceAll(" +", " ");
    }


    Pattern localPattern1 = Pattern.compile(firstPattern);
    Matcher localMatcher1 = localPattern1.matcher(sourceCode);
    String result1 = "";
    while (localMatcher1.find())
    {
    	// Matches are appended with no separator: pattern (\d) over "a1b2" gives "12".
    	result1 += localMatcher1.group(1);
    }

    Pattern localPattern2 = Pattern.compile(secondPattern);
    Matcher localMatcher2 = localPattern2.matcher(sourceCode);
    String result2 = "";
    
    while (localMatcher2.find())
    {
    	result2 += localMatcher2.group(1);
    }
    
    Pattern localPattern3 = Pattern.compile(thirdPattern);
    Matcher localMatcher3 = localPattern3.matcher(sourceCode);
    String result3 = "";
    
    while (localMatcher3.find())
    {
    	result3 += localMatcher3.group(1);
    }

    Pattern localPattern4 = Pattern.compile(fourthPattern);
    Matcher localMatcher4 = localPattern4.matcher(sourceCode);
    String result4 = "";
    
    while (localMatcher4.find())
    {
    	result4 += localMatcher4.group(1);
    }
    
    Pattern localPattern5 = Pattern.compile(fifthPattern);
    Matcher localMatcher5 = localPattern5.matcher(sourceCode);
    String result5 = "";
    
    while (localMatcher5.find())
    {
    	result5 += localMatcher5.group(1);
    }

  
    Log.e("result Pattern1", result1);
    Log.e("result Pattern2", result2);
    Log.e("result Pattern3", result3);
    Log.e("result Pattern4", result4);
    Log.e("result Pattern5", result5);
    
    // Each $regex1 to $regex5 placeholder is replaced literally at every occurrence; a template
    // without a placeholder leaves that result unused.
    String grab = streamTemplate.replace("$regex1", result1).replace("$regex2", result2).replace("$regex3", result3).replace("$regex4", result4).replace("$regex5", result5);
    
    if (backslashFlag.contains("replace"))
    {
       // The regex \\\\ matches a single backslash, so every backslash is removed, e.g. a\/b
       // becomes a/b.
       grab = grab.replaceAll("\\\\", "");
       
    }
    
    Log.e("result Grab", grab);
   
   return grab;
  }
}
