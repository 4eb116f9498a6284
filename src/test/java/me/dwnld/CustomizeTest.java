/*
 * Opens the customize dialog on a signed-in main screen and checks that each of its screens
 * changes the live app. The layout pager changes the table of contents, the colour picker the
 * action bar background, the font picker the title typeface, the size bar the body preview, and
 * the branding image a file uploaded to the test server. A dismissed welcome wizard must stay
 * dismissed after a restart. openScreen stores the activity and dialog in fields that picker and
 * tocList read, so it must run first; welcomeWizardShowsOnce sets a itself.
 */
package me.dwnld;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.customizeDialog.view.FragmentDialogCustomize;
import me.dwnld.fragments.welcome.view.DialogFragmentWelcome;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.view.IncrementDecrementBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

    private ActivityMain a;
    private DialogFragment dialog;

    /** Signs in, opens the customize dialog and taps the row of one screen. */
    private View openScreen(int row) throws Exception {
        a = TestUtil.startSignedIn();
        a.customizeClicked();
        // The assignment inside the condition keeps the latest lookup, so dialog is set when the
        // wait ends; the row must also exist, since performClick on null would throw.
        TestUtil.waitFor(() -> (dialog = (DialogFragment) a.getFragmentManager()
                .findFragmentByTag(FragmentDialogCustomize.class.getSimpleName())) != null
                && dialog.getView() != null && dialog.getView().findViewById(row) != null);
        dialog.getView().findViewById(row).performClick();
        return dialog.getView();
    }

    private View picker(String tag) throws Exception {
        // Child fragments are added before their views exist, so both the fragment and its view
        // are waited for.
        TestUtil.waitFor(() -> dialog.getChildFragmentManager().findFragmentByTag(tag) != null
                && dialog.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return dialog.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private View tocList() {
        return ((FragmentTableOfContent) TestUtil.content(a)).getCurrentView();
    }

    @Test
    public void pickingALayoutChangesTheContents() throws Exception {
        View screen = openScreen(R.id.ll_layout);
        // The seed layout is not a plain ListView, so the later assertion proves the pick changed
        // it.
        assertNotEquals(ListView.class, tocList().getClass());
        ((ViewPager) screen.findViewById(R.id.vp_layouts)).setCurrentItem(5);
        // Lets the page change and the style update posted from it run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Layout 5 is the text-only list.
        assertEquals(5, StyleInfo.getTOCLayoutType(a));
        assertEquals(ListView.class, tocList().getClass());
    }

    @Test
    public void pickingAColourChangesTheBarBehind() throws Exception {
        openScreen(R.id.ll_colors).findViewById(R.id.color).performClick();
        // The picker: a square and a hue bar, two swatches, then OK.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker("ColorPickerFragment")).getChildAt(0);
        View hue = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A single down event at x 15, halfway down the hue bar, is enough to pick a hue.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, hue.getHeight() / 2, 0));
        root.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        int bar = ((ColorDrawable) a.findViewById(R.id.action_bar_main_container).getBackground()).getColor();
        assertEquals(StyleInfo.getNavBarBGColor(), bar);
        // The bar must equal the saved colour and differ from this constant, so a pick that left
        // the colour unchanged fails.
        assertNotEquals(0xFF1E6FA8, bar);
    }

    @Test
    public void pickingAFontChangesTheBarTitle() throws Exception {
        openScreen(R.id.ll_nav_bar).findViewById(R.id.tv_font).performClick();
        View fonts = picker("FontPicker");
        ListView list = (ListView) fonts.findViewById(R.id.lv_fonts);
        // The name is read from the adapter before the click, so the expected typeface comes from
        // the same name.
        String name = (String) list.getAdapter().getItem(1);
        // A null view is accepted; position and id are both 1.
        list.performItemClick(null, 1, 1);
        fonts.findViewById(R.id.bt_done).performClick();
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) a.findViewById(R.id.action_bar_title);
        assertEquals(TypefaceHelper.getFontByName(name), title.getTypeface());
    }

    @Test
    public void bodySizeStepsAreTwoSpFromTheBase() throws Exception {
        View screen = openScreen(R.id.ll_fonts);
        screen.findViewById(R.id.ll_body).performClick();
        IncrementDecrementBar bar = screen.findViewById(R.id.fontSizeSetter);
        TextView preview = screen.findViewById(R.id.preview_text);
        while (bar.getProgress() > 0) bar.findViewById(R.id.ib_decrement).performClick();
        assertEquals(14f, preview.getTextSize(), 0f);
        bar.findViewById(R.id.ib_increment).performClick();
        assertEquals(16f, preview.getTextSize(), 0f);
    }

    /**
     * Wraps the IOException as an unchecked exception so open can run inside the input stream
     * supplier lambda.
     */
    private static InputStream open(String url) {
        try {
            return new URL(url).openStream();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void logoUploadReachesTheServer() throws Exception {
        openScreen(R.id.ll_branding).findViewById(R.id.iv_branding_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        // The content resolver returns an image fetched from the test server, whose base URL comes
        // from the dwnld.server system property.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(photo, () -> open(System.getProperty("dwnld.server") + "img/2E8B57.png"));
        // In seconds, like the number in the uploaded file's name, which must not be earlier than
        // this.
        long since = System.currentTimeMillis() / 1000L;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        TestUtil.waitFor(() -> a.getString(R.string.photo_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        // The \A delimiter makes Scanner return the whole response as one token.
        String style = new Scanner(open(System.getProperty("dwnld.server") + "api/v10/p/1/style_info")).useDelimiter("\\A").next();
        Matcher m = Pattern.compile("uploads/branding-(\\d+)\\.png").matcher(style);
        // The first branding upload named in the style must carry a time at or after since, so an
        // older upload left on the server fails.
        assertTrue(m.find() && Long.parseLong(m.group(1)) >= since);
    }

    @Test
    public void welcomeWizardShowsOnce() throws Exception {
        a = TestUtil.startSignedIn();
        DialogFragment welcome = (DialogFragment) a.getFragmentManager().findFragmentByTag(DialogFragmentWelcome.class.getSimpleName());
        // Dismisses the wizard; a second activity built in the same test must then not show it.
        welcome.getView().findViewById(R.id.btnNegative).performClick();
        a.finish();
        final ActivityMain again = Robolectric.setupActivity(ActivityMain.class);
        // Waits for the table of contents first, so the absence check does not pass before the
        // dialog could have been added.
        TestUtil.waitFor(() -> TestUtil.content(again) instanceof FragmentTableOfContent && TestUtil.content(again).getView() != null);
        assertNull(again.getFragmentManager().findFragmentByTag(DialogFragmentWelcome.class.getSimpleName()));
    }
}
