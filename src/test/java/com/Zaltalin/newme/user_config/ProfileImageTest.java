/*
 * Drives the profile photo screen under Robolectric. The first test reaches it from the progress
 * tab's header, picks a gallery image with the pick helper and saves it, then checks the member
 * the test server keeps and the user the app stored. The second test opens the screen directly and
 * records finished requests before it causes each error, so the final count covers only the save.
 */
package com.Zaltalin.newme.user_config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.UpdateProfileImageActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile photo, opened from the progress tab's header: pick an image from the gallery,
 * see it scaled to at most 512 px, save it, and the server keeps the whole JPEG the app encoded;
 * then saving with no photo, a pick that gives no image and a failed save.
 * <p>Robolectric's MediaStore stand-in gives a bitmap of the size hinted for the picked file.
 */
public class ProfileImageTest extends UserConfigTestBase {

    @Test
    public void changeMyProfilePhoto() {
        NewMeMainActivity main = logInToMain();
        click(main, R.id.btn_newme_main_tab_progress);
        RecyclerView progress = main.findViewById(R.id.rv_newme_progress);
        row(progress, 0).findViewById(R.id.item_newme_progress_profile_image).performClick();
        // Opened from the header, the screen shows its close button, while openPhotoScreen's
        // direct launch shows the back button instead.
        UpdateProfileImageActivity photo = open(UpdateProfileImageActivity.class, nextStarted(main));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.newme_update_profile_image_close_button).getVisibility());
        // The image view's tag stays "-1" until a pick succeeds and then holds the picked file's
        // name, as the later assertions and the null pick show.
        assertEquals("-1", image(photo).getTag());

        Uri panorama = Uri.parse("content://media/external/images/media/panorama.jpg");
        // The hint makes the shadow decode a 4096 x 2048 bitmap. The shown one is 512 x 256, so
        // the longer side is scaled to 512 and the 2:1 ratio is kept, with both sides divided by
        // 8.
        ShadowBitmapFactory.provideWidthAndHeightHints(panorama, 4096, 2048);
        pick(photo, panorama);
        assertEquals("panorama.jpg", image(photo).getTag());
        Bitmap shown = ((BitmapDrawable) image(photo).getDrawable()).getBitmap();
        assertEquals(512, shown.getWidth());
        assertEquals(256, shown.getHeight());
        click(photo, R.id.newme_update_profile_image_save_button);
        waitForFinish(photo);

        Store.Member ana = member(ANA);
        // The avatar URL ends in the member id followed by "-1.jpg", and the app stores that same
        // URL for the user.
        assertTrue(ana.urlPhoto, ana.urlPhoto.endsWith("/static/avatars/" + ana.id + "-1.jpg"));
        assertEquals(ana.urlPhoto, storedUser().getUrlPhoto());
        // Re-encodes the displayed bitmap as JPEG at quality 75. The byte-for-byte match holds
        // only while the app uploads that same bitmap with the same format and quality.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shown.compress(Bitmap.CompressFormat.JPEG, 75, jpeg);
        assertArrayEquals("the server keeps the whole JPEG", jpeg.toByteArray(), ana.avatar);
    }

    @Test
    public void photoErrorsSayWhatWentWrong() {
        UpdateProfileImageActivity photo = openPhotoScreen();
        // Recording starts after login, so the single request counted at the end is the failed
        // save.
        List<String> requests = recordRequests();

        // Saving before any pick shows the no-image error and sends no request.
        click(photo, R.id.newme_update_profile_image_save_button);
        assertEquals(photo.getString(R.string.newme_save_image_no_image_error), snackbar(photo));

        // A result with no data URI fails processing and leaves the tag at "-1".
        pick(photo, null);
        assertEquals(photo.getString(R.string.newme_process_image_error), snackbar(photo));
        assertEquals("-1", image(photo).getTag());

        pick(photo, Uri.parse("content://media/external/images/media/portrait.jpg"));
        // With the server stopped, the save request fails. The error comes back through the
        // request queue, so the next step has to wait for it.
        NewMeServer.stop();
        click(photo, R.id.newme_update_profile_image_save_button);
        idleUntil("the save error", () -> photo.getString(R.string.newme_save_image_error).equals(snackbar(photo)));
        assertFalse(loading(photo));
        assertFalse(photo.isFinishing());
        assertEquals(1, requests.size());
    }

    // ---- helpers ----

    private static ImageView image(Activity photo) {
        return photo.findViewById(R.id.newme_update_profile_image_image);
    }

    /** Logs in and opens the photo screen as a pushed screen (not the pop-up). */
    private static UpdateProfileImageActivity openPhotoScreen() {
        logIn(ANA, "ana12345");
        UpdateProfileImageActivity photo = Robolectric.buildActivity(UpdateProfileImageActivity.class,
                new Intent(NewMeApp.CONTEXT, UpdateProfileImageActivity.class)).setup().get();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.newme_update_profile_image_back_button).getVisibility());
        return photo;
    }

    /** Taps "choose", answers the gallery pick with this image and waits until it is processed. */
    private static void pick(final UpdateProfileImageActivity photo, Uri image) {
        click(photo, R.id.newme_update_profile_image_choose_image_button);
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        idleUntil("the picked image to be processed", () -> !loading(photo));
    }
}
