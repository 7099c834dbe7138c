/*
 * Builds styled picker dialogs from the pickerview library for one Context. with() wraps the
 * Context. Every getCommonPicker overload passes a title (empty by default) and a listener to
 * getCommonBuild, builds the OptionsPickerView, and loads one, two or three linked option levels,
 * or none. getCustomPicker and getCommonBuild return the styled OptionsPickerBuilder unbuilt, so
 * callers can change more settings before build(). getCommonTimeBuild does the same for time
 * pickers.
 */
package com.snail.common.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.snail.common.R;

import java.util.List;

public class PickerHelper {


    /**
     * Held for the helper's lifetime; it is used both to construct builders and to resolve color
     * resources.
     */
    private Context context;

    private PickerHelper(Context context) {
        this.context = context;
    }


    /**
     * Returns a new helper on every call; nothing is cached between calls.
     */
    public static PickerHelper with(Context context) {
        return new PickerHelper(context);
    }

    /**
     * 获取一级picker
     */
    public <T> OptionsPickerView<T>
    getCommonPicker(List<T> optionsItems, OnOptionsSelectListener listener) {
        return getCommonPicker("", optionsItems, listener);
    }

    /**
     * 获取一级picker
     */
    public <T> OptionsPickerView<T>
    getCommonPicker(String title, List<T> optionsItems, OnOptionsSelectListener listener) {
        OptionsPickerView<T> pickerView= getCommonBuild(title, listener).build();
        pickerView.setPicker(optionsItems);

        return pickerView;
    }


    public <T> OptionsPickerView<T>
    getCommonPicker(List<T> optionsItems1, List<List<T>> optionsItems2, OnOptionsSelectListener listener) {
        return getCommonPicker("", optionsItems1, optionsItems2, listener);
    }

    public <T> OptionsPickerView<T>
    getCommonPicker(String title, List<T> optionsItems1, List<List<T>> optionsItems2, OnOptionsSelectListener listener) {
        OptionsPickerView<T> pickerView=  getCommonBuild(title, listener).build();
        // Linked data: the list at index i of optionsItems2 supplies the second wheel when item i
        // of optionsItems1 is selected.
        pickerView.setPicker(optionsItems1, optionsItems2);
        return pickerView;
    }


    public <T> OptionsPickerView<T>
    getCommonPicker(List<T> optionsItems1, List<List<T>> optionsItems2, List<List<List<T>>> optionsItems3, OnOptionsSelectListener listener) {
        return getCommonPicker("", optionsItems1, optionsItems2, optionsItems3, listener);
    }

    public <T> OptionsPickerView<T>
    getCommonPicker(String title, List<T> optionsItems1, List<List<T>> optionsItems2, List<List<List<T>>> optionsItems3, OnOptionsSelectListener listener) {
        OptionsPickerView<T> pickerView= getCommonBuild(title, listener).build();
        // The third level is indexed by both earlier selections: optionsItems3.get(i).get(j) holds
        // the options for first item i and second item j.
        pickerView.setPicker(optionsItems1, optionsItems2, optionsItems3);
        return pickerView;
    }

    /**
     * 获取picker，不设置数据
     */
    public <T> OptionsPickerView<T> getCommonPicker(OnOptionsSelectListener listener) {
        return getCommonPicker("", listener);
    }

    /**
     * 获取picker，不设置数据
     */
    public <T> OptionsPickerView<T> getCommonPicker(String title, OnOptionsSelectListener listener) {
        // No data is set; the caller must call setPicker on the result before showing it.
        return getCommonBuild(title, listener).build();
    }


    /**
     * Same as getCommonBuild without a title; returning the builder lets callers add settings
     * before build().
     */
    public OptionsPickerBuilder getCustomPicker(OnOptionsSelectListener listener){
        return getCommonBuild(listener);
    }


    /**
     * 标准设计
     */
    public OptionsPickerBuilder getCommonBuild(OnOptionsSelectListener listener) {
        return getCommonBuild("", listener);
    }

    /**
     * 标准设计
     */
    public OptionsPickerBuilder getCommonBuild(String title, OnOptionsSelectListener listener) {

        // Colors are resolved through the stored Context when the builder is made. Rows are spaced
        // at 2.5 times the text height and five are visible, with title, button and wheel text all
        // at size 15.
        return new OptionsPickerBuilder(context, listener)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_465D93)) //确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.pickerCancel))//取消按钮
                .setTitleColor(ContextCompat.getColor(context, R.color.pickerTitle))//标题文字颜色
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_333333))//滚到文字的颜色
                .setLineSpacingMultiplier((float) 2.5)
                .setTitleSize(15).setSubCalSize(15)//标题文字大小,确定取消按钮文字大小
                .setContentTextSize(15) //滚轮文字大小
                .setItemVisibleCount(5)
                .setTitleText(title);
    }


    /**
     * 时间picker
     */
    public TimePickerBuilder getCommonTimeBuild(OnTimeSelectListener listener){
        return getCommonTimeBuild("", listener);
    }

    public TimePickerBuilder getCommonTimeBuild( String title,OnTimeSelectListener listener){
        // Same styling as getCommonBuild, except no visible item count is set, so the time wheels
        // keep the library's default.
        return  new TimePickerBuilder(context, listener)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_465D93)) //确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.pickerCancel))//取消按钮
                .setTitleColor(ContextCompat.getColor(context, R.color.pickerTitle))//标题文字颜色
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_333333))//滚到文字的颜色
                .setLineSpacingMultiplier((float) 2.5)
                .setTitleSize(15).setSubCalSize(15)//标题文字大小,确定取消按钮文字大小
                .setContentTextSize(15) //滚轮文字大小
                .setTitleText(title);
    }


}
