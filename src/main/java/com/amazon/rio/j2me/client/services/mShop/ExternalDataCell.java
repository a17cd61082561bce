/*
 * Names a data source string and carries its KeyValuePair parameters.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ExternalDataCell {
    private String dataSource;
    /**
     * The parameters are kept as a list, so duplicate keys and their order are preserved as given
     * rather than merged.
     */
    private List<KeyValuePair> parameters;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public List<KeyValuePair> getParameters() {
        return parameters;
    }

    public void setParameters(List<KeyValuePair> parameters) {
        this.parameters = parameters;
    }
}
