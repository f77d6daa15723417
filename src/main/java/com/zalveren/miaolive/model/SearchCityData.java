package com.zalveren.miaolive.model;

import java.util.List;

/**
 * One page of a city search (Room/SearchByPosition): the anchors live there and the number of
 * pages.
 */
public class SearchCityData {
    private int totalPage;
    private List<CityAnchor> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CityAnchor> getList() {
        return list;
    }
}
