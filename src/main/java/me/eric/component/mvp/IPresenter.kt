/*
 * Presenter contract with a single hook for when its view is destroyed.
 */
package me.eric.component.mvp

interface IPresenter {
    fun onViewDestroy()
}
