package com.zalveren.miaolive.model;

import java.util.List;

/**
 * One page of a user search (UserInfo/SearchUser): the users found and the number of pages.
 */
public class SearchData {
    private int totalPage;
    private List<Search> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<Search> getList() {
        return list;
    }
}
