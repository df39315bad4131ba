/*
 * Process-wide state: set both fields before launching CategoryItem. They are lost when the
 * process restarts.
 */
package com.vellafen.utils;

/**
 * The category chosen in a list, handed to CategoryItem through static fields.
 */
public final class SelectedCategory
{
  public static int categoryId;
  public static String categoryTitle;
}
