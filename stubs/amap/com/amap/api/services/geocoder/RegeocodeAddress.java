// Stand-in for AMap's address of a point: its city code.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    /**
     * This stub holds only the city code, while AMap's address also gives province, district and
     * formatted address.
     */
    private final String cityCode;

    RegeocodeAddress(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
