/*
 * A rounded, centred confirm dialog with an optional title and content and one or two buttons,
 * configured through Builder. Builder collects settings in a RoundDialogEntity, and build() hands
 * that entity to the private constructor. The constructor inflates the data-binding layout,
 * applies text, colors and visibility in initView, and wires clicks, cancelability and the dismiss
 * listener in initEvent. Each button runs its optional callback and then dismisses the dialog.
 * Callbacks are read from the entity at click time.
 */
package com.snail.common.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.snail.common.R;
import com.snail.common.databinding.DialogCustomRoundBinding;

public class RoundDialog extends Dialog implements View.OnClickListener {

    private DialogCustomRoundBinding binding;
    /**
     * This is the builder's own entity, held by reference.
     */
    private RoundDialogEntity mEntity;

    private RoundDialog(Context context, RoundDialogEntity data) {
        super(context, R.style.RoundCornerDialog);

        mEntity = data;
        // The only caller, Builder, always passes an entity, so this default guards direct use
        // only.
        if (data == null) {
            mEntity = new RoundDialogEntity();
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_custom_round, null, false);
        setContentView(binding.getRoot());
        init();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

    }

    private void init() {
        initView();
        initEvent();
    }

    private void initView() {
        // The title view is set VISIBLE only when a title is given; otherwise it keeps the
        // layout's visibility.
        if (!TextUtils.isEmpty(mEntity.getTitle())) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(mEntity.getTitle());
        }
        if (!TextUtils.isEmpty(mEntity.getContent())) {
            binding.tvMessage.setText(mEntity.getContent());
            // Lets ClickableSpans in CharSequence content respond to taps; the transparent
            // highlight keeps a tapped span from getting a colored background.
            binding.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvMessage.setHighlightColor(Color.TRANSPARENT);
            // Gravity is applied only together with content; the entity's default is
            // Gravity.CENTER.
            binding.tvMessage.setGravity(mEntity.getContentGravity());
        }
        if (!TextUtils.isEmpty(mEntity.getCancel())) {
            binding.tvCancel.setText(mEntity.getCancel());
        }
        if (!TextUtils.isEmpty(mEntity.getConfirm())) {
            binding.tvConfirm.setText(mEntity.getConfirm());
        }
        // -1 is the entity default and keeps the layout's text color.
        if (mEntity.getCancelColor() != -1) {
            binding.tvCancel.setTextColor(mEntity.getCancelColor());
        }
        if (mEntity.getConfirmColor() != -1) {
            binding.tvConfirm.setTextColor(mEntity.getConfirmColor());
        }
        // Single mode hides only the cancel button; confirm stays.
        if (mEntity.isSingle()) {
            binding.tvCancel.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        // The entity's default is true, so the back key closes the dialog unless cancelable(false)
        // was called.
        setCancelable(mEntity.isCancelable());
        if (mEntity.getDismissListener() != null) {
            setOnDismissListener(mEntity.getDismissListener());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvCancel) {
            if (mEntity.getCancelCallback() != null) {
                // The callback runs before dismiss, so any dismiss listener fires after it.
                mEntity.getCancelCallback().onClick(v);
            }
            dismiss();
        } else if (v == binding.tvConfirm) {
            if (mEntity.getConfirmCallback() != null) {
                mEntity.getConfirmCallback().onClick(v);
            }
            dismiss();
        }
    }


    /**
     * Button click callback; it receives the tapped button view.
     */
    public interface SingleCallback {
        void onClick(View v);
    }

    /**
     * Fluent builder in which every setter writes into one entity. Each build() creates a new
     * dialog over that same entity, so callbacks changed later also reach dialogs already built.
     */
    public static class Builder {
        private Context context;
        private RoundDialogEntity entity;

        public Builder(Context context) {
            this.context = context;
            this.entity = new RoundDialogEntity();
        }

        public Builder title(String title) {
            entity.setTitle(title);
            return this;
        }

        public Builder title(int title) {
            // The int overloads treat the value as a string resource id and resolve it through the
            // builder's context.
            entity.setTitle(context.getString(title));
            return this;
        }

        public Builder content(String content) {
            entity.setContent(content);
            return this;
        }

        public Builder content(int content) {
            entity.setContent(context.getString(content));
            return this;
        }

        /**
         * Keeps spans such as ClickableSpan; a String argument picks the String overload instead,
         * which stores the value the same way.
         */
        public Builder content(CharSequence content) {
            entity.setContent(content);
            return this;
        }

        public Builder contentGravity(int contentGravity) {
            entity.setContentGravity(contentGravity);
            return this;
        }

        public Builder cancel(String cancel) {
            entity.setCancel(cancel);
            return this;
        }

        public Builder cancel(int cancel) {
            entity.setCancel(context.getString(cancel));
            return this;
        }

        public Builder cancelColor(int cancelColor) {
            entity.setCancelColor(cancelColor);
            return this;
        }

        public Builder confirm(String confirm) {
            entity.setConfirm(confirm);
            return this;
        }

        public Builder confirm(int confirm) {
            entity.setConfirm(context.getString(confirm));
            return this;
        }

        public Builder confirmColor(int confirmColor) {
            entity.setConfirmColor(confirmColor);
            return this;
        }

        public Builder cancelCallback(SingleCallback cancelCallback) {
            entity.setCancelCallback(cancelCallback);
            return this;
        }

        public Builder confirmCallback(SingleCallback confirmCallback) {
            entity.setConfirmCallback(confirmCallback);
            return this;
        }

        public Builder dismissListener(OnDismissListener dismissListener) {
            entity.setDismissListener(dismissListener);
            return this;
        }

        public Builder singleBtn(boolean single) {
            entity.setSingle(single);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            entity.setCancelable(cancelable);
            return this;
        }

        public RoundDialog build() {
            return new RoundDialog(context, entity);
        }

        /**
         * Builds a fresh dialog on each call and shows it without returning it, so the caller
         * holds no reference with which to dismiss it.
         */
        public void show() {
            build().show();
        }

    }

    /**
     * Settings holder with these defaults: no title or content, centred content, -1 for both
     * colors meaning unset, two buttons, and cancelable true.
     */
    public static class RoundDialogEntity {
        private String title;
        private String cancel;
        private String confirm;
        /**
         * When true, initView hides the cancel button.
         */
        private boolean isSingle;
        private CharSequence content;
        /**
         * Used only when content is non-empty.
         */
        private int contentGravity = Gravity.CENTER;
        /**
         * -1 marks an unset color, so initView keeps the layout's color.
         */
        private int cancelColor = -1;
        private int confirmColor = -1;
        private boolean cancelable = true;
        private SingleCallback cancelCallback;
        private SingleCallback confirmCallback;
        private OnDismissListener dismissListener;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public CharSequence getContent() {
            return content;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }

        public int getContentGravity() {
            return contentGravity;
        }

        public void setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
        }

        public String getCancel() {
            return cancel;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public int getCancelColor() {
            return cancelColor;
        }

        public void setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
        }

        public String getConfirm() {
            return confirm;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public int getConfirmColor() {
            return confirmColor;
        }

        public void setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
        }

        public boolean isSingle() {
            return isSingle;
        }

        public void setSingle(boolean single) {
            isSingle = single;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public SingleCallback getCancelCallback() {
            return cancelCallback;
        }

        public void setCancelCallback(SingleCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
        }

        public SingleCallback getConfirmCallback() {
            return confirmCallback;
        }

        public void setConfirmCallback(SingleCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
        }

        public OnDismissListener getDismissListener() {
            return dismissListener;
        }

        public void setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }
    }

}
