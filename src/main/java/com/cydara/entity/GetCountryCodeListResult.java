/*
 * Wraps a country code list, held as one string, together with the inherited HttpResult state.
 */
package com.cydara.entity;

public class GetCountryCodeListResult extends HttpResult {

    /**
     * Public, so it can be set without the setter.
     */
    public String CountryCodeList;

    @Override
    public String toString() {
        return "GetCountryCodeListResult{" +
                super.toString() +
                "CountryCodeList='" + CountryCodeList + '\'' +
                '}';
    }

    public String getCountryCodeList() {
        return CountryCodeList;
    }

    public void setCountryCodeList(String countryCodeList) {
        CountryCodeList = countryCodeList;
    }
}
