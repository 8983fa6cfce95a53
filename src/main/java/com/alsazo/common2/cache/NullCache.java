package com.alsazo.common2.cache;

/**
 * Tidak melakukan cache
 * 
 **/
public class NullCache {

}
