/*
 * Holds the reward list filter as plain mutable fields with no JSON mapping. Lists are kept
 * exactly as passed, not copied, so later changes by the caller show through here.
 */
package com.briletro.sdk.reward.models;

import java.util.List;

/**
 * The filter of a reward list request. Null lists and zero values mean "not set".
 */
public class Filter {
    private List<String> brands;
    private List<String> categories;
    private int halalStatus;
    private int sorting;

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public int getHalalStatus() {
        return halalStatus;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }
}
