/*
 * Server response for a page of beacons: a time string and d, which holds paging values and the
 * beacon list. The constructors create d and an empty list, so a fresh instance reads as an empty
 * page.
 */
package com.briletro.sdk.entities;

import java.util.ArrayList;

public class EbnBeaconsRespondData {
    public String time;
    public BeaconRespondData d;

    public EbnBeaconsRespondData() {
        d = new BeaconRespondData();
    }

    public class BeaconRespondData {
        public String more;
        public String count;
        public String size;
        public int pageCount;
        public int page;
        public ArrayList<Beacon> list;

        public BeaconRespondData(){
            list = new ArrayList<>();
        }
    }
}
