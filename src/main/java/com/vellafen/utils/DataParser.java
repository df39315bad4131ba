package com.vellafen.utils;

/**
 * Kept by the list screens; they call nothing on it.
 */
public final class DataParser
{
}
