/*
 * Shows a modal consent dialog with two buttons and a text containing two tappable links, and
 * reports the user's choice through a Boolean callback. onCreate calls initViews, which finds the
 * buttons, wires them to the static click handlers, and then calls initAgreementText. That method
 * fills a text view with the styled string from buildAgreementText. Either button dismisses the
 * dialog and then invokes the callback: true for confirm, false for the other button. Each link
 * opens a web page through ARouter, passing a title and a URL read from ChannelHub.
 */
package app.ui.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.alibaba.android.arouter.launcher.ARouter;
import analytics.events.ChannelHub;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.TextIds;
import app.resources.ViewIds;
import app.core.StringDecryptor;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cdandroid.hzshorcts.R;

/**
 * 协议弹窗
 */
@SuppressLint("InflateParams")
public final class AgreementDialog extends BaseDialog {

    public TextView confirmButton; // 同意按钮
    public TextView agreementText; // 不同意按钮
    /**
     * Receives true from the confirm button and false from the other button, always after the
     * dialog has been dismissed.
     */
    public final Function1<Boolean, Unit> callback; // 回调

    public AgreementDialog(Context context,
                           Function1<? super Boolean, Unit> callback) {
        // 调用父类构造函数，传入由布局填充的视图
        super(context, LayoutInflater.from(context).inflate(LayoutIds.pageLayoutId, new FrameLayout(context)),
                -1, 0,0,24, null);
        // The cast narrows the wildcard so that invoke(true) type-checks; a function that accepts
        // any supertype of Boolean also accepts a Boolean.
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    public static final void onConfirmClick(AgreementDialog dialog, View view) {
        // Dismissing first means the callback runs with this dialog already closed.
        dialog.dismiss();
        dialog.callback.invoke(true);
    }

    public static final void onCancelClick(AgreementDialog dialog, View view) {
        dialog.dismiss();
        dialog.callback.invoke(false);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // 获取相关控件
        confirmButton = findViewById(ViewIds.buttonId);
        // Either lookup returns null if the layout lacks that id, and the checks below then skip
        // that listener.
        agreementText = findViewById(ViewIds.imageId);

        // 设置按钮点击事件
        if (confirmButton != null) {
            confirmButton.setOnClickListener(view -> onConfirmClick(this, view));
        }
        // 设置不同意按钮点击事件
        if (agreementText != null) {
            agreementText.setOnClickListener(view -> onCancelClick(this, view));
        }
        // 初始化协议文本
        initAgreementText();
    }

    /**
     * 初始化协议文本
     */
    public final void initAgreementText() {
        // Unlike the buttons, this view is not null-checked, so the layout must contain it or
        // setText throws. The movement method is needed because ClickableSpan.onClick fires only
        // when the TextView uses LinkMovementMethod.
        TextView versionText = findViewById(ViewIds.dividerId);
        // 构建并设置文本内容
        versionText.setText(buildAgreementText());
        // 设置链接点击效果
        versionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 构建协议文本内容
     */
    public final SpannableString buildAgreementText() {
        // 基础文本
        String text = getContext().getString(TextIds.errorTextId);

        // 创建 SpannableString 并设置文本样式
        SpannableString spannableString = new SpannableString(text);
        // 设置颜色和加粗样式
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorIds.accentColorId)), 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are UTF-16 indices, start-inclusive and end-exclusive. [10,18) covers the eight
        // characters at 10 through 17, and [3,9) covers the six at 3 through 8. The resource
        // string must therefore be at least 18 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorIds.accentColorId)), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            // Tapping within [10,18) opens the web route with the subtitle text as the title and
            // the agreement URL, read at click time.
            @Override
            public void onClick(View widget) {
                // 通过路由跳转，并传入标题等参数
                ARouter.getInstance()
                        .build(getContext().getString(R.string.web_route))
                        .withString(getContext().getString(R.string.web_extra_title), getContext().getString(TextIds.subtitleTextId))
                        .withString(getContext().getString(R.string.web_extra_url), ChannelHub.getWpChannel().getAgreementUrl())
                        .navigation();
            }

            // Not calling super drops ClickableSpan's default link color and underline, so the
            // link paints in the primary color with no underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), ColorIds.primaryColorId));
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            // Range [3,9) opens the same route with the same extra keys, but passes the title text
            // and the policy URL instead.
            @Override
            public void onClick(View widget) {
                // 通过路由跳转，并传入标题等参数
                ARouter.getInstance()
                        .build(getContext().getString(R.string.web_route))
                        .withString(getContext().getString(R.string.web_extra_title), getContext().getString(TextIds.titleTextId))
                        .withString(getContext().getString(R.string.web_extra_url), ChannelHub.getWpChannel().getPolicyUrl())
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), ColorIds.primaryColorId));
            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both cancel flags are turned off, so neither the back key nor a tap outside closes the
        // dialog; the buttons are the way out.
        super.onCreate(savedInstanceState);

        // 初始化视图
        initViews();
        // 点击外部不消失
        setCanceledOnTouchOutside(false);
        // 设置对话框不可取消
        setCancelable(false);
    }
}
