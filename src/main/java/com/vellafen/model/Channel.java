/*
 * Plain data holder for one channel, with getters and setters only: id, number, category name,
 * title, subtitle, a URL and a thumbnail path. The latest adapter shows the title and category and
 * appends the thumbnail path to a fixed base URL. It calls toString on each of the three, so they
 * must be set before the row is drawn.
 */
package com.vellafen.model;

public final class Channel
{
  private int id;
  private String category;
  private int number;
  private String url;
  private String thumbnailUrl;
  private String title;
  private String subtitle;
  
  
  public final int getId()
  {
    return id;
  }
  
  public final void setId(int id)
  {
    this.id = id;
  }
  
  public final void setCategory(String category)
  {
    this.category = category;
  }
  
  public final int getNumber()
  {
    return number;
  }
  
  public final void setNumber(int number)
  {
    this.number = number;
  }
  
  public final void setUrl(String url)
  {
    this.url = url;
  }
  
  public final String getCategory()
  {
    return category;
  }
  
  public final void setThumbnailUrl(String thumbnailUrl)
  {
    this.thumbnailUrl = thumbnailUrl;
  }
  
  public final String getUrl()
  {
    return url;
  }
  
  public final void setTitle(String title)
  {
    this.title = title;
  }
  
  public final String getThumbnailUrl()
  {
    return thumbnailUrl;
  }
  
  public final void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public final String getTitle()
  {
	return title;
  }
  
  public final String getSubtitle()
  {
    return subtitle;
  }
}
