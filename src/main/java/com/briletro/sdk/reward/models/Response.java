package com.briletro.sdk.reward.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response object from the api
 * <p/>
 * Extending to retrieve Response data from api response, including error etc.
 */
public class Response<T> {
    /**
     * Each field is filled by Gson from the JSON key named here. The package-private setters are
     * not needed for parsing.
     */
    @SerializedName("errorCode")
    @Expose
    private int errorCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("time")
    @Expose
    private double time;
    /**
     * Holds the payload of type T. For paged lists T is Data, whose own "data" key holds the
     * items.
     */
    @SerializedName("data")
    @Expose
    private T data;

    /**
     * Retrieve Error code from response
     *
     * @return : Error code of request
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Set Error code response to {@link Response} object
     *
     * @param errorCode: put the code, only worked after parsing from {@link com.google.gson.Gson}
     */
    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Retrieve Error Message from response
     *
     * @return : Error Message of request
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set Error Message response to {@link Response} object
     *
     * @param errorMessage: put the message, only worked after parsing from {@link com.google.gson.Gson}
     */
    void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Retrieve time from response
     *
     * @return : time of request
     */
    public double getTime() {
        return time;
    }

    /**
     * Set time response to {@link Response} object
     *
     * @param time: put the time, only worked after parsing from {@link com.google.gson.Gson}
     */
    void setTime(double time) {
        this.time = time;
    }

    /**
     * Retrieve All Data information from retrieving response
     *
     * @return : Complete data information
     */
    public T getData() {
        return data;
    }

    /**
     * Set data response to {@link Response} object
     *
     * @param data: put the data, only worked after parsing from {@link com.google.gson.Gson}
     */
    void setData(T data) {
        this.data = data;
    }

    /**
     * Paging wrapper for list results. page, count, total and more are copied from the server as
     * sent, and nothing here checks that they agree.
     */
    public static class Data<T> {
        @SerializedName("data")
        @Expose
        private List<T> list;
        @SerializedName("page")
        @Expose
        private int page;

        @SerializedName("pageCount")
        @Expose
        private int pageCount;

        @SerializedName("count")
        @Expose
        private int count;

        @SerializedName("total")
        @Expose
        private int total;

        @SerializedName("more")
        @Expose
        private boolean more;

        @SerializedName("size")
        @Expose
        private int size;

        /**
         * Retrieve current page of data request.
         *
         * @return : Current response page
         */
        public int getCurrentPage() {
            // Returns the "page" key, numbered however the server numbers pages.
            return page;
        }

        /**
         * Set Current Page from current response data
         *
         * @param page: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setPage(int page) {
            this.page = page;
        }

        /**
         * Retrieve number of pages of data request.
         *
         * @return : Number of pages
         */
        public int getPageCount() {
            return pageCount;
        }


        /**
         * Set how many pages of data from request
         *
         * @param pageCount: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * Retrieve current data  of data request.
         *
         * @return : Number of data in selected pagination
         */
        public int getCurrentPageData() {
            // Returns the server's "count" key, not getList().size(). The two can differ if the
            // server sends inconsistent values.
            return count;
        }

        /**
         * Set current data of data request.
         *
         * @param count: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setCount(int count) {
            this.count = count;
        }

        /**
         * Retrieve total data of data request.
         *
         * @return : Total number of data available
         */
        public int getTotalData() {
            return total;
        }

        /**
         * Set total data available from request
         *
         * @param total: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setTotal(int total) {
            this.total = total;
        }

        /**
         * Retrieve current maximum data  of data request.
         *
         * @return : Maximum number of data on that request
         */
        int getSize() {
            // Package-private, unlike the other getters, so callers outside the models package
            // cannot read the page size.
            return size;
        }

        /**
         * Set maximum data available from request
         *
         * @param size: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setSize(int size) {
            this.size = size;
        }

        /**
         * Check if there is more next data.
         *
         * @return : Flag if there is more data
         */
        public boolean isMore() {
            // Use this rather than comparing page with pageCount to decide whether to request
            // another page.
            return more;
        }

        /**
         * Flag if there is more data with current request
         *
         * @param more: put the value, only worked after parsing from {@link com.google.gson.Gson}
         */
        void setMore(boolean more) {
            this.more = more;
        }

        /**
         * Retrieve List of data object.
         *
         * @return : List of populated Object.
         */
        public List<T> getList() {
            // May be null if the response had no "data" key.
            return list;
        }

        /**
         * Set all available List of data object after cast/parsing from {@link com.google.gson.Gson}
         *
         * @param list: put the content.
         */
        void setList(List<T> list) {
            this.list = list;
        }
    }
}
