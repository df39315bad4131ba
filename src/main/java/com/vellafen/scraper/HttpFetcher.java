/*
 * Downloads a page as text with browser-like request headers, following at most one redirect by
 * hand. A 302, 301 or 303 response makes it reopen the connection at the Location header, passing
 * the Set-Cookie value on as a Cookie header and sending the same language, agent and referer
 * headers again. Lines are read and joined without their line breaks. Any failure is printed and
 * yields null.
 */
package com.vellafen.scraper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher
{
  String userAgent = "Mozilla/5.0 (Windows NT 6.1; rv:30.0) Gecko/20100101 Firefox/30.0";
  
  public final String fetch(String url, String referer)
  {
    try
    {
      HttpURLConnection httpConn = (HttpURLConnection)new URL(url).openConnection();
      httpConn.setReadTimeout(5000);
      httpConn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
      httpConn.addRequestProperty("User-Agent", userAgent);
      httpConn.addRequestProperty("Referer", referer);
      
      boolean redirect = false;
      
      int status = httpConn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
          if ((status == HttpURLConnection.HTTP_MOVED_TEMP) || (status == HttpURLConnection.HTTP_MOVED_PERM) || (status == HttpURLConnection.HTTP_SEE_OTHER)) {
              redirect = true;
          }
      }
      
      if (redirect)
      {
        String newUrl = httpConn.getHeaderField("Location");
        String cookies = httpConn.getHeaderField("Set-Cookie");
         
        httpConn = (HttpURLConnection)new URL(newUrl).openConnection();
        httpConn.setRequestProperty("Cookie", cookies);
        httpConn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
        httpConn.addRequestProperty("User-Agent", this.userAgent);
        httpConn.addRequestProperty("Referer", referer);           
      }
      
      BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
      
      // readLine drops line terminators, so "a\nb" comes back as "ab"; the scraper's patterns
      // later run over this single line.
      StringBuffer page = new StringBuffer();
      String inputLine;
      while ((inputLine = in.readLine()) != null) {
        page.append(inputLine);
      }
      String html = page.toString();
      in.close();
      
      return html;
    }
    catch (Exception localException) 
    {
      localException.printStackTrace();
    }
    return null;
  }
}
