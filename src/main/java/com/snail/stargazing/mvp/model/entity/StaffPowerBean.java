/*
 * Represents one permission entry as an expandable, multi-type list item: a title, a choice flag,
 * a mark and a list of child entries of the same class. getItemType gives the adapter the stored
 * type, and getLevel reports 0 for every entry. checkOrUnCheckAll sets the choice flag on the
 * entry and its direct children together. The entry crosses Parcel boundaries through
 * writeToParcel and the Parcel constructor, which must handle the fields in the same order.
 */
package com.snail.stargazing.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class StaffPowerBean extends AbstractExpandableItem implements MultiItemEntity, Parcelable {
    @Override
    public int getLevel() {
        // Returns 0 for every instance, including entries held in another entry's powers list.
        return 0;
    }

    private int powers_int;
    private String title;
    /**
     * checkOrUnCheckAll stores 1 for chosen and 0 for not chosen; setIs_choice accepts any int.
     */
    private int is_choice;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    private String mark;
    private List<StaffPowerBean> powers;
    private int p_int;
    /**
     * 列表条目类型
     */
    private int type;

    public int getP_int() {
        return p_int;
    }

    public void setP_int(int p_int) {
        this.p_int = p_int;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPowers_int() {
        return powers_int;
    }

    public void setPowers_int(int powers_int) {
        this.powers_int = powers_int;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(int is_choice) {
        this.is_choice = is_choice;
    }

    public List<StaffPowerBean> getPowers() {
        return powers;
    }

    public void setPowers(List<StaffPowerBean> powers) {
        this.powers = powers;
    }

    //全选或全不选，包括子权限
    public void checkOrUnCheckAll(boolean checkAll) {
        this.is_choice = checkAll ? 1 : 0;
        // When powers is null, only this entry's flag changes. Only direct children are updated,
        // because setIs_choice does not recurse, so grandchildren keep their old flags.
        if (this.powers != null) {
            for (StaffPowerBean bean :
                    this.powers) {
                bean.setIs_choice(checkAll ? 1 : 0);
            }
        }
    }

    @Override
    public int getItemType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields declared in this class are written, in this order; the Parcel
        // constructor reads them back in the same order, so a new field must be added at the same
        // position in both.
        dest.writeInt(this.powers_int);
        dest.writeString(this.title);
        dest.writeInt(this.is_choice);
        dest.writeString(this.mark);
        // Each child is written through its own writeToParcel, so the whole subtree is serialized.
        // A null list is read back as null by createTypedArrayList.
        dest.writeTypedList(this.powers);
        dest.writeInt(this.type);
        dest.writeInt(this.p_int);
    }

    public StaffPowerBean() {
    }

    protected StaffPowerBean(Parcel in) {
        this.powers_int = in.readInt();
        this.title = in.readString();
        this.is_choice = in.readInt();
        this.mark = in.readString();
        this.powers = in.createTypedArrayList(StaffPowerBean.CREATOR);
        this.type = in.readInt();
        this.p_int = in.readInt();
    }

    public static final Creator<StaffPowerBean> CREATOR = new Creator<StaffPowerBean>() {
        @Override
        public StaffPowerBean createFromParcel(Parcel source) {
            return new StaffPowerBean(source);
        }

        @Override
        public StaffPowerBean[] newArray(int size) {
            return new StaffPowerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
