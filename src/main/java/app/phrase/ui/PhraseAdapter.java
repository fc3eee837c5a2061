/*
 * Binds PhraseBean items into a multi-type list where each item's type selects its layout. Type 1
 * items show the user's avatar and nickname, a message formatted with the nickname, and two sets
 * of four cells for positions 0 to 3. bindBlankView fills those cells from the question characters
 * and the first blank index. Any other type binds only avatar and nickname. Every lookup uses
 * getViewOrNull and skips missing views, so a layout may lack some cells.
 */
package app.phrase.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.core.StringDecryptor;
import app.core.image.loader.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.Arrays;
import java.util.List;

public final class PhraseAdapter extends BaseMultiItemQuickAdapter<PhraseBean, BaseViewHolder> {

    /**
     * Passes null as the initial list, so the adapter starts empty until data is set.
     */
    public PhraseAdapter() {
        super(null);
        addItemType(1, LayoutRes2.layoutUserPhrase);
        addItemType(2, LayoutRes2.layoutRobotPhrase);
    }

    // Text cells hide the character at the blank position; image cells mark that position.
    public final void bindBlankView(View view, int position, PhraseBean phraseBean) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            List<String> question = phraseBean.getQuestion();
            // getOrNull yields null for a position past the list, so a short question leaves the
            // cell's text empty instead of throwing.
            textView.setText(question != null ? CollectionsKt.getOrNull(question, position) : null);
            List<Integer> blank_index = phraseBean.getBlank_index();
            boolean z = false;
            if (blank_index != null) {
                // Only the first blank index counts; a null or empty list means no position is the
                // blank.
                Integer num = CollectionsKt.getOrNull(blank_index, 0);
                if (num != null) {
                    if (num.intValue() == position) {
                        z = true;
                    }
                }
            }
            // !(z ^ true) equals z, so the blank cell becomes GONE (8) and the others VISIBLE (0);
            // with blank index 2, cell 2 hides and cells 0, 1 and 3 show.
            textView.setVisibility(!(z ^ true) ? 8 : 0);
            return;
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            List<Integer> blank_index2 = phraseBean.getBlank_index();
            boolean z2 = false;
            if (blank_index2 != null) {
                Integer num2 = CollectionsKt.getOrNull(blank_index2, 0);
                if (num2 != null) {
                    if (num2.intValue() == position) {
                        z2 = true;
                    }
                }
            }
            // With blank index 1, the image at position 1 gets drawableBlankFilled and the rest
            // get drawableBlankEmpty. A view that is neither a TextView nor an ImageView, null
            // included, is left untouched.
            imageView.setImageResource(z2 ? DrawableRes2.drawableBlankFilled : DrawableRes2.drawableBlankEmpty);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PhraseBean phraseBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(phraseBean, StringDecryptor.decrypt(""));
        if (baseViewHolder.getItemViewType() == 1) {
            ImageView imageView = (ImageView) baseViewHolder.getViewOrNull(ViewIds.avatarView);
            if (imageView != null) {
                RoboUserBean user = phraseBean.getUser();
                // A missing user passes null as the picture.
                ImageLoader.load(imageView, user != null ? user.getPic() : null);
            }
            TextView textView = (TextView) baseViewHolder.getViewOrNull(ViewIds.nicknameView);
            if (textView != null) {
                RoboUserBean user2 = phraseBean.getUser();
                textView.setText(user2 != null ? user2.getNickName() : null);
            }
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Object[] objArr = new Object[1];
            String string = baseViewHolder.itemView.getContext().getString(StringRes.stringNicknameFormat);
            Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
            RoboUserBean user3 = phraseBean.getUser();
            objArr[0] = user3 != null ? user3.getNickName() : null;
            // The format string is read from resources on each bind and takes the nickname as its
            // single argument; the result is shown only if messageView exists.
            String format = String.format(string, Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
            TextView textView2 = (TextView) baseViewHolder.getViewOrNull(ViewIds.messageView);
            if (textView2 != null) {
                textView2.setText(format);
            }
            // Blank and answer cells for the same index bind identically, so both sets mirror the
            // question characters and treat the same position as the blank.
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.blankCell0), 0, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.blankCell1), 1, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.blankCell2), 2, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.blankCell3), 3, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.answerCell0), 0, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.answerCell1), 1, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.answerCell2), 2, phraseBean);
            bindBlankView(baseViewHolder.getViewOrNull(ViewIds.answerCell3), 3, phraseBean);
            return;
        }
        // Items of any type other than 1 reach here and get only avatar and nickname.
        ImageView imageView2 = (ImageView) baseViewHolder.getViewOrNull(ViewIds.avatarView);
        if (imageView2 != null) {
            RoboUserBean user4 = phraseBean.getUser();
            ImageLoader.load(imageView2, user4 != null ? user4.getPic() : null);
        }
        TextView textView3 = (TextView) baseViewHolder.getViewOrNull(ViewIds.nicknameView);
        if (textView3 != null) {
            RoboUserBean user5 = phraseBean.getUser();
            textView3.setText(user5 != null ? user5.getNickName() : null);
        }
    }
}
