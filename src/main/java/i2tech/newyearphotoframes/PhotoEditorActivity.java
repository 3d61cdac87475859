/*
 * Runs the frame editor: the frame image named in the launching intent becomes the background of
 * ivFrames, the photo comes from the shared Constants.bitmapPhoto, and text or sticker bitmaps are
 * stacked on the photoSorter overlay. Adding the first overlay switches touch handling from the
 * photo to the overlay layer, and "remove all" switches it back. Each save, share or wallpaper
 * request records its action, may first show an interstitial ad whose close callback performs the
 * output, and then runs saveImageAsyncTask. A successful result opens a dialog that advances the
 * ad counter and offers to start over with a new photo or to open the creations screen.
 */
package i2tech.newyearphotoframes;

import Adapter.StickerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import collageview.CollageView;
import collageview.MultiTouchListener;

import com.facebook.ads.AdView;

import emum.EnumDialogButtonClick;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.ImageEntry;

import touchcode.PhotoSorterView;

import util.Picker;

import utils.AdMobUtils;
import utils.AppPreferences;
import utils.Constants;
import utils.DialogUtils;
import utils.Utility;

/**
 * Editor screen. The photo sits in ivPhoto, the chosen frame is drawn as the background of
 * ivFrames, and text and stickers live in the photoSorter layer inside frmText. Save, share and
 * wallpaper all render llMain into one bitmap, so whatever llMain contains ends up in the output.
 */
public class PhotoEditorActivity extends FBAdUtilsActivity implements View.OnClickListener, Picker.PickListener {

    private CollageView ivPhoto;
    private ImageView ivFrames;
    /**
     * Static hand-off for a rendered text bitmap. onResume adds it to the overlay once and then
     * sets it back to null, so it is never added twice.
     */
    public static Bitmap bitmapText = null;
    private FrameLayout frmText;
    private PhotoSorterView photoSorter;
    private LinearLayout llMain;
    /**
     * Menu item id of the latest output request. The ad callbacks read it when the ad closes, so
     * the deferred save runs the action the user picked.
     */
    private int actionPerform = 0;
    /**
     * Ads run when the stored counter is a multiple of this value. With 2, counters 0, 2 and 4
     * show an ad, while 1 and 3 save at once.
     */
    private int adInterval = 2;
    AdView adViewBannerRect;
    AdMobUtils adMobUtils;
    /**
     * Set when AdMob fails to load. The menu then shows the Facebook interstitial that was loaded
     * as a fallback.
     */
    boolean isAdMobLoadFailed = false;
    private ImageView ivHint, ivHintClose;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed and the field is nulled, so no later code reuses the released
        // view.
        if (adViewBannerRect != null) {
            adViewBannerRect.destroy();
            adViewBannerRect = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending text bitmap puts the screen in overlay mode. The photo loses its touch
        // listener, and frmText is shown with a listener that leaves events unconsumed.
        if (bitmapText != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapText);
            photoSorter.addImage(getApplicationContext(), bitmapDrawable);

            ivPhoto.setOnTouchListener(null);
            frmText.setVisibility(View.VISIBLE);
            frmText.setOnTouchListener((v, event) -> false);
            bitmapText = null;
        }
        // The photo is re-applied on every resume, so whatever Constants.bitmapPhoto holds at that
        // moment is displayed.
        ivPhoto.setImageBitmap(Constants.bitmapPhoto);
        // The quote text is cleared so it does not carry into the next AddTextActivity visit.
        AddTextActivity.strQuotes = "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        getSupportActionBar().hide();
        setSlidingDrawerListener(this);
        // init must run before floatingButtonEvents, because loadInterstitialAd in init creates
        // the adMobUtils object that the menu handlers call.
        init();
        floatingButtonEvents();

        // setBackground exists only from API 16. Older devices use the deprecated
        // setBackgroundDrawable. If loading the asset throws, the user gets a toast and the editor
        // stays open with no frame.
        String selectedFrame = getIntent().getStringExtra(Constants.selectedFrameImagePath);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivFrames.setBackground(Utility.getAssetImage(this, selectedFrame));
            } else {
                ivFrames.setBackgroundDrawable(Utility.getAssetImage(this, selectedFrame));
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    private void init() {

        loadInterstitialAd();
        adViewBannerRect = loadFBRectangle(adViewBannerRect);


        llMain = findViewById(R.id.llMain);

        ivPhoto = findViewById(R.id.ivPhoto);
        ivFrames = findViewById(R.id.ivFrames);

        ivHint = findViewById(R.id.ivHint);
        ivHintClose = findViewById(R.id.ivHintClose);
        ivHintClose.setOnClickListener(this);

        findViewById(R.id.ibGallery).setOnClickListener(this);
        findViewById(R.id.ibFrames).setOnClickListener(this);
        findViewById(R.id.ibFilter).setOnClickListener(this);
        findViewById(R.id.ibAddText).setOnClickListener(this);
        findViewById(R.id.ibQuotes).setOnClickListener(this);
        findViewById(R.id.ibAddsticker).setOnClickListener(this);
        findViewById(R.id.ibRemoveText).setOnClickListener(this);
        findViewById(R.id.ibRemoveTextAll).setOnClickListener(this);

        // The photo starts with a MultiTouchListener attached. It is detached whenever an overlay
        // is added and attached again when all overlays are removed.
        ivPhoto.setOnTouchListener(new MultiTouchListener());

        frmText = findViewById(R.id.frmAddText);
        frmText.setOnTouchListener(null);

        // photoSorter is the only child of frmText; the frame is cleared first so exactly one layer is
        // ever hosted.
        photoSorter = new PhotoSorterView(this, null);
        // frmText is emptied before photoSorter is added, so photoSorter is its only child.
        frmText.removeAllViews();
        frmText.addView(photoSorter);

        // The hint stays hidden unless the stored preference still asks for it.
        if (AppPreferences.getHintMain(this)) {
            ivHint.setVisibility(View.VISIBLE);
            ivHintClose.setVisibility(View.VISIBLE);
        }

        // This call replaces the click listener set on ivHintClose a few lines earlier, so this
        // lambda is what handles the hint close button.
        ivHintClose.setOnClickListener(v -> {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(PhotoEditorActivity.this, false);
        });
    }

    @Override
    public void onClick(View v) {

        // Pressing any editor button dismisses the hint first.
        hideHintLayout();

        switch (v.getId()) {
            case R.id.ibGallery:
                sliderClose();
                PickImage();
                break;
            case R.id.ibFrames:
                startActivity(new Intent(this, FramesNewActivity.class));
                break;
            case R.id.ibFilter:
                startActivity(new Intent(this, FilterActivity.class));
                break;
            case R.id.ibAddText:
                sliderClose();
                startActivity(new Intent(this, AddTextActivity.class));
                break;
            case R.id.ibQuotes:
                sliderClose();
                startActivity(new Intent(this, QuotesListingActivity.class));
                break;
            case R.id.ibAddsticker:
                openDialogStickers();
                break;

            case R.id.ibRemoveText:
                hideKeyboard(v);
                photoSorter.removeImage();
                break;
            case R.id.ibRemoveTextAll:
                // Restores the starting state. Overlays, pending text and quote text are cleared,
                // the photo can be touched again, and the hidden frame layer gets a listener that
                // consumes its events.
                photoSorter.removeAllImages();
                AddTextActivity.strQuotes = "";
                bitmapText = null;
                ivPhoto.setOnTouchListener(new MultiTouchListener());
                frmText.setVisibility(View.INVISIBLE);
                frmText.setOnTouchListener((v1, event) -> true);
                break;

            case R.id.ivHintClose:
                hideHintLayout();
                break;
        }
    }

    private void loadInterstitialAd() {
        // The same counter test is used in floatingButtonEvents. adMobUtils is created only when
        // it passes, and the menu calls adMobUtils only under that same condition.
        if (AppPreferences.getAdShownCounter(this) % adInterval == 0) {
            adMobUtils = new AdMobUtils(this);
            adMobUtils.loadInterstitialAd(new AdMobUtils.InterstitialAdClosedListener() {
                @Override
                public void isAdMobAdClosed(boolean isClosed) {
                    // When the user closes the ad, the recorded action is performed, so the output
                    // comes after the ad.
                    saveImage(actionPerform);
                }

                @Override
                public void isAdMobAdLoadFailed(boolean isFailed) {
                    isAdMobLoadFailed = true;
                    // If AdMob fails, a Facebook interstitial is loaded whose callback also runs
                    // the recorded action.
                    loadFBInterstitialAd(status -> saveImage(actionPerform));
                }
            });
        }
    }

    public void PickImage() {
        Picker picker = new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                .setPickMode(Picker.PickMode.SINGLE_IMAGE).build();
        picker.startActivity();
    }

    /**
     * Set when the user chooses YES in the success dialog. After the next successful pick it sends
     * the user to the frames screen and is cleared again. onCancel also clears it.
     */
    boolean isNewStart = false;

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        Log.d("", "Picked images  " + images.toString());
        // An empty result is ignored. Otherwise the remove-all button is clicked in code, so
        // overlays from the previous photo are dropped before the first picked image is decoded
        // into the shared bitmap.
        if (images.size() > 0) {
            findViewById(R.id.ibRemoveTextAll).performClick();
            Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
            ivPhoto.setImageBitmap(null);
            ivPhoto.setImageBitmap(Constants.bitmapPhoto);

            if (isNewStart) {
                isNewStart = false;
                Intent intent = new Intent(this, FramesNewActivity.class);
                // CLEAR_TOP reuses the frames screen if it is already in the back stack, instead
                // of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        }
    }

    List<String> arrayStickers = null;

    private void openDialogStickers() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_stickers);


        GridView gridvStickers = dialog.findViewById(R.id.gridvStickers);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        try {
            // The grid lists the sticker asset names. It gets an adapter only when at least one
            // name exists, and an IOException leaves it empty.
            arrayStickers = Utility.getAssetFileNames(getApplicationContext(),
                    Constants.folderStickers);
            if (arrayStickers.size() > 0) {
                gridvStickers.setAdapter(new StickerAdapter(this, arrayStickers));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        btnClose.setOnClickListener(v -> dialog.dismiss());

        gridvStickers.setOnItemClickListener((parent, view, position, id) -> {

            // The clicked position indexes the same list the adapter was built from. The chosen
            // sticker is added to the overlay, and the screen then enters the same overlay mode as
            // in onResume.
            photoSorter.addImage(getApplicationContext(),
                    Utility.loadDrawableFromAssets(this,
                            Constants.folderStickers + "/" + arrayStickers.get(position)));
            dialog.dismiss();

            ivPhoto.setOnTouchListener(null);
            frmText.setVisibility(View.VISIBLE);
            frmText.setOnTouchListener((v, event) -> false);
        });

        dialog.show();
    }

    void hideHintLayout() {
        // This only acts while the hint is visible, so the preference is written just once per
        // display.
        if (ivHint.isShown()) {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(PhotoEditorActivity.this, false);
        }
    }


    private void floatingButtonEvents() {

        // The counter is read once, when the menu is set up. Increments made later by
        // openSuccessDialog do not change which branch these handlers take during this activity's
        // lifetime.
        int adDisplayCounter = AppPreferences.getAdShownCounter(this);
        Log.e("Counter==>", "" + adDisplayCounter);
        FabSpeedDial fab = findViewById(R.id.fab_speed_dial);
        fab.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.actionSave:
                        // Each of the three items follows the same pattern. It records the action,
                        // then either shows an interstitial (the save runs from that ad's close
                        // callback) or calls saveImage directly.
                        actionPerform = R.id.actionSave;
                        if (adDisplayCounter % adInterval == 0) {
                            if (isAdMobLoadFailed) {
                                showFBInterstitialAd();
                            } else {
                                adMobUtils.showInterstitialAd();
                            }
                        } else {
                            saveImage(actionPerform);
                        }
                        break;
                    case R.id.actionShare:
                        actionPerform = R.id.actionShare;
                        if (adDisplayCounter % adInterval == 0) {
                            if (isAdMobLoadFailed) {
                                showFBInterstitialAd();
                            } else {
                                adMobUtils.showInterstitialAd();
                            }
                        } else {
                            saveImage(actionPerform);
                        }
                        break;
                    case R.id.actionSetWallpaper:
                        actionPerform = R.id.actionSetWallpaper;

                        if (adDisplayCounter % adInterval == 0) {
                            if (isAdMobLoadFailed) {
                                showFBInterstitialAd();
                            } else {
                                adMobUtils.showInterstitialAd();
                            }
                        } else {
                            saveImage(actionPerform);
                        }
                        break;

                }

                return false;
            }
        });
    }


    void saveImage(int action) {
        // An AsyncTask instance can run only once, so each request creates a new task.
        new saveImageAsyncTask(action).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the share intent opens the success dialog whatever the result code is.
        // Share success is reported here and not in onPostExecute.
        if (requestCode == Constants.REQUEST_CODE_SHARE_INTENT)
            openSuccessDialog(getString(R.string.app_name));
    }

    private void openSuccessDialog(String message) {
        // The ad counter is raised after each reported success. This changes whether the next
        // editor session loads and shows an interstitial.
        AppPreferences.setAdShownCounter(this,  AppPreferences.getAdShownCounter(this) + 1);
        DialogUtils.openDialogRectangleAd_YES_NO_DISMISS(PhotoEditorActivity.this, message, getString(R.string.str_msg_new), adViewBannerRect, clickedbutton -> {
            // YES starts a fresh pick with isNewStart set. NO opens the creations screen in a new,
            // cleared task and closes this one. Any other button does nothing more.
            if (clickedbutton == EnumDialogButtonClick.YES.getButtonClicked()) {
                isNewStart = true;
                PickImage();
            } else if (clickedbutton == EnumDialogButtonClick.NO.getButtonClicked()) {
                Intent intent = new Intent(PhotoEditorActivity.this, MyCreationActivity.class);
                intent.putExtra(Constants.KEY_IS_PHOTO_SAVED, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    private class saveImageAsyncTask extends AsyncTask<Void, Void, Void> {
        int id = 0;
        String strSavedImagePath = "";
        boolean isWallSet = false;

        saveImageAsyncTask(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any id other than save or share gets the wallpaper message.
            if (id == R.id.actionSave) {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this,
                        getString(R.string.str_loading_save));
            } else if (id == R.id.actionShare) {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this,
                        getString(R.string.strPleaseWait));
            } else {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this,
                        getString(R.string.strSettingWall));
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // llMain is rendered to one bitmap, which is saved under a name taken from the current
            // time in milliseconds. A wallpaper request also saves the file before setting the
            // wallpaper.
            Bitmap bmp = Utility.viewToBitmap(llMain);
            strSavedImagePath = Utility.SaveImage(PhotoEditorActivity.this, bmp, String.valueOf(System.currentTimeMillis()));
            if (id ==  R.id.actionSetWallpaper) {
                isWallSet = Utility.setWallpaper(PhotoEditorActivity.this,bmp);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissProgressDialog();
            // A null or empty path counts as failure and shows the generic error, even for a
            // wallpaper request. Wallpaper success also requires isWallSet.
            if (strSavedImagePath != null && strSavedImagePath.length() > 0) {

                if (id == R.id.actionSave) {
                    openSuccessDialog(getString(R.string.str_msg_photo_saved));
                } else if (id == R.id.actionShare) {
                    Utility.shareImage(PhotoEditorActivity.this, strSavedImagePath);
                } else {
                    if (isWallSet) {
                        openSuccessDialog(getString(R.string.str_msg_wall_set));
                    } else {
                        Toast.makeText(PhotoEditorActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(PhotoEditorActivity.this, "Error! Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PhotoEditorActivity.this, MainActivity.class);
        // Back opens MainActivity as a new, cleared task instead of returning to the previous
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        isNewStart = false;
    }
}
