/*
 * Shows the privacy screen: the version label, a back button that finishes the activity, and two
 * underlined text links that open the shared web route with a title and page address from string
 * resources, one for help and one for the policy. All views are found through a lazily filled id
 * cache.
 */
package app.settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cdandroid.hzshorcts.R;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.main.tabs.StringIds;
import app.sdk.AppSdk;
import app.ui.activity.SecureActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrivacyActivity extends SecureActivity {
    /**
     * Cache for findCachedView; it lives as long as the activity and is not cleared in this class.
     */
    public Map<Integer, View> viewCache;

    public PrivacyActivity()
    {
        Map<Integer, View> linkedHashMap = new LinkedHashMap<>();
        this.viewCache = linkedHashMap;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_privacy);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // Views in onCreate are cast and used without null checks, so the activity_privacy layout
        // must contain every id looked up here or a NullPointerException follows.
        TextView textView = (TextView)findCachedView(ResourceIds.version_label);
        textView.setText(AppSdk.getVersionLabel());
        ((ImageView) findCachedView(ResourceIds.back_button)).setOnClickListener(v -> onBackClicked(this, v));

        SpannableString contactString = new SpannableString(((TextView)findCachedView(ResourceIds.contact_link)).getText().toString());
        // Underlines characters 0 to 3 of the link text, so for a text like "Help us" only "Help"
        // is underlined; the text must be at least four characters long or setSpan throws
        // IndexOutOfBoundsException.
        contactString.setSpan(new UnderlineSpan(), 0, 4, 33);
        ((TextView)findCachedView(ResourceIds.contact_link)).setText(contactString);
        ((TextView)findCachedView(ResourceIds.contact_link)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findCachedView(ResourceIds.contact_link)).setOnClickListener(v -> onContactClicked(this, v));

        SpannableString privacyString = new SpannableString(((TextView)findCachedView(ResourceIds.policy_link)).getText().toString());
        privacyString.setSpan(new UnderlineSpan(), 0, 4, 33);
        ((TextView)findCachedView(ResourceIds.policy_link)).setText(privacyString);
        ((TextView)findCachedView(ResourceIds.policy_link)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findCachedView(ResourceIds.policy_link)).setOnClickListener(v -> onPolicyClicked(this, v));
    }

    /**
     * Static with the activity passed in, so the lambdas in onCreate forward to it with this.
     */
    public static final void onBackClicked(PrivacyActivity privacyActivity, View view) {
        privacyActivity.finish();
    }

    public static final void onContactClicked(PrivacyActivity privacyActivity, View view) {
        // Navigates to the web route with two string extras whose keys also come from resources:
        // the help title and the help page URL.
        ARouter.getInstance().build(privacyActivity.getString(R.string.web_route)).withString(privacyActivity.getString(R.string.web_extra_title), privacyActivity.getString(StringIds.help_title)).withString(privacyActivity.getString(R.string.web_extra_url), privacyActivity.getString(R.string.help_page_url)).navigation();
    }

    public static final void onPolicyClicked(PrivacyActivity privacyActivity, View view) {
        // Same web route as the contact link, but with the policy title and the policy page URL.
        ARouter.getInstance().build(privacyActivity.getString(R.string.web_route)).withString(privacyActivity.getString(R.string.web_extra_title), privacyActivity.getString(StringIds.policy_title)).withString(privacyActivity.getString(R.string.web_extra_url), privacyActivity.getString(R.string.wp_policy_url)).navigation();
    }

    /**
     * The cache is checked first; on a miss the activity's content view is searched and only a
     * found view is cached, so a missing id returns null and is looked up again on every call.
     */
    public View findCachedView(int i) {
        View view;
        Map<Integer, View> cache = this.viewCache;
        View view2 = cache.get(i);
        if (view2 == null) {
            if ((view = findViewById(i)) == null) {
                return null;
            }
            cache.put(i, view);
            return view;
        }
        return view2;
    }
}
