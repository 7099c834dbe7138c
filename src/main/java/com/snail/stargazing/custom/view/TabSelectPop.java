/*
 * Shows a full-screen popup with a row of tabs above a vertical list of text options, where each
 * tab added through addList owns one list of strings. Selecting a tab copies that tab's strings
 * into the single list the adapter displays and highlights the row last picked on that tab, or row
 * 0 if none was picked. Tapping a row records it for the current tab, highlights it, dismisses the
 * popup and reports the choice to the listener. The per-tab lists and remembered rows are both
 * keyed by tab position, so they depend on addList adding tabs in order.
 */
package com.snail.stargazing.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.snail.stargazing.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TabSelectPop extends PopupWindow {

    private Context mContext;
    private Adapter mAdapter;
    private List<String> mList;
    private TabLayout tabLayout;
    /**
     * Keys are tab positions 0, 1, 2… in the order addList was called; the array stays null until
     * the first addList call.
     */
    private SparseArray<List<String>> listSparseArray;
    private OnSelectListener onSelectListener;
    /**
     * Maps a tab position to the row last tapped on that tab.
     */
    private SparseArray<Integer> selectedItemCache;

    public TabSelectPop(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.ClassFilterPopup);
        //跟布局
        View view = View.inflate(mContext, R.layout.pop_tab_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.rvTab);
        tabLayout = view.findViewById(R.id.tab);
        // Tapping the empty area outside the list closes the popup without reporting any
        // selection.
        view.findViewById(R.id.tabEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);

        selectedItemCache = new SparseArray<>();

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listSparseArray != null && listSparseArray.size() != 0) {
                    // mList is the list the adapter was built on, so it is cleared and refilled in
                    // place rather than replaced.
                    mList.clear();
                    mList.addAll(listSparseArray.get(tab.getPosition()));

                    // A tab with no recorded tap gets null here and falls back to row 0; for
                    // example, switching to tab 1 before any tap there highlights its first row.
                    int selected = selectedItemCache.get(tab.getPosition()) == null ? 0 : selectedItemCache.get(tab.getPosition());
                    mAdapter.setFilterIndex(selected);

                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始化recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginResId(R.dimen.dp_20)
                .colorResId(R.color.colorBottomLine)
                .build());
        mList = new ArrayList<>();

        mAdapter = new Adapter(mList);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // SparseArray.append overwrites an existing key, so a second tap on the same tab
                // replaces the remembered row.
                selectedItemCache.append(tabLayout.getSelectedTabPosition(), position);

                mAdapter.setFilterIndex(position);
                mAdapter.notifyDataSetChanged();

                // Dismissing first does not affect the values passed below, because mList still
                // holds the current tab's strings.
                dismiss();

                if (onSelectListener != null) {
                    // The tapped string is passed as both the first and the last argument.
                    onSelectListener.onSelect(mList.get(position),
                            tabLayout.getSelectedTabPosition(), position, mList.get(position));
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * The new tab's index equals the current count, so tab positions stay aligned with
     * listSparseArray keys. It returns this so calls can be chained.
     */
    public TabSelectPop addList(String title, List<String> list) {
        if (listSparseArray == null) {
            listSparseArray = new SparseArray<>();
        }
        int position = listSparseArray.size();
        listSparseArray.append(position, list);
        tabLayout.addTab(tabLayout.newTab().setText(title), position);

        //默认选中第一个
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
        return this;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // On Android N and above, the height runs from the anchor's visible bottom to the
            // screen bottom instead of MATCH_PARENT; for example, a 1920 px screen and an anchor
            // bottom of 300 give 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface OnSelectListener {
        void onSelect(String classes, int tabPosition, int itemPosition, String tabItemText);
    }

    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Position of the row drawn in the theme color; all other rows use color33. It starts at
         * 0.
         */
        private int filterIndex;

        Adapter(List<String> list) {
            super(R.layout.item_text, list);
        }

        void setFilterIndex(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Rows are compared by layout position, so the highlight follows the row's place in
            // mList rather than its text.
            helper.setText(R.id.tvItemText, item)
                    .setTextColor(R.id.tvItemText, ContextCompat.getColor(mContext,
                            helper.getLayoutPosition() == filterIndex ? R.color.colorTheme : R.color.color33));
        }
    }
}
