/*
 * Holds the endpoint paths as compile-time constants, which is what lets NetApi and NewApi use
 * them inside @GET and @POST annotations. Every path is relative with no leading slash, so
 * Retrofit appends it to the base URL. A leading slash would instead resolve from the host root
 * and drop any path in the base URL.
 */
package com.snail.stargazing.mvp.model.http

object NetApiUrl {

    const val LOGIN_CODE = "v2/star/login_code"
    const val LOGIN = "v2/star/login"
    const val SAVE_CHAIN_STAFF = "v2/star/chain_staff/save"
    const val DEL_CHAIN_STAFF = "v2/star/chain_staff/del"
    const val CHECK_PLUS_INFO = "v2/star/plus_info"
    const val STORE_INFO = "v2/star/store/id"
    const val STORE_LIST = "v2/star/store/list"
    const val ADD_STORE = "v2/star/store/save"
    const val ADD_STAFF = "v2/star/staff/add"
    const val DELETE_STAFF = "v2/star/staff/del"
    const val SET_STORE_ADMIN = "v2/star/staff/set_admin"
    const val MODIFY_STAFF = "v2/star/staff/save"
    const val MODIFY_STAFF_STORE = "v2/star/staff/set_store"
    const val STAFF_LIST = "v2/star/staff/list"
    const val GET_CHAIN_PRODUCT_INFO = "v2/star/product/chain_info"
    /**
     * Paths are sent exactly as written, including the capital S in Statistics and mixed-case
     * segments like countSpendingMembersAndOtherMembers. Changing the case here changes the
     * request URL.
     */
    const val ORDER_COUNT_DATA = "v2/star/Statistics/countSpendingMembersAndOtherMembers"
    const val ORDER_LIST = "v2/star/Statistics/order/list"
    const val GET_PRODUCT_CATEGORY_LIST = "v2/star/product_category/list"
    const val GET_PRODUCT_LIST = "v2/star/product/list"
    const val GET_RECHARGE_COUNT = "v2/star/Statistics/recharge_count"
    const val GET_RECHARGE_LIST = "v2/star/Statistics/recharge_logs"
    const val SALE_STATISTICS = "v2/star/sale_statistics"
    /**
     * Unlike the rest, this path sits directly under v2 without the star segment.
     */
    const val TIME_NOW = "v2/now"
    const val UPLOAD_IMAGE = "v2/star/File/uploadImage"
    const val UPLOAD_LOCATION = "v2/star/location/add"
    const val GET_STAFF_DETAIL = "v2/star/staff/detail"
    const val PRODUCT_BATCH_PROCESSING = "v2/star/product/batch_processing"
    const val ACTION_ANALYSIS = "v2/star/analysis_es/action" //行为分析埋点
    const val QUERY_SALE = "v2/star/Statistics/findSale_new"
    const val GET_CHAIN_STAFF_DETAILS = "v2/star/chain_staff/info" //加盟店员工详情
    const val GET_CHAIN_STAFF_LIST = "v2/star/chain_staff/list" ///加盟店员工列表
    const val GET_EDITABLE_PRODUCT_LIST = "v2/star/product/editable_list" ///加盟店可编辑产品列表
    const val SAVE_EDIT_PRODUCTS = "v2/star/product/edit" ///保存编辑产品

    /**
     * The constants from here down are used by the coroutine NewApi. STORE_LIST above is shared by
     * both interfaces.
     */
    const val GET_CITY_AREA = "v2/star/area_city"
    const val GET_SHOP_TYPE = "v2/star/store/shop_type"

    /**
     * NewApi calls each allocation endpoint. The add, edit, save, remove and complete calls are
     * POSTs with a RequestBody, and the list, detail, total and store-product queries are GETs
     * with a query map.
     */
    const val ADD_ALLOCATION_PRODUCT = "v2/star/allocation/product/add" //添加调拔产品到列表
    const val EDIT_ALLOCATION_PRODUCT = "v2/star/allocation/product/edit" //调拔产品列表编辑调拔数量
    const val SAVE_ALLOCATION = "v2/star/allocation/save" //保存调拔
    const val REMOVE_ALLOCATION_PRODUCT = "v2/star/allocation/product/remove" //移除调拔产品
    const val COMPLETE_ALLOCATION = "v2/star/allocation/complete" //完成调拔
    const val GET_ALLOCATION_PRODUCT_LIST = "v2/star/allocation/product/list" //获取调拔产品列表
    const val GET_ALLOCATION_LIST = "v2/star/allocation/list" //获取调拔列表
    const val GET_ALLOCATION_DETAIL = "v2/star/allocation/get_by_order_code" //获取调拔详情
    const val GET_ALLOCATION_TOTAL = "v2/star/allocation/total" //获取调拔金额以及数量
    const val GET_CROSS_STORE_SETTING = "v2/star/chain_setting/cross_store" //获取跨店充值消费设置
    const val DEL_CROSS_STORE = "v2/star/chain_setting/del_cross_store" //删除跨店充值消费设置
    const val SET_CROSS_STORE = "v2/star/chain_setting/set_cross_store" //设置跨店充值消费设置
    const val GET_ALLOCATION_STORE_PRODUCT_LIST = "v2/star/product/store_product_list" //某个门店的产品列表，用于调拔

}
