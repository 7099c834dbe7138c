/*
 * Holds an address hierarchy in two shapes: a single nested areaList, where each AddressEntity's
 * type argument carries the level below it, and three separate province, city and district lists
 * whose nesting deepens by one per level. There are only getters and setters, so nothing here
 * builds one shape from the other or checks that they agree.
 */
package com.snail.stargazing.mvp.model.entity;

import java.util.List;

public class AddressDealData {

    private List<AddressEntity<List<AddressEntity<List<AddressEntity>>>>> areaList;

    public List<AddressEntity<List<AddressEntity<List<AddressEntity>>>>> getAreaList() {
        return areaList;
    }

    /**
     * Unlike areaList, these three fields have package access, so code in the same package can
     * read or replace them without going through the setters.
     */
    List<AddressEntity> provinceList;
    List<List<AddressEntity>> cityList;
    List<List<List<AddressEntity>>> districtList;

    public void setAreaList(List<AddressEntity<List<AddressEntity<List<AddressEntity>>>>> areaList) {
        this.areaList = areaList;
    }

    public List<AddressEntity> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<AddressEntity> provinceList) {
        this.provinceList = provinceList;
    }

    public List<List<AddressEntity>> getCityList() {
        return cityList;
    }

    public void setCityList(List<List<AddressEntity>> cityList) {
        this.cityList = cityList;
    }

    public List<List<List<AddressEntity>>> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<List<List<AddressEntity>>> districtList) {
        this.districtList = districtList;
    }
}
