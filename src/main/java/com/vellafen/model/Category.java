/*
 * Plain data holder for one category: display name, numeric id and the image path that the
 * category adapter appends to a fixed thumbnail base URL. Fields start null or zero until set.
 */
package com.vellafen.model;

public final class Category
{
  private String name;
  private int categoryId;
  private String imageUrl;
  
  public final int getCategoryId()
  {
    return categoryId;
  }
  
  public final void setCategoryId(int categoryId)
  {
    this.categoryId = categoryId;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final String getName()
  {
    return name;
  }
  
  public final void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  /**
   * Get ImageUrl for Category
   * @return imageUrl
   */
  public final String getImageUrl()
  {
    return imageUrl;
  }
}
