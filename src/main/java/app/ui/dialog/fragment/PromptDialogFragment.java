/*
 * Shows a full-width, centered prompt dialog with no title and a transparent background, whose
 * message comes from formatting a string resource with one argument. onCreateView sets up the
 * dialog window and key handling before inflating the layout. onViewCreated then wires a
 * click-to-close view and fills the message, finding both through findCachedView, which memoises
 * lookups in viewCache until onDestroyView clears it. Both close paths, the back key and the
 * click, go through dismissDialog.
 */
package app.ui.dialog.fragment;

import kotlin.jvm.internal.StringCompanionObject;

import app.core.StringDecryptor;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description:  提示对话框
 */
public final class PromptDialogFragment extends DialogFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final void onCloseClick(PromptDialogFragment promptDialogFragment, View view) {
        promptDialogFragment.dismissDialog();
    }

    /**
     * Runs for every key the dialog receives; only the back key closes it, and no key reaches the
     * dialog's own handling.
     */
    public static final boolean onBackKey(PromptDialogFragment promptDialogFragment, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 为返回键，按键事件一律消费掉
        if (i == 4) {
            promptDialogFragment.dismissDialog();
            return true;
        }
        return true;
    }


    /**
     * Returns the cached view for the id, otherwise looks it up under getView() and caches it. It
     * returns null when there is no view yet or the id is absent, and such misses are not cached,
     * so a later call retries.
     */
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final void dismissDialog() {
        // Skips the state-saved check, so closing after onSaveInstanceState does not throw.
        dismissAllowingStateLoss();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // requestWindowFeature(1), FEATURE_NO_TITLE, has to come before the dialog gets content,
        // which is why it runs ahead of the inflate below.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(1);
        }
        Dialog styledDialog = getDialog();
        if (styledDialog != null) {
            Window window = styledDialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // These values are MATCH_PARENT (-1) width, WRAP_CONTENT (-2) height and
                // Gravity.CENTER (17). Together with zero decor padding and the transparent
                // ColorDrawable(0), the layout spans the full width with no frame around it.
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 17;
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        Dialog keyDialog = getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                // android.content.DialogInterface.OnKeyListener
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    boolean handled;
                    handled = PromptDialogFragment.onBackKey(PromptDialogFragment.this, dialogInterface, i, keyEvent);
                    return handled;
                }
            });
        }
        // Inflated with attachToRoot false, because the DialogFragment places the returned view
        // into the dialog itself.
        return layoutInflater.inflate(ResourceIdBlockC.layoutMainId, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clears after super so no cached view outlives its destroyed hierarchy; a recreated view
        // gets fresh lookups.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findCachedView = findCachedView(ResourceIdBlockD.viewInputId);
        if (findCachedView != null) {
            findCachedView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    PromptDialogFragment.onCloseClick(PromptDialogFragment.this, view2);
                }
            });
        }
        // The template is filled with one argument; Arrays.copyOf(args, 1) gives the same
        // one-element array.
        TextView messageView = (TextView) findCachedView(ResourceIdBlockD.viewMenuId);
        if (messageView != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String template = view.getContext().getString(ResourceIdBlockE.stringTagId);
            Object[] args = {StringDecryptor.decrypt("")};
            String messageText = String.format(template, Arrays.copyOf(args, 1));
            messageView.setText(messageText);
        }
    }


    @Override // androidx.fragment.app.DialogFragment
    public void show(FragmentManager fragmentManager, String str) {
        // Any Exception from the base show is caught and dropped, so the caller receives no error
        // either way.
        try {
            super.show(fragmentManager, str);
        } catch (Exception e) {
        }
    }
}
