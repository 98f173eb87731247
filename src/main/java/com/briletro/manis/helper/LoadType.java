/*
 * Lets a list screen tell apart why it is loading data.
 */
package com.briletro.manis.helper;

/**
 * What started a list load: the first load, a search or a swipe to refresh.
 */
public enum LoadType {
    FIRST_LOAD, SEARCH_LOAD, SWIPE_LOAD
}
