/*
 * Describes a query as a type string and a list of data strings. Nothing here checks that the data
 * fits the type.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class QueryDescriptor {
    private String queryType;
    private List<String> queryData;

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public List<String> getQueryData() {
        return queryData;
    }

    public void setQueryData(List<String> queryData) {
        this.queryData = queryData;
    }
}
