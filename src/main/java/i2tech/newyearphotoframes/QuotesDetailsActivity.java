/*
 * Shows one quote from the static list QuotesListingActivity.arrayListQuotes, starting at the
 * position passed in the intent. Previous and next buttons move within the list's bounds, and the
 * action bar title shows the 1-based position and the total. Done copies the visible text into
 * AddTextActivity.strQuotes, sets Constants.isFromQuotes and opens AddTextActivity. A Facebook
 * native ad is loaded into its own container independently of the quote display.
 */
package i2tech.newyearphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import utils.AdConfig;
import utils.Constants;

public class QuotesDetailsActivity extends FBAdUtilsActivity implements View.OnClickListener {

    private TextView tvData;

    /**
     * Index into QuotesListingActivity.arrayListQuotes. It is changed only by the prev and next
     * buttons after the first read.
     */
    int position = 0;

    //region Activity Events

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        loadFBNativeAd();
        if (getIntent() != null) {
            // Without the extra, the screen starts at the first quote.
            position = getIntent().getIntExtra(Constants.selectedQuotePosition, 0);
        }
        // The shared list must be filled and the index in range before this screen opens, because
        // get(position) is called without a check.
        tvData.setText(QuotesListingActivity.arrayListQuotes.get(position).getBody());
        setActionbarTitle(position);
    }

    private void init() {
        tvData = findViewById(R.id.tvData);

        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);

        // ScrollingMovementMethod lets a long quote scroll inside the TextView.
        tvData.setMovementMethod(new ScrollingMovementMethod());
    }

    //endregion Activity Events

    //region Options Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_Done:

                // The flag and the quote text are set before AddTextActivity starts, so they are
                // ready when it opens. finish() removes this screen, so leaving AddTextActivity
                // does not come back here.
                Constants.isFromQuotes = true;
                AddTextActivity.strQuotes = tvData.getText().toString();
                startActivity(new Intent(this, AddTextActivity.class));
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //endregion Options Menu

    //region Listeners

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnPrev:
                // Scrolling resets to the top before any bounds check, so even a click at either
                // end brings the text back to its start.
                tvData.scrollTo(0, 0);
                // At index 0 the previous button changes nothing.
                if (position != 0) {
                    position = position - 1;
                    tvData.setText(QuotesListingActivity.arrayListQuotes.get(position)
                            .getBody());
                }
                break;

            case R.id.btnNext:
                tvData.scrollTo(0, 0);

                // The next button stops at the last index. With 10 quotes, position 9 stays at 9.
                if (position != QuotesListingActivity.arrayListQuotes.size() - 1) {
                    position = position + 1;
                    tvData.setText(QuotesListingActivity.arrayListQuotes.get(position)
                            .getBody());
                }

                break;
        }
        // The title is refreshed after every click, whether or not the position moved.
        setActionbarTitle(position);

    }

    @Override
    public void onBackPressed() {

        // Back always opens the quote list explicitly and finishes this screen.
        startActivity(new Intent(this, QuotesListingActivity.class));
        finish();
        super.onBackPressed();
    }

    //endregion Listeners

    //region User-Defined Methods

    void setActionbarTitle(int position) {
        // Set Actionbar title
        getSupportActionBar().setTitle(String.format(getString(R.string.strTitleQuoteDetail),
                String.valueOf(position + 1), String.valueOf(QuotesListingActivity.arrayListQuotes.size())));
    }

    /**
     * The ad views are looked up here so the listener can fill them in when the ad arrives. The
     * unit and its loading label start in whatever state the layout defines.
     */
    private void loadFBNativeAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.fb_native_ad_container);
        MediaView mvAdMedia = findViewById(R.id.native_ad_media);
        TextView tvAdTitle = findViewById(R.id.native_ad_title);
        TextView tvAdBody = findViewById(R.id.native_ad_body);
        TextView tvAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView tvAdSponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button btnAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        MediaView ivAdIcon = findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        LinearLayout ad_unit = findViewById(R.id.ad_unit);

        // Create a native ad request with the placement ID
        NativeAd nativeAd = new NativeAd(this, AdConfig.FB_NATIVE);

        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        ad_unit.setVisibility(View.GONE);
                        // On failure, the ad unit and the loading label are both hidden, so no
                        // empty ad space is left.
                        findViewById(R.id.tvAdLoading).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore ads other than the one requested here
                        if (nativeAd != ad) {
                            return;
                        }
                        // Show the ad unit
                        ad_unit.setVisibility(View.VISIBLE);
                        findViewById(R.id.tvAdLoading).setVisibility(View.GONE);
                        // Set the Text.
                        tvAdTitle.setText(nativeAd.getAdvertiserName());
                        tvAdBody.setText(nativeAd.getAdBodyText());
                        tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                        tvAdSponsoredLabel.setText(R.string.sponsored);
                        btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                        // INVISIBLE keeps the button's space when the ad has no call to action, so
                        // the layout does not shift.
                        btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(ivAdIcon);
                        clickableViews.add(mvAdMedia);
                        clickableViews.add(btnAdCallToAction);
                        AdOptionsView adOptionsView = new AdOptionsView(QuotesDetailsActivity.this,
                                nativeAd, null);
                        // Add the AdChoices icon
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView);
                        // Only the icon, media view and button are registered as clickable, inside
                        // the given native ad layout.
                        nativeAd.registerViewForInteraction(nativeAdLayout, mvAdMedia, ivAdIcon, clickableViews);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                };
        // Loading starts at once, and the listener attached here receives every result.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener).build());
    }
    //endregion User-Defined Methods

}
