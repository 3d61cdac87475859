/*
 * Robolectric tests that drive the app's screens the way a user would and check real rendered
 * pixels, which native graphics mode provides. next takes the intent the app last started, checks
 * its class and builds that activity from it. pick completes the picker with a solid-colour image.
 * click, tap, sticker and menu press controls, touch and drag synthesize gestures, and pixel
 * renders a view and reads one pixel. Before each test a red photo goes back into
 * Constants.bitmapPhoto, because tests that filter or pick replace it.
 */
package i2tech.newyearphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import util.Picker;
import utils.*;

/** Photos and stickers are solid colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * Opaque colours expected in rendered pixels. RED is the first sticker's colour and BLUE is
     * the colour of picked photos.
     */
    static final int RED = 0xFFE61E1E, BLUE = 0xFF0000FF;

    /** The start command, run by name only: MainActivity's screen to a PNG. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class StartApp {
        @Test
        public void start() throws IOException {
            // Renders the started main screen's decor view to target/main-screen.png.
            Utility.viewToBitmap(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView())
                    .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
        }
    }

    /** Robolectric's own shadow of it does not load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Set by the shadow so that a test can check which bitmap the app applied.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            // Returns a nonzero id, as a successful call does.
            return 1;
        }
    }

    @Before
    public void reset() {
        // AsyncTask work runs on the calling thread, so its results exist before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.bitmapPhoto = solid(Color.RED);
    }

    static Bitmap solid(int color) {
        // A 1 by 1 bitmap.
        return Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity also removes the intent, so each call sees the next launch in
        // order and a test can walk a chain of screens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, and setup runs create, start and
        // resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The controller is returned so that a test can pause and resume the editor, as happens when a
     * screen opened from it finishes.
     */
    static ActivityController<PhotoEditorActivity> editor(String frame) {
        return Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra(Constants.selectedFrameImagePath, frame)).setup();
    }

    static PhotoEditorActivity editor() {
        return editor("frames/frame_red.png").get();
    }

    static void pick(int color) throws IOException {
        Activity picker = next(Picker.PickerActivity.class);
        File file = new File(picker.getCacheDir(), "gallery.png");
        // The PNG is written into the picker's cache and delivered as a file URI with RESULT_OK,
        // answering the picker's own content request.
        solid(color).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Passes a null view and id 0, so only the position reaches the item click listener.
     */
    static void tap(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, 0);
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs work posted by the click, such as showing dialogs, before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sticker(Activity editor, int position) {
        click(editor.findViewById(R.id.ibAddsticker));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridvStickers), position);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void menu(Activity editor, int item) {
        // Index into the speed dial's children. In these tests 0 saves, 1 shares and 2 sets the
        // wallpaper.
        click(((ViewGroup) editor.findViewById(R.id.fab_speed_dial)).getChildAt(item));
    }

    /** Id 0 is the overlay layer. */
    static View view(Activity editor, int id) {
        return id == 0 ? ((ViewGroup) editor.findViewById(R.id.frmAddText)).getChildAt(0) : editor.findViewById(id);
    }

    static int pixel(Activity editor, int id, int dx) {
        View view = view(editor, id);
        // dx counts pixels to the right of the view's centre.
        return Utility.viewToBitmap(view).getPixel(view.getWidth() / 2 + dx, view.getHeight() / 2);
    }

    static void touch(Activity editor, int id, int action, float... xs) {
        View view = view(editor, id);
        // Each value in xs becomes one pointer at the centre, shifted that many pixels along x.
        // The pointer ids come from a two-entry array, so at most two pointers are possible.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2 + xs[i];
            coords[i].y = view.getHeight() / 2;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(Activity editor, int id, float dx) {
        touch(editor, id, MotionEvent.ACTION_DOWN, 0);
        // No up event is sent, so a following touch continues the same gesture.
        touch(editor, id, MotionEvent.ACTION_MOVE, dx);
    }

    @Test
    public void startOpensMyCreationsOrPicksAPhotoShownInTheTappedFrameUnlessItDoesNotLoad() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.btnMyCreation));
        next(MyCreationActivity.class);
        click(main.findViewById(R.id.btnStart));
        pick(BLUE);
        tap(next(FramesNewActivity.class).findViewById(R.id.gridView), 0);
        PhotoEditorActivity editor = next(PhotoEditorActivity.class);
        assertEquals(BLUE, pixel(editor, R.id.ivPhoto, 0));
        assertNotNull(editor.findViewById(R.id.ivFrames).getBackground());
        // A frame path with no matching asset leaves the frame view without a background and
        // raises the toast checked below.
        assertNull(editor("frames/none.png").get().findViewById(R.id.ivFrames).getBackground());
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoDrags() {
        PhotoEditorActivity editor = editor();
        drag(editor, R.id.ivPhoto, 30);
        assertEquals(30, editor.findViewById(R.id.ivPhoto).getTranslationX(), 0.01);
    }

    @Test
    public void newPhotoFromTheGalleryClearsTheOverlays() throws IOException {
        PhotoEditorActivity editor = editor();
        sticker(editor, 0);
        click(editor.findViewById(R.id.ibGallery));
        pick(BLUE);
        assertEquals(BLUE, pixel(editor, R.id.ivPhoto, 0));
        // 0 is a fully transparent pixel: the overlay layer is empty after the new pick.
        assertEquals(0, pixel(editor, 0, 0));
    }

    @Test
    public void filterRecoloursThePhoto() {
        ActivityController<PhotoEditorActivity> editor = editor("");
        click(editor.get().findViewById(R.id.ibFilter));
        tap(next(FilterActivity.class).findViewById(R.id.lvFilters), 0);
        // After the pause and resume the photo shows grayscale red. Each channel is about 54, so
        // red is below 100 and equal to blue.
        int pixel = pixel(editor.pause().resume().get(), R.id.ivPhoto, 0);
        assertTrue(Color.red(pixel) < 100 && Color.red(pixel) == Color.blue(pixel));
    }

    @Test
    public void typedTextLandsOnTheLayerAndEmptyTextIsRefused() {
        ActivityController<PhotoEditorActivity> editor = editor("");
        click(editor.get().findViewById(R.id.ibAddText));
        AddTextActivity addText = next(AddTextActivity.class);
        // The first done, with the field still empty, must be refused.
        shadowOf(addText).clickMenuItem(R.id.action_Done);
        assertEquals("Please enter some text.", ShadowToast.getTextOfLatestToast());
        ((EditText) addText.findViewById(R.id.etText)).setText("2027");
        shadowOf(addText).clickMenuItem(R.id.action_Done);
        assertTrue(editor.pause().resume().get().findViewById(R.id.frmAddText).isShown());
    }

    @Test
    public void quoteWithANativeAdWithNoFillPagesToItsEndsAndGoesThroughAddTextOntoTheLayer() {
        ActivityController<PhotoEditorActivity> editor = editor("");
        click(editor.get().findViewById(R.id.ibQuotes));
        tap(next(QuotesListingActivity.class).findViewById(R.id.lvQuotes), 0);
        QuotesDetailsActivity details = next(QuotesDetailsActivity.class);
        // With no ad fill, the loading label is hidden.
        assertFalse(details.findViewById(R.id.tvAdLoading).isShown());
        click(details.findViewById(R.id.btnPrev));
        // Prev on the first quote stays at 1, and five nexts from there stop at the last page, 5
        // of 5.
        assertEquals("1 of 5", details.getSupportActionBar().getTitle());
        for (int i = 0; i < 5; i++) {
            click(details.findViewById(R.id.btnNext));
        }
        assertEquals("5 of 5", details.getSupportActionBar().getTitle());
        shadowOf(details).clickMenuItem(R.id.action_Done);
        shadowOf(next(AddTextActivity.class)).clickMenuItem(R.id.action_Done);
        assertTrue(editor.pause().resume().get().findViewById(R.id.frmAddText).isShown());
    }

    @Test
    public void stickerLandsInTheMiddleThenDragsAndScales() {
        PhotoEditorActivity editor = editor();
        sticker(editor, 0);
        assertEquals(RED, pixel(editor, 0, 0));
        drag(editor, 0, 100);
        // After the drag, the sticker's centre sits 100 px right of the layer's centre. Pointers
        // at 80 and 120 set a span of 40. Moving them to 60 and 140 makes the span 80, so the
        // sticker's bounds double about that shifted centre.
        touch(editor, 0, MotionEvent.ACTION_POINTER_DOWN, 80, 120);
        touch(editor, 0, MotionEvent.ACTION_MOVE, 60, 140);
        // The layer's centre is now clear, while the point 30 px to its right is red.
        assertEquals(0, pixel(editor, 0, 0));
        assertEquals(RED, pixel(editor, 0, 30));
    }

    @Test
    public void removeTakesOffTheSelectedOverlayAndRemoveAllClearsThem() {
        PhotoEditorActivity editor = editor();
        sticker(editor, 0);
        sticker(editor, 2);
        // Removing takes off the last added sticker, so sticker 0 still shows at the centre.
        click(editor.findViewById(R.id.ibRemoveText));
        assertEquals(RED, pixel(editor, 0, 0));
        click(editor.findViewById(R.id.ibRemoveTextAll));
        assertEquals(0, pixel(editor, 0, 0));
        // With the layer empty, a drag at the centre moves the photo again.
        drag(editor, R.id.ivPhoto, 10);
        assertEquals(10, editor.findViewById(R.id.ivPhoto).getTranslationX(), 0.01);
    }

    @Test
    public void hintShowsUntilAButtonOrItsCloseHidesIt() {
        PhotoEditorActivity editor = editor();
        assertTrue(editor.findViewById(R.id.ivHint).isShown());
        // Pressing another control keeps the hint hidden for editors opened later. Storing true
        // brings it back until its close button is pressed.
        click(editor.findViewById(R.id.ibFrames));
        assertFalse(editor().findViewById(R.id.ivHint).isShown());
        AppPreferences.setHintMain(editor, true);
        click(editor().findViewById(R.id.ivHintClose));
        assertFalse(editor().findViewById(R.id.ivHint).isShown());
    }

    @Test
    public void saveAfterAnAdWithNoFillWritesTheImageAndYesGoesOnToANewPhotoAndFrame() throws IOException {
        PhotoEditorActivity editor = editor();
        menu(editor, 0);
        // Saving raises the ad counter to 1 even though no ad filled.
        assertEquals(1, AppPreferences.getAdShownCounter(editor));
        Bitmap saved = BitmapFactory.decodeFile(Utility.getCreationFolder(editor).listFiles()[0].getPath());
        // OR-ing 0x0F0F0F into both sides ignores the low four bits of every channel, so small
        // JPEG errors still match red.
        assertEquals(Color.RED | 0x0F0F0F, saved.getPixel(100, 100) | 0x0F0F0F);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Activity picker = next(Picker.PickerActivity.class);
        // A cancelled pick after Yes leaves the editor in use.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(editor.findViewById(R.id.ibGallery));
        pick(BLUE);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivity().getAction());
        menu(editor, 0);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        pick(BLUE);
        // A second save, Yes and a pick lead on to the frames grid.
        next(FramesNewActivity.class);
    }

    @Test
    @Config(shadows = WallpaperService.class)
    public void shareHandsTheImageToTheChooserAndWallpaperIsSetEachEndingInSuccess() throws IOException {
        PhotoEditorActivity editor = editor();
        menu(editor, 1);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The share intent sits inside the chooser's EXTRA_INTENT, and its stream URI must open
        // through the content resolver.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(image)));
        // Even a cancelled share ends in a dialog.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        menu(editor, 2);
        assertNotNull(WallpaperService.wallpaper);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void noAfterSaveWithNoAdDueOpensMyCreationsWhoseBackGoesToMain() {
        // The counter is preset to 1, which the test name treats as no ad being due.
        AppPreferences.setAdShownCounter(RuntimeEnvironment.getApplication(), 1);
        menu(editor(), 0);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        MyCreationActivity creations = next(MyCreationActivity.class);
        // The one saved image is listed.
        assertEquals(1, ((GridView) creations.findViewById(R.id.gridView)).getCount());
        // Back from creations opened after a save starts main.
        creations.onBackPressed();
        next(MainActivity.class);
    }

    @Test
    public void backFromTheEditorOpensMainAfreshAndFromAQuoteTheList() {
        editor().onBackPressed();
        // Back from the editor starts main in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next(MainActivity.class).getIntent().getFlags());
        tap(Robolectric.setupActivity(QuotesListingActivity.class).findViewById(R.id.lvQuotes), 0);
        next(QuotesDetailsActivity.class).onBackPressed();
        next(QuotesListingActivity.class);
    }
}
