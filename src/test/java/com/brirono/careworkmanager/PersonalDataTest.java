/*
 * Checks each personal-data edit: avatar, sex, name and phone. Each edit is saved on the backend
 * and then confirmed by a fresh sign-in, which builds a new profile screen and reads the stored
 * value back. personalData builds the screen with no extras. The local open taps a row, checks
 * which screen its intent targets and builds that screen from the intent. Sex and avatar changes
 * are saved when leaving with back, while name and phone are saved from their own screens'
 * title-bar action, which clickTitleRight taps.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.careworkmanager.ui.activity.PersonalDataActivity;
import com.brirono.careworkmanager.ui.activity.PersonalModifyNameActivity;
import com.brirono.careworkmanager.ui.activity.PersonalModifyPhoneActivity;
import com.brirono.careworkmanager.ui.activity.PhotoActivity;
import com.brirono.widget.layout.SettingBar;
import com.hjq.bar.TitleBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal data: avatar upload, sex, name and phone, each saved on the backend and seen in the
 * next profile read (a new sign-in).
 */
public class PersonalDataTest extends AppTestBase {

    /** Opens the screen as the Me tab's header does (no extras). */
    private static PersonalDataActivity personalData(String phone) {
        signIn(phone);
        // The screen is built with no extras, the same as when the Me tab header opens it.
        return Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
    }

    /** Taps a row and opens the screen it starts. */
    private static <T extends Activity> T open(PersonalDataActivity data, int row, Class<T> screen) {
        data.findViewById(row).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        // Fails the test unless the tapped row starts the expected screen class; the screen is
        // then built from that same intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String row(Activity activity, int id) {
        // Reads the value shown at the right of a SettingBar row.
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    private static void clickTitleRight(Activity activity) {
        ((TitleBar) activity.findViewById(R.id.tv_title)).getChildAt(2).performClick();
    }

    @Test
    public void avatarIsUploadedAndSavedOnBack() throws Exception {
        // An 8×8 PNG named me.png is written to the public pictures folder so the photo picker has
        // a file to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalDataActivity data = personalData("13800000001");

        PhotoActivity photo = open(data, R.id.fl_person_data_head, PhotoActivity.class);
        // The picker is laid out first, so the RecyclerView has child views to click.
        layout(photo);
        RecyclerView list = photo.findViewById(R.id.rv_photo_list);
        // The position of "me.png" among the list's texts is used as the child index, which only
        // holds while each earlier row contributes one text. If the file is not listed, indexOf
        // gives -1 and getChildAt returns null.
        list.getChildAt(texts(list).indexOf("me.png")).performClick();
        settle();

        // The uploaded avatar's URL is read from the image view's tag; it must point into the
        // backend's upload/file path and end in .png.
        String avatar = (String) ((ImageView) data.findViewById(R.id.img_ueser_icon)).getTag();
        assertTrue(avatar, avatar.startsWith(backend.url() + "upload/file/") && avatar.endsWith(".png"));
        // Back is what saves the profile; the screen finishes only after that save completes.
        data.onBackPressed();
        settle();
        assertTrue(data.isFinishing());

        PersonalDataActivity again = personalData("13800000001");
        // A new sign-in reads the profile again, so a matching tag proves the avatar was stored on
        // the backend.
        assertEquals(avatar, ((ImageView) again.findViewById(R.id.img_ueser_icon)).getTag());
    }

    @Test
    public void sexIsChosenAndSavedOnBack() {
        PersonalDataActivity data = personalData("13800000002");
        assertEquals("男", row(data, R.id.sb_person_user_sex));

        data.findViewById(R.id.sb_person_user_sex).performClick();
        // The sex dialog needs a choice and then "确定"; the row changes only after confirming.
        clickText(dialog(), "女");
        clickText(dialog(), "确定");
        assertEquals("女", row(data, R.id.sb_person_user_sex));
        data.onBackPressed();
        settle();
        assertTrue(data.isFinishing());

        assertEquals("女", row(personalData("13800000002"), R.id.sb_person_user_sex));
    }

    @Test
    public void nameIsRefusedWhenEmptyAndSavedWithTheTitleButton() {
        signIn("13800000003");
        // The controller is kept so the profile screen's lifecycle can be driven while the name
        // screen sits on top of it.
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity data = controller.get();
        PersonalModifyNameActivity name = open(data, R.id.sb_person_user_name, PersonalModifyNameActivity.class);
        // Pausing and stopping the profile screen mimics it being covered; restart().resume()
        // later brings it back, and that is when the row is expected to show the new name.
        controller.pause().stop();
        EditText field = name.findViewById(R.id.et_user_name);
        assertEquals("王芳", field.getText().toString());

        field.setText("");
        // An empty name is refused with a toast, and the name screen stays open.
        clickTitleRight(name);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        field.setText("王芳华");
        clickTitleRight(name);
        settle();
        assertTrue(name.isFinishing());

        // Back on the profile: the row shows the new name, and a sex change saves it with that name.
        controller.restart().resume();
        assertEquals("王芳华", row(data, R.id.sb_person_user_name));
        // The sex change is saved on back together with the name shown, so the final read proves
        // the new name was not overwritten by the old one.
        data.findViewById(R.id.sb_person_user_sex).performClick();
        clickText(dialog(), "男");
        clickText(dialog(), "确定");
        data.onBackPressed();
        settle();
        assertTrue(data.isFinishing());

        assertEquals("王芳华", row(personalData("13800000003"), R.id.sb_person_user_name));
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToTheNewNumber() {
        PersonalDataActivity data = personalData("13800000004");
        PersonalModifyPhoneActivity phone = open(data, R.id.sb_person_user_phone, PersonalModifyPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_user_phone)).setText("13900000444");
        // The code is requested for the new number, then read back from the backend that recorded
        // it.
        phone.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        ((EditText) phone.findViewById(R.id.et_user_code)).setText(backend.lastCode("13900000444"));
        clickTitleRight(phone);
        settle();
        assertTrue(phone.isFinishing());

        // The new number signs in and shows on the profile.
        assertEquals("13900000444", row(personalData("13900000444"), R.id.sb_person_user_phone));
    }

    @Test
    public void phoneChangeChecksTheNumberAndTheCode() {
        PersonalModifyPhoneActivity phone = open(personalData("13800000002"), R.id.sb_person_user_phone,
                PersonalModifyPhoneActivity.class);
        EditText number = phone.findViewById(R.id.et_user_phone);

        // A 7-digit number is refused before any code is requested.
        number.setText("1390000");
        phone.findViewById(R.id.cv_register_countdown).performClick();
        assertEquals(phone.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());

        number.setText("13900000222");
        phone.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        // A code was requested: back now saves, and refuses an empty code.
        phone.onBackPressed();
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
    }
}
