/*
 * Robolectric tests that drive the card wallet screens against a TestBackend seeded from data(),
 * checking both what the screens show and what the backend's store holds afterwards. Each test
 * starts with login(), which returns a running backend that the test must stop in its finally
 * block. Helpers like showCards, page, next and nextIntent follow the app from screen to screen: a
 * screen is built from the intent the previous one started, not opened by hand. The only exception
 * is the limits screen, which quota opens directly. Amounts travel in hundredths: a fee of 1000 is
 * shown as 10.00 and a typed 12.5 is stored as 1250.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.row;
import static com.minoto.news.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.minoto.news.activity.ActivationCardActivity;
import com.minoto.news.activity.ActivationCardInitPassWorkActivity;
import com.minoto.news.activity.ActivationResetPassWorkActivity;
import com.minoto.news.activity.ApplyCardAddressActivity;
import com.minoto.news.activity.ApplyCardTypeActivity;
import com.minoto.news.activity.AuditingActivity;
import com.minoto.news.activity.CardQuotaSetActivity;
import com.minoto.news.activity.CountryCodeSelectActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.KHQRPayActivity;
import com.minoto.news.activity.KYCBasicInformationActivity;
import com.minoto.news.activity.PaymentActivity;
import com.minoto.news.activity.UploadIDCardActivity;
import com.minoto.news.activity.UploadSelfPhotoActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.ActivationBean;
import com.minoto.news.entity.ApplyCardBean;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.fragment.CardFragment;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.RequestFingerPrintUtil;
import com.minoto.news.view.CardView;
import com.minoto.news.view.NotCardView;
import com.minoto.news.viewModel.CardFragmentViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card wallet on the /tms calls: card home, applying (KYC, photos, KHQR), activation, limits. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    static final String EMAIL = "card@mail.example";
    static final String MOBILE = "855-12345678";

    /**
     * Builds a three-language title object with the same text in each language. This lets one
     * assertion string, such as "Passport", match whatever locale the screen picks.
     */
    static String t(String text) {
        return "{'titleCn':'" + text + "','titleEn':'" + text + "','titleKh':'" + text + "'}";
    }

    /**
     * Leaves the object unclosed so a caller can append extra fields, as the pidType item does
     * with its chooseList, and then close it with "}". Because must is '1', an empty field stops
     * the form with its toast, for example "Enter first name".
     */
    static String item(String type, String key, String title) {
        return "{'type':'" + type + "','key':'" + key + "','title':" + t(title) + ",'placeholder':" + t(title)
                + ",'toast':" + t("Enter " + title) + ",'must':'1'";
    }

    /** A wallet user (its customer record if customer), two cards, fees, the pay URL and the shop host's kv. */
    static String data(boolean customer) {
        // Written with single quotes and turned into JSON by the final replace, so no escaping is
        // needed. Without a customer the user has no customers record. The fee rows give 1000
        // (10.00 USD) for type 2 and 2500 (25.00 USD) for type 1. E1 is active (cardSta 0) and E2
        // is not yet activated (cardSta 2, pin 111111).
        return ("{'users':[{'id':1,'user_id':'1','username':'85512345678','email':'" + EMAIL + "','password':'pw-1'}],"
                + (customer ? "'customers':[{'custId':'C100','user_id':'1','mobile':'" + MOBILE
                + "','nameEnc':'SOK DARA','zip':'12000'}]," : "")
                + "'cards':[{'custId':'C100','extCardId':'E1','cardSta':'0','brandId':'0211','endDt':'2028-05-31',"
                + "'cardIdSecret':'6222********1111','cardIdPlain':'6222021200001111','cvn2':'321','currBalAt':'1234.5',"
                + "'limit':{'consumeDayMax':'300000','consumeDayMaxNum':'8'}},"
                + "{'custId':'C100','extCardId':'E2','cardSta':'2','brandId':'0212','endDt':'2027-08-31','cardIdSecret':'6222********2222',"
                + "'cardIdPlain':'6222021200002222','cvn2':'654','pin':'111111','limit':{'withdrawDayMax':'100050.0'}}],"
                + "'card_fees':[{'type':'2','amount':'1000'},{'type':'1','amount':'2500'}],"
                + "'card_pay':{'payUrl':'https://pay.example/khqr/{bookId}?amount={amount}'},"
                + "'kv':{'IPAY88_KYC_INFORMATION':{'list':[" + item("input", "firstName", "first name") + "},"
                + item("input", "lastName", "last name") + "}," + item("date", "birthday", "birthday") + "},"
                + item("nationalityCode", "nationalityCode", "nationality") + "},"
                + item("listChoose", "pidType", "ID type") + ",'chooseList':[{'title':" + t("Passport") + ",'value':'2'}]}]},"
                + "'Bongloy_NationalityCode':{'commonlyUsed':[{'en':'Cambodia','cn':'Cambodia','code':'KH'}],"
                + "'country':[{'en':'Cambodia','cn':'Cambodia','code':'KH'},{'en':'Thailand','cn':'Thailand','code':'TH'}]},"
                + "'IPAY88_KYC_PROVINCE':{'list':[{'titleEn':'Phnom Penh','value':'12'}]},"
                + "'IPAY88_KYC_FIRSTINFO':[{'title':" + t("ID card") + ",'hint':[" + t("Front side") + "],'baseImageUrl':'','sampleImageUrl':''}],"
                + "'IPAY88_KYC_PERSON_PHOTO':[{'title':" + t("Selfie") + ",'hint':[" + t("Hold your ID") + "],'baseImageUrl':'','sampleImageUrl':''}],"
                + "'IPAY88_CARD_LIMIT':{'consumeSingleMax':'100000','consumeDayMax':'200000','consumeDayMaxNum':'5',"
                + "'withdrawSingleMax':'50000','withdrawDayMax':'100000','withdrawDayMaxNum':'3','sysConsumeDayMax':'1000000',"
                + "'sysConsumeDayMaxNum':'20','sysWithdrawDayMax':'500000','sysWithdrawDayMaxNum':'10'}}}").replace('\'', '"');
    }

    /** The backend with data(customer), the wallet user logged in by the app's calls and stored as LoginVerifyViewModel does. */
    static TestBackend login(boolean customer) throws Exception {
        // Follows the app's own login order: the fingerprint request first, then the e-mail code,
        // then loginType3 with that code and the user record's password pw-1.
        TestBackend b = TestBackend.start(data(customer));
        // One-element arrays let the callbacks, which must capture effectively final locals,
        // report back to the waitFor polls.
        boolean[] key = {false};
        UserInfo[] user = {null};
        try {
            RequestFingerPrintUtil.requestFingerPrint(() -> key[0] = true);
            waitFor(() -> key[0]);
            RequestUtils.sendEmail(EMAIL, false, new HttpCallBack<String>() {
                @Override
                public void success(String result, String msg) {
                }
            });
            // The code is read from the backend's store rather than from any mail, and only after
            // the send has been recorded there.
            waitFor(() -> b.server.store.emailCode(EMAIL) != null);
            RequestUtils.loginType3(EMAIL, b.server.store.emailCode(EMAIL), "pw-1", new HttpCallBack<UserInfo>() {
                @Override
                public void success(UserInfo data, String msg) {
                    // Stores the session before user[0] is set, so by the time waitFor returns the
                    // later screens already see a logged-in user.
                    TestBackend.save(data);
                    user[0] = data;
                }
            });
            waitFor(() -> user[0] != null);
        } catch (Throwable e) {
            // A failed login stops the backend before rethrowing. On success the caller owns the
            // backend and must stop it.
            b.stop();
            throw e;
        }
        return b;
    }

    /** CardFragment in a plain host activity, once its pager has pages. */
    static CardFragment showCards(ActivityController<FragmentActivity> host) {
        CardFragment cards = new CardFragment();
        // commitNow makes the fragment's view exist on return, so the pager can be looked up
        // immediately.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        ViewPager pager = cards.getView().findViewById(R.id.vp_card);
        // Waits until every adapter page is a child, because page() only searches the pager's
        // children: two cards plus the apply page give 3 for a customer and 1 otherwise.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == pager.getAdapter().getCount());
        return cards;
    }

    static CardFragment showCards() {
        return showCards(Robolectric.buildActivity(FragmentActivity.class));
    }

    /** The pager page with that top-right label; the NotCardView for null. */
    static View page(CardFragment cards, String label) {
        ViewPager pager = cards.getView().findViewById(R.id.vp_card);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // A null label selects the apply page (NotCardView). Any other label is matched
            // against a CardView's tv_apply_card text, for example activate_text for E2.
            if (label == null ? p instanceof NotCardView : p instanceof CardView && label.equals(text(p, R.id.tv_apply_card))) {
                return p;
            }
        }
        throw new AssertionError("no page " + label);
    }

    static void touch(View page) {
        View v = page.findViewById(R.id.content_view);
        // Sends a real down-then-up pair at (5, 5), 10 ms apart, so the tap goes through the
        // view's touch handling instead of performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The next started intent for that activity class (waiting for it; others are passed over). */
    static Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = {null};
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are used up and dropped while this loop waits for a match.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <A extends Activity> ActivityController<A> next(Class<A> cls) {
        // setup() takes the new activity through create, start and resume, so its views and first
        // requests are in place on return.
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup();
    }

    /** The limits screen of one of customer C100's cards, opened as the card page opens it. */
    static CardQuotaSetActivity quota(String extCardId) {
        // Carries the same extras the card page sends, customer C100 plus the card id, so the
        // screen loads that card's limits from the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardQuotaSetActivity.class)
                .putExtra("card_cust_id", "C100").putExtra("ext_card_id", extCardId);
        return Robolectric.buildActivity(CardQuotaSetActivity.class, intent).setup().get();
    }

    static <V extends View> V find(Object screen, int id) {
        // Accepts either an activity or a view as the screen, so dialogs' and pages' subviews go
        // through the same helpers.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    /** A tap on a view with an xUtils @Event: those drop a tap within 300 ms of the last, which a person's taps are not. */
    static void tap(Object screen, int id) throws InterruptedException {
        TestBackend.tap(find(screen, id));
    }

    static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    static void type(Object screen, int id, String value) {
        ((EditText) find(screen, id)).setText(value);
    }

    static void waitToast(String text) {
        // Waits instead of asserting at once because the toast follows an asynchronous backend
        // reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The address step: the province from its wheel once loaded, then the street address. */
    static void fillAddress(Activity address) throws InterruptedException {
        // Clicks again until a dialog with a confirm button is showing, since the province list
        // loads asynchronously and an earlier click may not open the wheel.
        waitFor(() -> {
            address.findViewById(R.id.ly_province).performClick();
            Dialog d = dialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_confirm) != null;
        });
        // Confirms the wheel's default, the only province, "Phnom Penh" with value 12, which the
        // application form then carries as residentialProvinceCode 12.
        confirmLatestDialog();
        assertEquals("Phnom Penh", text(address, R.id.tv_province));
        type(address, R.id.ed_city, "Phnom Penh");
        type(address, R.id.ed_area, "Daun Penh");
        type(address, R.id.ed_street, "Street 1");
        type(address, R.id.ed_house_number, "12");
        tap(address, R.id.tv_next_step);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void confirmLatestDialog() {
        dialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** A field of a card as the backend now holds it. */
    static String card(TestBackend b, String extCardId, String key) {
        for (JsonObject c : b.server.store.records("cards")) {
            if (extCardId.equals(c.get("extCardId").getAsString())) {
                // A "limit." prefix reads the nested limit object: "limit.consumeDayMax" becomes
                // substring(6), "consumeDayMax". Other keys are read from the card itself. If no
                // card has that extCardId, the result is null.
                return key.startsWith("limit.") ? c.getAsJsonObject("limit").get(key.substring(6)).getAsString() : c.get(key).getAsString();
            }
        }
        return null;
    }

    /** "Take Photo" on the first row, answered as a camera app: a JPEG in the output file, RESULT_OK. */
    static void takePhoto(Activity screen) throws Exception {
        // FileProvider keeps its roots in a static cache, while each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granting CAMERA up front lets the screen start the capture intent without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LinearLayout rows = screen.findViewById(R.id.upload_parent_view);
        rows.getChildAt(0).findViewById(R.id.img_photo).performClick();
        ((ViewGroup) dialog().findViewById(R.id.upload_display)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writes the photo where the app's FileProvider URI points, a file in the external
        // Pictures folder named after the URI's last segment, just as a camera app would fill
        // EXTRA_OUTPUT.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap at JPEG quality 90 is enough for the screen to show and upload a
            // photo.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The row's plus marker disappears once the screen has taken in the photo, which is the
        // signal that the capture is complete.
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.ll_plus).getVisibility() == View.GONE);
    }

    @After
    public void closeDialogs() {
        // The latest dialog is static across tests, so one left showing is dismissed here.
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Test
    public void cardHomeListsCardsAndRevealsBalanceNumberAndCvv() throws Exception {
        TestBackend b = login(true);
        try {
            CardFragment cards = showCards();
            View root = cards.getView();
            // 3 pages: E1, E2 and the apply page.
            assertEquals(3, ((ViewPager) root.findViewById(R.id.vp_card)).getAdapter().getCount());
            View first = page(cards, cards.getString(R.string.physical_card_text));
            tap(root, R.id.card_show_balance);
            // The backend's currBalAt of 1234.5 is shown with grouping and two decimals.
            assertEquals("1,234.50", text(root, R.id.tv_see_balance));
            tap(root, R.id.card_show_num);
            // The reveal waits for the backend's plain number, shown in groups of four digits.
            waitFor(() -> "6222 0212 0000 1111".equals(text(first, R.id.tv_card_front_no)));
            tap(root, R.id.card_show_cvv);
            // The CVV is released only after an SMS code sent to the customer's mobile is entered
            // in this dialog.
            Dialog code = dialog();
            code.findViewById(R.id.tv_seng_code).performClick();
            waitFor(() -> b.server.store.smsCode(MOBILE) != null);
            ((EditText) code.findViewById(R.id.ed_code)).setText(b.server.store.smsCode(MOBILE));
            code.findViewById(R.id.tv_confirm).performClick();
            // E1's cvn2 of 321 appears with a "CVV " prefix.
            waitFor(() -> "CVV 321".equals(text(first, R.id.tv_card_cvv)));
            tap(root, R.id.card_recharge);
            // Recharge does not open a screen; it only shows the not_jump_hint toast.
            assertEquals(cards.getString(R.string.not_jump_hint), ShadowToast.getTextOfLatestToast());
        } finally {
            b.stop();
        }
    }

    @Test
    public void freezingAsksFirstAndUnfreezingIsImmediate() throws Exception {
        TestBackend b = login(true);
        try {
            View root = showCards().getView();
            tap(root, R.id.card_international_transfer);
            // Freezing first opens a dialog and takes effect only from its tv_frozen action.
            // Unfreezing below needs no confirmation.
            dialog().findViewById(R.id.tv_frozen).performClick();
            waitFor(() -> root.findViewById(R.id.frozen_parent_layout).getVisibility() == View.VISIBLE);
            // Freezing sets the backend's cardSta from 0 to 1, and unfreezing sets it back to 0.
            assertEquals("1", card(b, "E1", "cardSta"));
            tap(root, R.id.tv_unfrozen);
            waitFor(() -> root.findViewById(R.id.nine_layout).getVisibility() == View.VISIBLE);
            assertEquals("0", card(b, "E1", "cardSta"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void aNumberOrCvvArrivingAfterASwipeStaysOffTheNewPage() throws Exception {
        TestBackend b = login(true);
        try {
            CardFragment cards = showCards();
            CardFragmentViewModel model = new ViewModelProvider(cards).get(CardFragmentViewModel.class);
            ViewPager pager = cards.getView().findViewById(R.id.vp_card);
            tap(cards.getView(), R.id.card_show_num);
            // Swipes to E2 before E1's number arrives. The reply must not be written onto E2's
            // page.
            pager.setCurrentItem(1);
            // The model's value being set shows that the reply has been handled, so the check
            // below is not run too early.
            waitFor(() -> model.getCardPlainInfo().getValue() != null);
            View second = page(cards, cards.getString(R.string.activate_text));
            assertNotEquals("6222 0212 0000 1111", text(second, R.id.tv_card_front_no));
            // A reveal on the second page then fetches and shows E2's own number.
            tap(cards.getView(), R.id.card_show_num);
            waitFor(() -> "6222 0212 0000 2222".equals(text(second, R.id.tv_card_front_no)));
            // A CVV that comes back once the apply page is shown.
            tap(cards.getView(), R.id.card_show_cvv);
            Dialog code = dialog();
            code.findViewById(R.id.tv_seng_code).performClick();
            waitFor(() -> b.server.store.smsCode(MOBILE) != null);
            ((EditText) code.findViewById(R.id.ed_code)).setText(b.server.store.smsCode(MOBILE));
            code.findViewById(R.id.tv_confirm).performClick();
            // Moves to the apply page before the CVV reply arrives, then waits for the model to
            // receive it.
            pager.setCurrentItem(2);
            waitFor(() -> model.getCardCvvInfo().getValue() != null);
        } finally {
            b.stop();
        }
    }

    @Test
    public void recreatedScreenMasksTheCardNumberAndAsksAgainToReveal() throws Exception {
        TestBackend b = login(true);
        try {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
            CardFragment cards = showCards(host);
            tap(cards.getView(), R.id.card_show_num);
            waitFor(() -> "6222 0212 0000 1111".equals(text(page(cards, cards.getString(R.string.physical_card_text)), R.id.tv_card_front_no)));
            // Recreating the host brings the fragment back from saved state instead of building a
            // new one.
            host.recreate();
            CardFragment again = (CardFragment) host.get().getSupportFragmentManager().getFragments().get(0);
            waitFor(() -> ((ViewPager) again.getView().findViewById(R.id.vp_card)).getChildCount() == 3);
            View first = page(again, again.getString(R.string.physical_card_text));
            assertEquals("6222 **** **** 1111", text(first, R.id.tv_card_front_no));
            // The saved state holds no card number: revealing asks again.
            tap(again.getView(), R.id.card_show_num);
            // Checked immediately after the tap: the number stays masked until a new backend reply
            // comes in, which shows that nothing revealed was restored.
            assertEquals("6222 **** **** 1111", text(first, R.id.tv_card_front_no));
            waitFor(() -> "6222 0212 0000 1111".equals(text(first, R.id.tv_card_front_no)));
        } finally {
            b.stop();
        }
    }

    @Test
    public void newUserAppliesThroughKycPhotosAndKhqrPay() throws Exception {
        // Without a customer record the pager has only the apply page, and the whole KYC path is
        // required.
        TestBackend b = login(false);
        ActivityController<KHQRPayActivity> khqr = null;
        try {
            CardFragment cards = showCards();
            assertEquals(1, ((ViewPager) cards.getView().findViewById(R.id.vp_card)).getAdapter().getCount());
            touch(page(cards, null));
            ApplyCardTypeActivity type = next(ApplyCardTypeActivity.class).get();
            // The first card type is the 1000 fee, shown as 10.00 USD. The application form later
            // carries brandId 0212 for it.
            waitFor(() -> "10.00 USD".equals(text(type, R.id.tv_open_fee)));
            tap(type, R.id.bt_next);

            KYCBasicInformationActivity kyc = next(KYCBasicInformationActivity.class).get();
            RecyclerView rv = kyc.findViewById(R.id.rv_kyc);
            // Five rows, one for each item in IPAY88_KYC_INFORMATION: first name, last name,
            // birthday, nationality and ID type.
            waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
            tap(kyc, R.id.tv_next);
            // With every field empty, the first required field's toast is the one shown.
            assertEquals("Enter first name", ShadowToast.getTextOfLatestToast());
            ((EditText) row(rv, 0).findViewById(R.id.ed_content)).setText("Dara");
            ((EditText) row(rv, 1).findViewById(R.id.ed_content)).setText("Sok");
            row(rv, 2).findViewById(R.id.tv_content).performClick();
            // Accepts the date dialog's default value for the birthday.
            confirmLatestDialog();
            row(rv, 3).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(kyc).getNextStartedActivityForResult();
            CountryCodeSelectActivity countries = Robolectric.buildActivity(CountryCodeSelectActivity.class, pick.intent).setup().get();
            RecyclerView list = countries.findViewById(R.id.rv_country_list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
            row(list, 5).performClick();
            // Returns the country screen's own result code and intent to the KYC screen, as the
            // system would.
            shadowOf(kyc).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
            assertEquals("Thailand", text(row(rv, 3), R.id.tv_content));
            row(rv, 4).performClick();
            confirmLatestDialog();
            // The ID type list has only Passport (value 2), so confirming the dialog picks it.
            assertEquals("Passport", text(row(rv, 4), R.id.tv_content));
            tap(kyc, R.id.tv_next);

            ApplyCardAddressActivity address = next(ApplyCardAddressActivity.class).get();
            type(address, R.id.ed_addr_code, "12000");
            fillAddress(address);

            UploadIDCardActivity idCard = next(UploadIDCardActivity.class).get();
            waitFor(() -> "Front side".equals(text(idCard, R.id.tv_upload_hint)));
            tap(idCard, R.id.btn_next);
            assertEquals(idCard.getString(R.string.upload_info_hint), ShadowToast.getTextOfLatestToast());
            takePhoto(idCard);
            tap(idCard, R.id.btn_next);

            UploadSelfPhotoActivity self = next(UploadSelfPhotoActivity.class).get();
            waitFor(() -> "Hold your ID".equals(text(self, R.id.tv_upload_hint)));
            takePhoto(self);
            tap(self, R.id.next_btn);

            PaymentActivity pay = next(PaymentActivity.class).get();
            JsonObject application = b.server.store.records("card_applications").get(0);
            assertEquals("virtualCardOpenForNew", application.get("kind").getAsString());
            JsonObject form = application.getAsJsonObject("form");
            // The name is built from the last name and then the first name, joined by a space.
            assertEquals("Sok Dara", form.get("nameEnc").getAsString());
            assertEquals("TH", form.get("nationalityCode").getAsString());
            assertEquals("0212", form.get("brandId").getAsString());
            assertEquals("12", form.get("residentialProvinceCode").getAsString());
            assertEquals("1000", form.get("tranAmount").getAsString());
            // The ID photo and the selfie are uploaded separately, so the two stored photo
            // references must differ.
            assertFalse(form.get("idPhotos").getAsString().equals(form.get("headPhotos").getAsString()));

            assertEquals("$10.00", text(pay, R.id.payment_payamount));
            tap(pay, R.id.payment_payview);
            khqr = next(KHQRPayActivity.class);
            KHQRPayActivity qr = khqr.get();
            assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
            assertEquals("10.00", text(qr, R.id.tv_pay_amount));
            tap(qr, R.id.btn_confirm);
            // Confirming before the order is paid only toasts. The order is still status 0 in the
            // backend.
            assertEquals(qr.getString(R.string.payment_not_completed), ShadowToast.getTextOfLatestToast());
            String bookId = ((ApplyCardBean) qr.getIntent().getExtras().getSerializable(Constant.KEY_APPLY_CARD_BEAN)).getBookId();
            assertEquals("0", b.server.store.records("card_orders").get(0).get("status").getAsString());
            // Marks the order paid in the store. The app notices this and opens the auditing
            // screen, finishing the screens of the apply path.
            b.server.store.payCardOrder(bookId);
            AuditingActivity audit = next(AuditingActivity.class).get();
            assertTrue(type.isFinishing() && kyc.isFinishing() && address.isFinishing() && qr.isFinishing());
            tap(audit, R.id.confirm_tv);
            nextIntent(HomeActivity.class);
        } finally {
            if (khqr != null) {
                // The KHQR screen is taken through pause, stop and destroy before the backend
                // stops.
                khqr.pause().stop().destroy();
            }
            b.stop();
        }
    }

    @Test
    public void cardCustomerSkipsKycAndPhotosForAPhysicalCard() throws Exception {
        TestBackend b = login(true);
        try {
            touch(page(showCards(), null));
            ApplyCardTypeActivity type = next(ApplyCardTypeActivity.class).get();
            waitFor(() -> "10.00 USD".equals(text(type, R.id.tv_open_fee)));
            ((ViewPager) type.findViewById(R.id.vp_card)).setCurrentItem(1);
            assertEquals("25.00 USD", text(type, R.id.tv_open_fee));
            tap(type, R.id.bt_next);
            // For a customer the next screen after the card type is the address screen, so KYC and
            // the photo uploads are skipped.
            ApplyCardAddressActivity address = next(ApplyCardAddressActivity.class).get();
            // A customer's zip, 12000, is prefilled from the customer record. The new user above
            // had to type it.
            assertEquals("12000", text(address, R.id.ed_addr_code));
            fillAddress(address);
            PaymentActivity pay = next(PaymentActivity.class).get();
            assertEquals("$25.00", text(pay, R.id.payment_payamount));
            JsonObject application = b.server.store.records("card_applications").get(0);
            assertEquals("realNameCardOpenForOld", application.get("kind").getAsString());
            JsonObject form = application.getAsJsonObject("form");
            assertEquals("C100", form.get("custId").getAsString());
            assertEquals("0211", form.get("brandId").getAsString());
            assertEquals("2500", form.get("tranAmount").getAsString());
        } finally {
            b.stop();
        }
    }

    @Test
    public void notActivatedCardIsActivatedWithSmsCodeAndNewPin() throws Exception {
        TestBackend b = login(true);
        try {
            CardFragment cards = showCards();
            ((ViewPager) cards.getView().findViewById(R.id.vp_card)).setCurrentItem(1);
            // E2 is not activated, so its page is labeled activate_text and a touch opens
            // activation.
            touch(page(cards, cards.getString(R.string.activate_text)));
            ActivationCardActivity activation = next(ActivationCardActivity.class).get();
            waitFor(() -> "6222 0212 0000 2222".equals(text(activation, R.id.tv_card_number))
                    && MOBILE.equals(text(activation, R.id.tv_phone)));
            tap(activation, R.id.tv_seng_code);
            waitFor(() -> b.server.store.smsCode(MOBILE) != null);
            // The typed expiry 08/27, CVV 654 and SMS code must match E2 and the mobile in the
            // backend for activation to go on.
            type(activation, R.id.ed_period_of_validity, "08/27");
            type(activation, R.id.ed_cvv, "654");
            type(activation, R.id.ed_id_no, "N123");
            type(activation, R.id.ed_code, b.server.store.smsCode(MOBILE));
            tap(activation, R.id.tv_confirm);
            ActivationCardInitPassWorkActivity initial = next(ActivationCardInitPassWorkActivity.class).get();
            // The initial PIN 111111 matches E2's stored pin, so the reset step opens.
            type(initial, R.id.ed_code, "111111");
            tap(initial, R.id.tv_next_step);
            ActivationResetPassWorkActivity reset = next(ActivationResetPassWorkActivity.class).get();
            type(reset, R.id.ed_psw, "246810");
            type(reset, R.id.ed_psw_again, "246810");
            tap(reset, R.id.tv_next_step);
            nextIntent(HomeActivity.class);
            assertTrue(reset.isFinishing());
            assertEquals("0", card(b, "E2", "cardSta"));
            // Activation sets cardSta from 2 to 0 and stores the new PIN in place of the initial
            // one.
            assertEquals("246810", card(b, "E2", "pin"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void activationStopsOnMismatchedNewPinsAndOnAWrongInitialPin() throws Exception {
        TestBackend b = login(true);
        try {
            // The bean is built by hand, so the reset screen opens directly, without the earlier
            // steps.
            ActivationBean bean = new ActivationBean();
            bean.setCustId("C100");
            bean.setExtCardId("E2");
            bean.setCvn2("654");
            bean.setEndDt("2708");
            // The initial PIN 999999 differs from E2's stored 111111, so the backend refuses the
            // change below.
            bean.setPinEnc("999999");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationResetPassWorkActivity.class);
            intent.putExtra(Constant.KEY_ACTIVATION_BEAN, bean);
            ActivationResetPassWorkActivity reset = Robolectric.buildActivity(ActivationResetPassWorkActivity.class, intent).setup().get();
            type(reset, R.id.ed_psw, "246810");
            type(reset, R.id.ed_psw_again, "246811");
            // 246810 against 246811 is refused on the screen with password_not_math_hint before
            // any request is made.
            tap(reset, R.id.tv_next_step);
            assertEquals(reset.getString(R.string.password_not_math_hint), ShadowToast.getTextOfLatestToast());
            type(reset, R.id.ed_psw_again, "246810");
            tap(reset, R.id.tv_next_step);
            waitToast("初始密码错误");
            assertFalse(reset.isFinishing());
            // After the refusal the screen stays open and E2 is still not activated.
            assertEquals("2", card(b, "E2", "cardSta"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void limitsAreShownAndADecimalAmountIsSaved() throws Exception {
        TestBackend b = login(true);
        try {
            // The transfer button on the first page opens the limits screen for E1.
            tap(showCards().getView(), R.id.card_transfer);
            CardQuotaSetActivity quota = next(CardQuotaSetActivity.class).get();
            // E1's consumeDayMax of 300000 is shown as 3,000. E1 has no withdrawDayMax of its own,
            // so the kv's 100000 is shown as 1,000.
            waitFor(() -> "3,000".equals(text(quota, R.id.ed_consumption_single_max_amount)));
            assertEquals("1,000", text(quota, R.id.ed_maximum_daily_withdrawal));
            type(quota, R.id.ed_consumption_single_max_amount, "12.5");
            tap(quota, R.id.tv_save);
            waitToast(quota.getString(R.string.save_success_hint));
            assertTrue(quota.isFinishing());
            // 12.5 is saved as 1250. The fields left untouched are saved too, including E1's
            // consumeDayMaxNum of 8 and the withdrawal limit of 100000.
            assertEquals("1250", card(b, "E1", "limit.consumeDayMax"));
            assertEquals("8", card(b, "E1", "limit.consumeDayMaxNum"));
            assertEquals("100000", card(b, "E1", "limit.withdrawDayMax"));
        } finally {
            b.stop();
        }
    }

    /** E2's limit comes from the server as a decimal, "100050.0". */
    @Test
    public void aLimitWithCentsIsSavedUnchanged() throws Exception {
        TestBackend b = login(true);
        try {
            CardQuotaSetActivity quota = quota("E2");
            // 100050.0 divided by 100 is shown as 1,000.5. Saving without changes must give back
            // 100050, with no rounding.
            waitFor(() -> "1,000.5".equals(text(quota, R.id.ed_maximum_daily_withdrawal)));
            tap(quota, R.id.tv_save);
            waitFor(quota::isFinishing);
            assertEquals("100050", card(b, "E2", "limit.withdrawDayMax"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void anAmountAboveTheCeilingIsClampedAndOnlySavedOnTheNextTap() throws Exception {
        TestBackend b = login(true);
        try {
            CardQuotaSetActivity quota = quota("E1");
            waitFor(() -> "3,000".equals(text(quota, R.id.ed_consumption_single_max_amount)));
            type(quota, R.id.ed_consumption_single_max_amount, "20000");
            tap(quota, R.id.tv_save);
            // 20000 exceeds the ceiling of 10000, so the first tap only clamps the field and shows
            // the card_daily_single_max toast.
            assertEquals(MessageFormat.format(quota.getString(R.string.card_daily_single_max), 10000), ShadowToast.getTextOfLatestToast());
            assertEquals("10000", text(quota, R.id.ed_consumption_single_max_amount).replace(",", ""));
            // Running every pending main-thread task makes sure no save was queued by the first
            // tap.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(quota.isFinishing());
            assertEquals("300000", card(b, "E1", "limit.consumeDayMax"));
            tap(quota, R.id.tv_save);
            waitFor(quota::isFinishing);
            // The second tap saves the clamped 10000 as 1000000, the kv's sysConsumeDayMax.
            assertEquals("1000000", card(b, "E1", "limit.consumeDayMax"));
        } finally {
            b.stop();
        }
    }
}
