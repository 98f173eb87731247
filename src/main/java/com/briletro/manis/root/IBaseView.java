/*
 * Declares only the LoadType enum and no methods.
 */
package com.briletro.manis.root;

/**
 * Contract of the newer views; LoadType tells a list what started a load.
 */
public interface IBaseView {

    enum LoadType {
        CLICK_LOAD, SCROLL_LOAD, SEARCH_LOAD, SWIPE_LOAD
    }
}
