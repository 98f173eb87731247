/*
 * Request body carrying only a page number, serialized by Gson as page.
 */
package com.briletro.manis.service.manis.requestbody;

public class SnapStoreSuggestBody {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
