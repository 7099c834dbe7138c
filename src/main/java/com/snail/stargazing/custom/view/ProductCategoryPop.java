/*
 * Shows a full-screen popup with a two-level category picker: the left list holds top-level
 * categories and the right list holds the children of whichever left row is checked. setSourceData
 * fills the left list, optionally inserts "all" entries, checks the first row and loads its
 * children. Tapping a left row swaps the right list's contents. Tapping a right row sends the pair
 * of ids to the listener and closes the popup. Both adapters are bound to the lists mSourceData
 * and mList, which the popup owns and always changes in place instead of replacing.
 */
package com.snail.stargazing.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.snail.stargazing.R;
import com.snail.stargazing.mvp.model.entity.Category;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryPop extends PopupWindow {
    private Context mContext;

    public ProductCategoryPop(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable lets outside touches dismiss the popup on older platform
        // versions; being transparent, it leaves the inflated layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.ClassFilterPopup);

        View view = View.inflate(mContext, R.layout.popup_category_filter, null);

        RecyclerView rvBigCategory = view.findViewById(R.id.rv_popup_category_big);
        RecyclerView rvSmallCategory = view.findViewById(R.id.rv_popup_category_small);
        // Tapping this view closes the popup without reporting any selection.
        view.findViewById(R.id.v_popup_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(view);

        rvBigCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvBigCategory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.colorBottomLine)
                .build());
        // The adapter keeps this exact list instance, so later updates clear and refill it rather
        // than assigning a new list.
        mSourceData = new ArrayList<>();
        pCategoryAdapter = new PCategoryAdapter(mSourceData);
        pCategoryAdapter.bindToRecyclerView(rvBigCategory);
        pCategoryAdapter.openLoadAnimation();
        pCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the left highlight first; every check() rebinds all rows, so the old
                // highlight clears too.
                pCategoryAdapter.check(position);
                //刷新右侧子分类
                mList.clear();
                // A parent whose child list is null or empty leaves the right list blank.
                if (mSourceData.get(position).getList() != null && !mSourceData.get(position).getList().isEmpty()) {
                    mList.addAll(mSourceData.get(position).getList());
                }
                // Passing -1 clears any old check, and its refresh redraws the new children, or
                // none.
                categoryAdapter.check(-1);
            }
        });

        rvSmallCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvSmallCategory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.colorBottomLine)
                .build());
        // mList is assigned after the left click listener is attached; the listener only reads it
        // on a tap, after init has finished.
        mList = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(mList);
        categoryAdapter.bindToRecyclerView(rvSmallCategory);
        categoryAdapter.openLoadAnimation();
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryAdapter.check(position);
                if (onCategorySelectListener != null) {
                    // The parent id comes from the left adapter's checked row, which is 0 until a
                    // left row is tapped. A null id from either level is sent as 0, so left row 2
                    // with id 15 and right row 0 with a null id gives onCategorySelect(15, 0).
                    Integer pid = mSourceData.get(pCategoryAdapter.checkedPosition).getCategory_id();
                    Integer cid = mList.get(position).getCategory_id();
                    onCategorySelectListener.onCategorySelect(pid == null ? 0 : pid, cid == null ? 0 : cid);
                    // Without a listener, the tap only moves the check mark and the popup stays
                    // open.
                    dismiss();
                }
            }
        });
    }

    private OnCategorySelectListener onCategorySelectListener;
    private List<Category> mSourceData;

    /**
     * Null or empty input changes nothing but still returns this for chaining. With addAll, the
     * caller's own list and its child lists are changed. For example, [A, B] becomes [All, A, B],
     * and each of the three then gets an All child at index 0. The new top-level All ends up with
     * just that one child.
     */
    public ProductCategoryPop setSourceData(List<Category> sourceData, boolean addAll) {
        if (null != sourceData && !sourceData.isEmpty()) {
            if (addAll) {
                //一级分类添加全部选项
                sourceData.add(0, new Category());
                sourceData.get(0).setName(mContext.getString(R.string.public_all));
                //二级分类添加全部选项
                for (Category sData : sourceData) {
                    if (sData.getList() == null) {
                        sData.setList(new ArrayList<Category>());
                    }
                    sData.getList().add(0, new Category());
                    sData.getList().get(0).setName(mContext.getString(R.string.public_all));
                }
            }
            // Copies into the adapter-bound list instead of keeping the caller's reference.
            mSourceData.clear();
            mSourceData.addAll(sourceData);
            // Resets the left highlight to row 0, and the next lines load row 0's children into
            // the right list.
            pCategoryAdapter.check(0);
            //填充默认二级分类
            mList.clear();
            if (mSourceData.get(0).getList() != null) {
                mList.addAll(mSourceData.get(0).getList());
            }
        }
        return this;
    }

    private List<Category> mList;
    private PCategoryAdapter pCategoryAdapter;
    private CategoryAdapter categoryAdapter;

    @Override
    public void showAsDropDown(View anchor) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, the popup is sized to the screen space below the anchor's visible
            // bottom edge. For example, a 1920 px tall display with the anchor bottom at 300 gives
            // a height of 1620.
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public ProductCategoryPop setOnCategorySelectListener(OnCategorySelectListener onCategorySelectListener) {
        this.onCategorySelectListener = onCategorySelectListener;
        return this;
    }

    /**
     * Receives the parent id and the child id, each 0 when the category's id is null.
     */
    public interface OnCategorySelectListener {
        void onCategorySelect(int pid, int cid);
    }

    private static class PCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        /**
         * Starts at 0 to match the row that setSourceData checks.
         */
        private int checkedPosition = 0;

        PCategoryAdapter(List<Category> data) {
            super(R.layout.item_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            // A row is drawn in the theme color only when its layout position equals
            // checkedPosition, and in the default color otherwise.
            helper.setText(R.id.tvItemText, item.getName())
                    .setTextColor(R.id.tvItemText, ContextCompat.getColor(mContext,
                            helper.getLayoutPosition() == checkedPosition ? R.color.colorTheme : R.color.color33));
        }

        void check(int position) {
            this.checkedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    private static class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        /**
         * -1 matches no row, so nothing in the right list starts out checked.
         */
        private int checkedPosition = -1;

        CategoryAdapter(List<Category> data) {
            super(R.layout.item_single_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            // The check icon and the text color both follow the same position comparison.
            helper.setImageResource(R.id.ivSingleCheck, checkedPosition == helper.getLayoutPosition() ?
                    R.mipmap.ic_check_on : R.mipmap.ic_check_off)
                    .setText(R.id.tvSingleCheck, item.getName())
                    .setTextColor(R.id.tvSingleCheck, ContextCompat.getColor(mContext,
                            helper.getLayoutPosition() == checkedPosition ? R.color.colorTheme : R.color.color33));
        }

        void check(int position) {
            this.checkedPosition = position;
            this.notifyDataSetChanged();
        }
    }
}
