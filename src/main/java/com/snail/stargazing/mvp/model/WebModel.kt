package com.snail.stargazing.mvp.model

/** Web View */
class WebModel {
}
