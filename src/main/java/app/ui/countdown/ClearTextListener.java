/*
 * Animator listener that, when an animation ends, replaces the held TextView's text with a
 * decrypted string constant.
 */
package app.ui.countdown;

import app.core.StringDecryptor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class ClearTextListener extends AnimatorListenerAdapter {
   public final TextView view;

   public ClearTextListener(TextView textView) {
      this.view = textView;
   }

   @Override
   public void onAnimationEnd(Animator anim) {
      super.onAnimationEnd(anim);
      // Android also delivers this after cancel() on a running animator.
      this.view.setText(StringDecryptor.decrypt("Ug=="));
   }
}
