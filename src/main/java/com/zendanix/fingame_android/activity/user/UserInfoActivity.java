/*
 * Profile screen: loads the user's details from the server and shows avatar, nickname, sex icon,
 * birth decade, title, email, focused categories and VIP state, with each row opening an editor or
 * popup. onCreate builds the views, registers on EventBus and requests the details. The
 * UserInfoHolder event stores userInfo and fills the views. Most rows ignore clicks until userInfo
 * has arrived. Editor screens are started for a result with a request code, and onActivityResult
 * fetches the details again so the screen shows the saved change. Picked images go through
 * CropActivity, and a crop result also triggers a fresh fetch.
 */
package com.zendanix.fingame_android.activity.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.CropActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.HistoryRequest;
import com.zendanix.fingame_android.event.user.UserInfoHolder;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.QuizTextFormatter;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.ActionPopup;
import com.zendanix.fingame_android.util.popup.CategoryPicker;
import com.zendanix.fingame_android.util.popup.ImagePicker;
import com.zendanix.fingame_android.widget.CircleImageView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description:用户信息界面
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Null until the first successful UserInfoHolder event; click handlers check it before reading
     * any field.
     */
    private UserInfoModel userInfo;

    private LinearLayout avatarLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout positionLayout;
    private LinearLayout ageLayout;
    private LinearLayout photoLayout;
    private LinearLayout emailLayout;
    private LinearLayout categoriesLayout;
    private LinearLayout vipLayout;
    private LinearLayout signatureLayout;
    private LinearLayout submitQuestionLayout;

    private TextView nicknameText;
    private TextView positionText;
    private TextView birthYearText;
    private TextView sexHintText;
    private TextView emailText;
    private TextView categoriesText;
    private TextView vipText;
    private TextView safeModeText;
    private ImageView sexIcon;
    private ImageView vipIcon;
    private ImageView safeModeIcon;
    private CircleImageView avatarImage;
    /**
     * Remembers the last sex code sent (1, 2 or 3) so the HistoryRequest reply can pick the
     * matching icon; 0 before any choice.
     */
    private int selectedSex;

    /**
     * 初始化页面控件
     */
    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_title));

        avatarLayout = (LinearLayout) findViewById(R.id.id_avatar_layout);
        nicknameLayout = (LinearLayout) findViewById(R.id.id_nickname_layout);
        positionLayout = (LinearLayout) findViewById(R.id.id_position_layout);
        photoLayout = (LinearLayout) findViewById(R.id.id_user_photo_layout);
        ageLayout = (LinearLayout) findViewById(R.id.id_age_layout);
        emailLayout = (LinearLayout) findViewById(R.id.id_email_layout);
        categoriesLayout = (LinearLayout) findViewById(R.id.id_categories_layout);
        vipLayout = (LinearLayout) findViewById(R.id.id_vip_layout);
        signatureLayout = (LinearLayout) findViewById(R.id.id_signature_layout);
        submitQuestionLayout = (LinearLayout) findViewById(R.id.id_submit_question_layout);

        nicknameText = (TextView) findViewById(R.id.id_user_nickname_text);
        positionText = (TextView) findViewById(R.id.id_user_position_text);
        sexIcon = (ImageView) findViewById(R.id.id_user_sex_icon);
        safeModeIcon = (ImageView) findViewById(R.id.id_safe_mode_icon);
        vipIcon = (ImageView) findViewById(R.id.id_vip_expired_temp_icon);
        sexHintText = (TextView) findViewById(R.id.sex_hint_text);
        birthYearText = (TextView) findViewById(R.id.id_user_age_text);
        emailText = (TextView) findViewById(R.id.id_user_email_text);
        categoriesText = (TextView) findViewById(R.id.id_user_categories_text);
        vipText = (TextView) findViewById(R.id.id_user_vip_text);
        safeModeText = (TextView) findViewById(R.id.id_safe_mode_text);


        avatarImage = (CircleImageView) findViewById(R.id.id_avatar_image);

        avatarLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        categoriesLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        submitQuestionLayout.setOnClickListener(this);

        // Shows the stored voice setting when the screen opens. The picker's two options keep it in
        // step afterwards.
        if (SoundUtil.isVoiceEnabled()) {
            // test_show_4 marks voice on and test_show_3 marks it off, the same drawables the two
            // picker options set.
            safeModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.test_show_4));
        } else {
            safeModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.test_show_3));
        }
    }

    /**
     * Requires userInfo to be non-null; it is called only from the UserInfoHolder handler after
     * the field is set.
     */
    private void fillUserInfo() {
        // 用户头像
        ImageLoader.loadImage(this, userInfo.headImg,
                R.drawable.default_avatar, avatarImage);
        // 用户名
        nicknameText.setText(userInfo.nickName);
        // A result of -1 means no icon exists for this sex value, so the hint text is shown in the
        // icon's place.
        int drawableId = QuizTextFormatter.getLevelIconRes(userInfo.sex);
        if (drawableId == -1) {// 不显示icon，做特殊文案显示
            sexIcon.setVisibility(View.GONE);
            sexHintText.setVisibility(View.VISIBLE);

        } else { // 显示icon
            sexHintText.setVisibility(View.GONE);
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageDrawable(getResources().getDrawable(drawableId));
        }

        ArrayList<CategoryModel> categories = userInfo.categories;
        // 生日流水化显示
        String birthYearLabel = QuizTextFormatter.decadeLabel(userInfo.birthYear);
        birthYearText.setText(birthYearLabel);
        String categoriesLabel = QuizTextFormatter.joinFocusedCategoryNames(categories);
        categoriesText.setText(categoriesLabel);
        String title = QuizTextFormatter.textOrUnset(userInfo.authorTitle);
        positionText.setText(title);
        emailText.setText(userInfo.email);

        // Only vipFlg 1 counts as VIP: the expiry timestamp is formatted as yyyy-MM-dd with a due
        // suffix. Any other value hides the icon and shows the details prompt.
        if (userInfo.vipFlg == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            String formatStr = TimeFormatter.formatTimestamp(userInfo.vipExpireTime,"yyyy-MM-dd");
            vipText.setText(formatStr + " 到期");
        } else {
            vipIcon.setVisibility(View.GONE);
            vipText.setText("查看详情");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();
        // Registration comes before the request so the UserInfoHolder reply has a subscriber when
        // it is posted.
        EventBus.getDefault().register(this);
        UserApi.getInstance().getUserInfoDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishWithCleanup() {
        // Back first closes an open ImagePicker popup and only a later back finishes; popupWindow
        // is checked for null before isShowing is asked.
        if (ImagePicker.popupWindow != null && ImagePicker.isShowing()) {
            ImagePicker.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Read when request 1001 returns; if it is still null at that point the user sees a failure
     * toast instead of the crop screen.
     */
    Uri cameraUri;

    public void pickImage() {
        // Before KitKat the picker is ACTION_GET_CONTENT with any type under request 10011. From
        // KitKat on it is ACTION_OPEN_DOCUMENT, limited to openable images, under request 10012.
        // Both results follow the same crop path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 10011);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 10012);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One intent serves every branch; it is started only by the branches that forward an image
        // to CropActivity under request 10013.
        Intent intent = new Intent();
        if (requestCode == 10011 && resultCode == RESULT_OK) {
            intent.setClass(this, CropActivity.class);
            // The URI is put on the intent before the null check, but the intent is started only
            // when the URI is non-null.
            Uri uri = data.getData();
            intent.putExtra("uri", uri);
            if (uri == null){
                ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
                return;
            }
            startActivityForResult(intent, 10013);
            return;
        }
        if (requestCode == 10012 && resultCode == RESULT_OK) {
            intent.setClass(this, CropActivity.class);
            Uri uri = data.getData();
            intent.putExtra("uri", uri);
            if (uri == null){
                ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
                return;
            }
            startActivityForResult(intent, 10013);
            return;
        }
        // The camera result reads the stored cameraUri rather than the returned intent.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            intent.setClass(this, CropActivity.class);
            intent.putExtra("uri", cameraUri);
            if (cameraUri == null){
                ToastUtil.showToast(this, "初始化图片失败，请重新尝试");
                return;
            }
            startActivityForResult(intent, 10013);
            return;
        }

        // Any crop result, whatever its resultCode, triggers a fresh fetch, so a changed avatar is
        // reloaded from the server.
        if (requestCode == 10013) {
            UserApi.getInstance().getUserInfoDetail();
            return;
        }

        // Editors return result data only after a successful save; UserInfoAgeActivity and
        // UserInfoCatsActivity, for example, send an empty Intent then and none on back. Data
        // therefore separates a save from a back press and decides whether to fetch again.
        if(requestCode == 10014||requestCode == 10019||
                requestCode == 10015||requestCode == 10017||
                requestCode == 10016||requestCode == 10018||requestCode == 10019) {
            if (data != null) {
                UserApi.getInstance().getUserInfoDetail();
            } else {
                // Request 10019, used by the position and VIP screens, fetches again even when no
                // data comes back.
                if (requestCode == 10019) {
                    UserApi.getInstance().getUserInfoDetail();
                }
            }
            return;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // confirm asks for storage and camera, cancel asks for storage alone; each
                // callback object handles what follows the grant.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new UserInfoPermissionCallback(this));
                break;
            case R.id.cancel:
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new UserInfoRefreshPermission(this));
                break;
            case R.id.select_image_one:
                // The chosen code is recorded and sent. The icon changes only when the
                // HistoryRequest reply reports success.
                selectedSex = 1;
                UserApi.getInstance().setUserSex(selectedSex);
                break;
            case R.id.select_image_two:
                selectedSex = 2;
                UserApi.getInstance().setUserSex(selectedSex);
                break;
            case R.id.select_image_three:
                selectedSex = 3;
                UserApi.getInstance().setUserSex(selectedSex);
                break;
            case R.id.id_avatar_layout: {
                if (userInfo != null) {
                    // A popup is shown only if it has never been created or is not showing, so
                    // repeated taps do not stack copies.
                    if (ActionPopup.popupWindow == null || !ActionPopup.isShowing()) {
                        ActionPopup.show(ageLayout, this, this);
                    }
                }
                break;
            }
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.id_user_photo_layout:
                if (userInfo != null) {
                    if (ImagePicker.popupWindow == null || !ImagePicker.isShowing()) {
                        ImagePicker.show(ageLayout, this, this);
                    }
                }
                break;
            case R.id.id_nickname_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoNicknameActivity.class);
                    intent.putExtra("nickname", userInfo.nickName);
                    // Request codes are nickname 10014, age and email 10017, position and VIP
                    // 10019, categories 10018; onActivityResult handles every one of them in its
                    // refresh block.
                    this.startActivityForResult(intent, 10014);
                }
                break;
            case R.id.id_age_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoAgeActivity.class);
                    intent.putExtra("age", userInfo.birthYear);
                    this.startActivityForResult(intent, 10017);
                }
                break;
            case R.id.id_email_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoEmailActivity.class);
                    intent.putExtra("email", userInfo.email);
                    this.startActivityForResult(intent, 10017);
                }
                break;
            case R.id.id_position_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoPositionActivity.class);
                    intent.putExtra("position", userInfo.authorTitle);
                    this.startActivityForResult(intent, 10019);
                }
                break;
            case R.id.id_signature_layout:
                if (userInfo != null) {
                    if (CategoryPicker.popupWindow == null || !CategoryPicker.popupWindow.isShowing()) {
                        CategoryPicker.show(ageLayout, this, this);
                    }
                }
                break;
            case R.id.id_categories_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    // The current categories travel as a serializable extra, which
                    // UserInfoCatsActivity reads back under "cats" to preselect them.
                    intent.putExtra("cats", userInfo.categories);
                    intent.setClass(this, UserInfoCatsActivity.class);
                    this.startActivityForResult(intent, 10018);
                }
                break;
            case R.id.id_vip_layout:
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoVIPActivity.class);
                    this.startActivityForResult(intent, 10019);
                }
                break;
            case R.id.id_submit_question_layout:
                // Opened without a result and without the userInfo check, so it works before the
                // details have loaded.
                Intent intent = new Intent();
                intent.setClass(this, UserInfoSubmitQuestionActivity.class);
                this.startActivity(intent);
                break;
            case R.id.category_select_one:
                // Stores the flag, updates this screen's label and icon, then closes the picker.
                SoundUtil.setVoiceEnabled(true);
                SoundUtil.isVoiceEnabled();
                safeModeText.setText("开启");
                safeModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.test_show_4));
                CategoryPicker.dismiss();
                break;
            case R.id.category_select_two:
                // Counterpart of the option above: stores false, shows the off label and icon,
                // then closes the picker.
                SoundUtil.setVoiceEnabled(false);
                SoundUtil.isVoiceEnabled();
                safeModeText.setText("关闭");
                safeModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.test_show_3));
                CategoryPicker.dismiss();
                break;
        }
    }

    public void onEventMainThread(UserInfoHolder event) {
        // Failure codes are ignored, so the views keep whatever they last showed.
        if (event.code == 0) {
            userInfo = event.userInfo;
            // 用户头像
            ImageLoader.loadImage(this, userInfo.headImg,
                    R.drawable.default_avatar, avatarImage);
            fillUserInfo();
        }
    }

    public void onEventMainThread(HistoryRequest event) {
        // The popup closes before the code is checked, so it closes on failure as well.
        ImagePicker.dismiss();
        if (event.code == 0) {
            sexHintText.setVisibility(View.GONE);
            sexIcon.setVisibility(View.VISIBLE);
            // Maps codes 3, 2 and 1 to their icons; any other value leaves the icon visible but
            // unchanged.
            if (selectedSex == 3) {
                sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.level_1_secret));
            } else if (selectedSex == 2) {
                sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_info_center_woman));
            } else if (selectedSex == 1) {
                sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.level_boy));
                // 保存成功
            }
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
        }
    }
}
