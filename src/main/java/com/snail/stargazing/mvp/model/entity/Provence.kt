/*
 * Region tree: a province holds cities and each city holds areas, all keyed by code and name.
 */
package com.snail.stargazing.mvp.model.entity

class Provence(
    var code: Int = 0,
    var name: String = "",
    var cityList: List<City>? = null
) {

    /**
     * Inner class, so a City can only be built through an enclosing instance.
     */
    inner class City(
        var code: Int = 0,
        var name: String = "",
        var areaList: List<Area>? = null
    ) {

        inner class Area(
            var code: Int = 0,
            var name: String = ""
        )
    }
}
