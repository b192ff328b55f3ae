// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearchOption (not on Maven
// Central).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
