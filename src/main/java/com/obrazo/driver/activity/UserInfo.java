/*
 * Shows a driver's profile and review state, lets the driver switch into an edit mode to replace
 * document photos, dates and numbers, and sends the changes back for review. onCreate binds the
 * views, fills eight empty image slots and posts message 1 to mHandler; the reply fills the views,
 * stores image paths by slot in imgPath, snapshots the form into oldData and redraws through
 * setLayoutShow. The edit flag and the driver type text decide which rows, icons and buttons
 * setLayoutShow and setDriverTypeShow reveal. Submit checks the slots that type requires before
 * posting message 2. Photo picking runs from upLoadImage through onActivityResult into
 * setImage(int, String), which uploads the file and leaves the arg1 3 reply to store the returned
 * path, with imgIndex, isUploading and isClick carrying state between these steps.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.BigImage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：用户信息
 */
public class UserInfo extends BaseActivity implements View.OnClickListener {
    /**
     * 标题
     */
    private TextView aUserInfo_title;
    /**
     * 返回
     */
    private FrameLayout aUserInfo_back;
    /**
     * 编辑（修改）
     */
    private TextView aUserInfo_edit;
    /**
     * 姓名
     */
    private TextView aUserInfo_name, aUserInfo_name_;
    /**
     * 性别年龄布局
     */
    private LinearLayout aUserInfo_xbnlLayout;
    /**
     * 年龄
     */
    private TextView aUserInfo_age;
    /**
     * 性别
     */
    private TextView aUserInfo_sex;
    /**
     * 联系电话
     */
    private TextView aUserInfo_phone, aUserInfo_phone_;
    /**
     * 司机类型
     */
    private TextView aUserInfo_type, aUserInfo_type_;
    /**
     * 准驾车型布局
     */
    private LinearLayout aUserInfo_zjcxLayout;
    /**
     * 准驾车型
     */
    private TextView aUserInfo_zjcx, aUserInfo_zjcx_;
    /**
     * 身份证号码布局
     */
    private LinearLayout aUserInfo_sfzNumLayout;
    /**
     * 身份证号码
     */
    private TextView aUserInfo_sfzNum_;
    /**
     * Submit reads this as the ID number only for driver types other than driverType[0] and
     * driverType[3]. setLayoutShow disables it in both modes, so it cannot be edited on this
     * screen.
     */
    private EditText aUserInfo_sfzNum;
    /**
     * 驾驶证号码布局
     */
    private LinearLayout aUserInfo_jszNumLayout;
    /**
     * 驾驶证号码
     */
    private TextView aUserInfo_jszNum_;
    /**
     * Its text, not the ID number field, is the source of sex, age and driverCardID in the submit
     * payload for driverType[0] and driverType[3]. setLayoutShow greys and disables it in edit
     * mode.
     */
    private EditText aUserInfo_jszNum;
    /**
     * 驾驶证有效期限布局
     */
    private LinearLayout aUserInfo_jszTimeLayout;
    /**
     * 驾驶证有效期限
     */
    private TextView aUserInfo_jszTime;
    private TextView aUserInfo_jszTime_;
    /**
     * setDriverTypeShow shows this only for driverType[0] and hides it for every other type.
     */
    private LinearLayout aUserInfo_guancheTimeLayout;
    /**
     * 体检时间
     */
    private TextView aUserInfo_tjTime;
    private TextView aUserInfo_tjTime_;
    /**
     * 从业资格有效期限
     */
    private TextView aUserInfo_cyTime;
    private TextView aUserInfo_cyTime_;
    /**
     * 操作证号码布局
     */
    private LinearLayout aUserInfo_czzNumLayout;
    /**
     * 操作证号码
     */
    private TextView aUserInfo_czzNum_;
    /**
     * The only number field setLayoutShow enables in edit mode, and it disables it again in view
     * mode. Its text is part of the oldData snapshot, so changing it counts as a change on submit.
     */
    private EditText aUserInfo_czzNum;
    /**
     * 上岗证号码布局
     */
    private LinearLayout aUserInfo_sgzNumLayout;
    /**
     * 上岗证号码
     */
    private TextView aUserInfo_sgzNum_;
    /**
     * Part of the oldData snapshot, and sent as upWorkNumber only for driverType[3]. setLayoutShow
     * disables it in both modes.
     */
    private EditText aUserInfo_sgzNum;
    /**
     * 身份证图片layout
     */
    private RelativeLayout aUserInfo_sfzImgLayout;
    /**
     * 身份证图片
     */
    private TextView aUserInfo_sfzImg_;
    /**
     * Image for slot 0 of imgPath. Tapping it shows the stored image, or, in edit mode with an
     * empty slot, opens the picker.
     */
    private ImageView aUserInfo_sfzImg1;
    /**
     * Each close button clears its slot to "" and restores that slot's placeholder drawable.
     * setLayoutShow shows close buttons in edit mode only on filled slots and hides all eight in
     * view mode.
     */
    private ImageView aUserInfo_sfzImg1Close;
    private ImageView aUserInfo_sfzImg2;
    private ImageView aUserInfo_sfzImg2Close;
    /**
     * 驾驶证图片
     */
    private TextView aUserInfo_jszImg_;
    /**
     * Slots 2 and 3 hold the licence original and copy. Submit requires both for driverType[0] and
     * driverType[3], and every type sends them as drivingCardPhotoFront and drivingCardPhotoBack.
     */
    private ImageView aUserInfo_jszImg1;
    private ImageView aUserInfo_jszImg1Close;
    private ImageView aUserInfo_jszImg2;
    private ImageView aUserInfo_jszImg2Close;
    /**
     * 状态图片
     */
    private ImageView aUserInfo_status;
    /**
     * Shown only for driverType[0]; setDriverTypeShow hides it for every other type.
     */
    private LinearLayout aUserInfo_guancheImgLayout;
    /**
     * 体检报告图片
     */
    private TextView aUserInfo_tjbgImg_;
    /**
     * Slot 4. No driver type requires it on submit, and its path is sent as healthPhoto only for
     * driverType[0].
     */
    private ImageView aUserInfo_tjbgImg;
    private ImageView aUserInfo_tjbgImgClose;
    /**
     * 从业资格证图片
     */
    private TextView aUserInfo_cyImg_;
    /**
     * Slot 5, required on submit only for driverType[0] and sent as businessPhoto only for that
     * type.
     */
    private ImageView aUserInfo_cyImg;
    private ImageView aUserInfo_cyImgClose;
    /**
     * 操作证图片layout
     */
    private LinearLayout aUserInfo_czzImgLayout;
    private TextView aUserInfo_czzImg_;
    /**
     * Slot 6. No driver type requires it on submit, but its path is sent as handlePhoto for every
     * type except driverType[0].
     */
    private ImageView aUserInfo_czzImg;
    private ImageView aUserInfo_czzImgClose;
    /**
     * 上岗证图片layout
     */
    private LinearLayout aUserInfo_sgzImgLayout;
    private TextView aUserInfo_sgzImg_;
    /**
     * Slot 7, required on submit only for driverType[3] and sent as upWorkPhoto only for that
     * type.
     */
    private ImageView aUserInfo_sgzImg;
    private ImageView aUserInfo_sgzImgClose;
    /**
     * 温馨提示
     */
    private TextView aUserInfo_tip;
    /**
     * 未通过原因
     */
    private LinearLayout aUserInfo_notPassLayout;
    /**
     * Filled from driverReviewRefused only when the status equals Dictionaries.status[1] and the
     * value passes Utils.checkNull; otherwise it keeps its earlier text. Its row is shown only in
     * view mode, under status[1], when this text passes Utils.checkNull.
     */
    private TextView aUserInfo_notPass;
    /**
     * 备注
     */
    private LinearLayout aUserInfo_markLayout;
    /**
     * Filled from note under the same conditions as the refusal reason, and its row is shown under
     * the same rule.
     */
    private TextView aUserInfo_mark;
    /**
     * 提交审核
     */
    private TextView aUserInfo_submit;
    /**
     * 变更规则
     */
    private TextView aUserInfo_updateRule;
    /**
     * 加载数据
     */
    private TextView aUserInfo_load;

    /**
     * 是否处于编辑状态
     */
    private boolean edit = false;
    /**
     * 当前选取照片的序号
     */
    private int imgIndex = 0;
    /**
     * 初始数据，未修改时不能提交
     */
    private String oldData = "";
    /**
     * 是否正在上传图片
     */
    private boolean isUploading = false;
    /**
     * 审核状态
     */
    private int driverStatusID = 0;
    /**
     * 是否允许抢单，默认为true
     */
    private boolean allowOrder = true;
    /**
     * 司机类型ID
     */
    private String driverTypeID = "";

    /**
     * Eight document slots in fixed order: ID front, ID back, licence original, licence copy,
     * health report, qualification certificate, operating certificate and the last certificate (0
     * to 7). Each holds a path from the server or an upload reply, or "" when empty. Every
     * ImageView array in this class uses the same order.
     */
    private List<String> imgPath;
    /**
     * Parallel to imgPath. A slot is set to 1 only when an upload reply stores a new path in it.
     */
    private List<Integer> imgIsNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_userinfo);
        // findId must run before any handler message touches the views, and initData must run
        // before anything reads imgPath by index.
        findId();
        initData();
        // Without a connection no load is posted, so the views keep their layout defaults and
        // oldData stays "".
        if (checkNetworkInfo()) {
            mHandler.sendEmptyMessage(1);
        }
    }

    private void findId() {
        // Binds every view of R.layout.a_userinfo. Each cast must match the view type in the
        // layout, or a ClassCastException ends onCreate.
        aUserInfo_title = (TextView) findViewById(R.id.aUserInfo_title);
        aUserInfo_back = (FrameLayout) findViewById(R.id.aUserInfo_back);
        aUserInfo_edit = (TextView) findViewById(R.id.aUserInfo_edit);
        aUserInfo_name = (TextView) findViewById(R.id.aUserInfo_name);
        aUserInfo_name_ = (TextView) findViewById(R.id.aUserInfo_name_);
        aUserInfo_xbnlLayout = (LinearLayout) findViewById(R.id.aUserInfo_xbnlLayout);
        aUserInfo_age = (TextView) findViewById(R.id.aUserInfo_age);
        aUserInfo_sex = (TextView) findViewById(R.id.aUserInfo_sex);
        aUserInfo_phone = (TextView) findViewById(R.id.aUserInfo_phone);
        aUserInfo_phone_ = (TextView) findViewById(R.id.aUserInfo_phone_);
        aUserInfo_type_ = (TextView) findViewById(R.id.aUserInfo_type_);
        aUserInfo_type = (TextView) findViewById(R.id.aUserInfo_type);
        aUserInfo_zjcxLayout = (LinearLayout) findViewById(R.id.aUserInfo_zjcxLayout);
        aUserInfo_zjcx = (TextView) findViewById(R.id.aUserInfo_zjcx);
        aUserInfo_zjcx_ = (TextView) findViewById(R.id.aUserInfo_zjcx_);
        aUserInfo_sfzNumLayout = (LinearLayout) findViewById(R.id.aUserInfo_sfzNumLayout);
        aUserInfo_sfzNum_ = (TextView) findViewById(R.id.aUserInfo_sfzNum_);
        aUserInfo_sfzNum = (EditText) findViewById(R.id.aUserInfo_sfzNum);
        aUserInfo_jszNumLayout = (LinearLayout) findViewById(R.id.aUserInfo_jszNumLayout);
        aUserInfo_jszNum_ = (TextView) findViewById(R.id.aUserInfo_jszNum_);
        aUserInfo_jszNum = (EditText) findViewById(R.id.aUserInfo_jszNum);
        aUserInfo_jszTimeLayout = (LinearLayout) findViewById(R.id.aUserInfo_jszTimeLayout);
        aUserInfo_jszTime = (TextView) findViewById(R.id.aUserInfo_jszTime);
        aUserInfo_jszTime_ = (TextView) findViewById(R.id.aUserInfo_jszTime_);
        aUserInfo_guancheTimeLayout = (LinearLayout) findViewById(R.id.aUserInfo_guancheTimeLayout);
        aUserInfo_tjTime = (TextView) findViewById(R.id.aUserInfo_tjTime);
        aUserInfo_tjTime_ = (TextView) findViewById(R.id.aUserInfo_tjTime_);
        aUserInfo_cyTime = (TextView) findViewById(R.id.aUserInfo_cyTime);
        aUserInfo_cyTime_ = (TextView) findViewById(R.id.aUserInfo_cyTime_);
        aUserInfo_czzNumLayout = (LinearLayout) findViewById(R.id.aUserInfo_czzNumLayout);
        aUserInfo_czzNum_ = (TextView) findViewById(R.id.aUserInfo_czzNum_);
        aUserInfo_czzNum = (EditText) findViewById(R.id.aUserInfo_czzNum);
        aUserInfo_sgzNumLayout = (LinearLayout) findViewById(R.id.aUserInfo_sgzNumLayout);
        aUserInfo_sgzNum_ = (TextView) findViewById(R.id.aUserInfo_sgzNum_);
        aUserInfo_sgzNum = (EditText) findViewById(R.id.aUserInfo_sgzNum);
        aUserInfo_sfzImgLayout = (RelativeLayout) findViewById(R.id.aUserInfo_sfzImgLayout);
        aUserInfo_sfzImg_ = (TextView) findViewById(R.id.aUserInfo_sfzImg_);
        aUserInfo_sfzImg1 = (ImageView) findViewById(R.id.aUserInfo_sfzImg1);
        aUserInfo_sfzImg1Close = (ImageView) findViewById(R.id.aUserInfo_sfzImg1Close);
        aUserInfo_sfzImg2 = (ImageView) findViewById(R.id.aUserInfo_sfzImg2);
        aUserInfo_sfzImg2Close = (ImageView) findViewById(R.id.aUserInfo_sfzImg2Close);
        aUserInfo_jszImg_ = (TextView) findViewById(R.id.aUserInfo_jszImg_);
        aUserInfo_jszImg1 = (ImageView) findViewById(R.id.aUserInfo_jszImg1);
        aUserInfo_jszImg1Close = (ImageView) findViewById(R.id.aUserInfo_jszImg1Close);
        aUserInfo_jszImg2 = (ImageView) findViewById(R.id.aUserInfo_jszImg2);
        aUserInfo_jszImg2Close = (ImageView) findViewById(R.id.aUserInfo_jszImg2Close);
        aUserInfo_status = (ImageView) findViewById(R.id.aUserInfo_status);
        aUserInfo_guancheImgLayout = (LinearLayout) findViewById(R.id.aUserInfo_guancheImgLayout);
        aUserInfo_tjbgImg_ = (TextView) findViewById(R.id.aUserInfo_tjbgImg_);
        aUserInfo_tjbgImg = (ImageView) findViewById(R.id.aUserInfo_tjbgImg);
        aUserInfo_tjbgImgClose = (ImageView) findViewById(R.id.aUserInfo_tjbgImgClose);
        aUserInfo_cyImg_ = (TextView) findViewById(R.id.aUserInfo_cyImg_);
        aUserInfo_cyImg = (ImageView) findViewById(R.id.aUserInfo_cyImg);
        aUserInfo_cyImgClose = (ImageView) findViewById(R.id.aUserInfo_cyImgClose);
        aUserInfo_czzImgLayout = (LinearLayout) findViewById(R.id.aUserInfo_czzImgLayout);
        aUserInfo_czzImg_ = (TextView) findViewById(R.id.aUserInfo_czzImg_);
        aUserInfo_czzImg = (ImageView) findViewById(R.id.aUserInfo_czzImg);
        aUserInfo_czzImgClose = (ImageView) findViewById(R.id.aUserInfo_czzImgClose);
        aUserInfo_sgzImgLayout = (LinearLayout) findViewById(R.id.aUserInfo_sgzImgLayout);
        aUserInfo_sgzImg_ = (TextView) findViewById(R.id.aUserInfo_sgzImg_);
        aUserInfo_sgzImg = (ImageView) findViewById(R.id.aUserInfo_sgzImg);
        aUserInfo_sgzImgClose = (ImageView) findViewById(R.id.aUserInfo_sgzImgClose);
        aUserInfo_tip = (TextView) findViewById(R.id.aUserInfo_tip);
        aUserInfo_notPassLayout = (LinearLayout) findViewById(R.id.aUserInfo_notPassLayout);
        aUserInfo_notPass = (TextView) findViewById(R.id.aUserInfo_notPass);
        aUserInfo_markLayout = (LinearLayout) findViewById(R.id.aUserInfo_markLayout);
        aUserInfo_mark = (TextView) findViewById(R.id.aUserInfo_mark);
        aUserInfo_submit = (TextView) findViewById(R.id.aUserInfo_submit);
        aUserInfo_updateRule = (TextView) findViewById(R.id.aUserInfo_updateRule);
        aUserInfo_load = (TextView) findViewById(R.id.aUserInfo_load);

        // This activity is the single listener for every tappable view, and onClick tells them
        // apart by id, so a new button needs both a listener here and a case there.
        aUserInfo_back.setOnClickListener(this);
        aUserInfo_edit.setOnClickListener(this);
        aUserInfo_jszTime.setOnClickListener(this);
        aUserInfo_tjTime.setOnClickListener(this);
        aUserInfo_cyTime.setOnClickListener(this);
        aUserInfo_sfzImg1.setOnClickListener(this);
        aUserInfo_sfzImg1Close.setOnClickListener(this);
        aUserInfo_sfzImg2.setOnClickListener(this);
        aUserInfo_sfzImg2Close.setOnClickListener(this);
        aUserInfo_jszImg1.setOnClickListener(this);
        aUserInfo_jszImg1Close.setOnClickListener(this);
        aUserInfo_jszImg2.setOnClickListener(this);
        aUserInfo_jszImg2Close.setOnClickListener(this);
        aUserInfo_tjbgImg.setOnClickListener(this);
        aUserInfo_tjbgImgClose.setOnClickListener(this);
        aUserInfo_cyImg.setOnClickListener(this);
        aUserInfo_cyImgClose.setOnClickListener(this);
        aUserInfo_czzImg.setOnClickListener(this);
        aUserInfo_czzImgClose.setOnClickListener(this);
        aUserInfo_sgzImg.setOnClickListener(this);
        aUserInfo_sgzImgClose.setOnClickListener(this);
        aUserInfo_submit.setOnClickListener(this);
        aUserInfo_updateRule.setOnClickListener(this);

        aUserInfo_jszTime.addTextChangedListener(new BaseActivity.PanDuanTime(aUserInfo_jszTime, 3, R.color.hei));
        aUserInfo_tjTime.addTextChangedListener(new BaseActivity.PanDuanTime(aUserInfo_tjTime, 3, R.color.hei));
        aUserInfo_cyTime.addTextChangedListener(new BaseActivity.PanDuanTime(aUserInfo_cyTime, 3, R.color.hei));
    }

    /**
     * 设置时间的颜色
     */
    private void setTimeColor() {
        // Colours each date field by Utils.getTimeIsOut on its current text: 1 gives R.color.red,
        // 2 gives #f38da7, and any other result gives R.color.hei. setLayoutShow calls this after
        // its setX calls, so these colours replace the R.color.hei those calls set.
        TextView tv[] = {aUserInfo_jszTime, aUserInfo_tjTime, aUserInfo_cyTime};
        for (int i = 0; i < tv.length; i++) {
            int j = Utils.getTimeIsOut(Utils.getString(tv[i].getText()));
            if (j == 1) {
                tv[i].setTextColor(getResources().getColor(R.color.red));
            } else if (j == 2) {
                tv[i].setTextColor(Color.parseColor("#f38da7"));
            } else {
                tv[i].setTextColor(getResources().getColor(R.color.hei));
            }
        }
    }

    private void initData() {
        imgIsNew = new ArrayList<>();
        imgPath = new ArrayList<>();
        // Creates exactly eight slots, each "" with flag 0. Every later get or set by index 0 to 7
        // depends on this size, including the msg.arg2 index used in the upload replies.
        for (int j = 0; j < 8; j++) {
            imgPath.add("");
            imgIsNew.add(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch checks isClick, clears it and calls noClick before acting, so a tap that
        // arrives while isClick is false does nothing.
        switch (view.getId()) {
            case R.id.aUserInfo_back:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // The edit button is GONE only in edit mode, so this branch leaves edit mode.
                    // A changed form is reloaded from the server, which discards local edits and
                    // clears edit in the reply, while an unchanged form just redraws in view mode.
                    if (aUserInfo_edit.getVisibility() == View.GONE) {
                        // 刷新数据
                        if (!oldData.equals(getOldData())) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            edit = false;
                            setLayoutShow();
                        }
                        aUserInfo_edit.setVisibility(View.VISIBLE);
                    } else {
                        // Outside edit mode the screen closes. While the stored "complate" value
                        // does not parse as true (a missing value parses as false),
                        // Main.mainContext is finished as well.
                        if (!Boolean.parseBoolean(Utils.getData("complate"))) {
                            if (Main.mainContext != null)
                                Main.mainContext.finish();
                        }
                        finish();
                    }
                }
                break;
            case R.id.aUserInfo_updateRule:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // Opens UpdateRule with fixed texts; the right one says that a changed driving
                    // licence blocks normal order grabbing.
                    Intent updateRule = new Intent(UserInfo.this, UpdateRule.class);
                    updateRule.putExtra("left", "司机");
                    updateRule.putExtra("right", "驾驶证发生修改时不能正常抢单。");
                    startActivity(updateRule);
                }
                break;
            case R.id.aUserInfo_submit:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // Toast labels for slots 0 to 7 in imgPath order, so s[i] names the first
                    // empty required slot.
                    String s[] = {"身份证正面", "身份证背面", "驾驶证正本", "驾驶证副本",
                            "体检报告", "从业资格证", "操作证", "上岗证"};
                    // Required fields depend on the type text. For driverType[0] the loop skips i
                    // < 2 and i > 5 and exempts 4, so slots 2, 3 and 5 must be filled, and the
                    // licence and qualification dates must be set.
                    if (Utils.getString(aUserInfo_type.getText()).equals(
                            Dictionaries.driverType[0])) {
                        if (!Utils.checkNull(aUserInfo_jszTime.getText())) {
                            Toast("驾驶证有效期不能为空");
                            // break leaves the switch and return leaves onClick; either way
                            // nothing is sent.
                            break;
                        } else if (!Utils
                                .checkNull(aUserInfo_cyTime.getText())) {
                            Toast("从业资格证有效期不能为空");
                            break;
                        } else if (isUploading) {
                            Toast("图片正在上传，请等待");
                            break;
                        } else {
                            for (int i = 0; i < 8; i++) {
                                if (i < 2 || i > 5) {
                                    continue;
                                }
                                if (!Utils.checkNull(imgPath.get(i))
                                        && i != 4) {
                                    Toast(s[i] + "不能为空");
                                    return;
                                }
                            }
                        }
                    } else if (Utils.getString(aUserInfo_type.getText())
                            .equals(Dictionaries.driverType[3])) {
                        if (!Utils.checkNull(aUserInfo_jszTime.getText())) {
                            Toast("驾驶证有效期不能为空");
                            break;
                        } else if (isUploading) {
                            Toast("图片正在上传，请等待");
                            break;
                        } else {
                            // For driverType[3] every slot except 4, 5 and 6 is required, so the
                            // loop checks 0, 1, 2, 3 and 7 in that order and names the first empty
                            // one.
                            for (int i = 0; i < 8; i++) {
                                if (!Utils.checkNull(imgPath.get(i)) && i != 4
                                        && i != 5 && i != 6) {
                                    Toast(s[i] + "不能为空");
                                    return;
                                }
                            }
                        }
                    } else {
                        // Any other type needs only the two ID photos; the loop skips every index
                        // above 1.
                        if (isUploading) {
                            Toast("图片正在上传，请等待");
                            break;
                        } else {
                            for (int i = 0; i < 8; i++) {
                                if (i > 1) {
                                    continue;
                                }
                                if (!Utils.checkNull(imgPath.get(i))) {
                                    Toast(s[i] + "不能为空");
                                    return;
                                }
                            }
                        }
                    }
                    // An unchanged snapshot opens NotUpdateDialog instead of sending. Only the
                    // date texts, the two number fields and imgPath count as changes.
                    if (oldData.equals(getOldData())) {
                        openActivity(NotUpdateDialog.class);
                    } else {
                        if (checkNetworkInfo()) {
                            // Message 2 builds the change request from the current views and posts
                            // it.
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
                break;
            case R.id.aUserInfo_sfzImg1:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // upLoadImage either shows the stored image or, in edit mode with an empty
                    // slot, starts picking for this slot.
                    upLoadImage(0);
                }
                break;
            case R.id.aUserInfo_sfzImg1Close:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // Clearing makes imgPath differ from oldData, so submit sees a change. If the
                    // type requires this slot, it must be refilled before submit accepts the form.
                    imgPath.set(0, "");
                    aUserInfo_sfzImg1
                            .setImageResource(R.drawable.img_zhengmian);
                    aUserInfo_sfzImg1Close.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_sfzImg2:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(1);
                }
                break;
            case R.id.aUserInfo_sfzImg2Close:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(1, "");
                    aUserInfo_sfzImg2.setImageResource(R.drawable.img_fanmian);
                    aUserInfo_sfzImg2Close.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_czzImg:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(6);
                }
                break;
            case R.id.aUserInfo_czzImgClose:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(6, "");
                    // Slots 4 to 7 share the img_wumian placeholder, while slots 0 to 3 each have
                    // their own.
                    aUserInfo_czzImg.setImageResource(R.drawable.img_wumian);
                    aUserInfo_czzImgClose.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_sgzImg:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(7);
                }
                break;
            case R.id.aUserInfo_sgzImgClose:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(7, "");
                    aUserInfo_sgzImg.setImageResource(R.drawable.img_wumian);
                    aUserInfo_sgzImgClose.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_jszImg1:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(2);
                }
                break;
            case R.id.aUserInfo_jszImg1Close:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(2, "");
                    aUserInfo_jszImg1.setImageResource(R.drawable.img_zhengben);
                    aUserInfo_jszImg1Close.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_jszImg2:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(3);
                }
                break;
            case R.id.aUserInfo_jszImg2Close:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(3, "");
                    aUserInfo_jszImg2.setImageResource(R.drawable.img_fuben);
                    aUserInfo_jszImg2Close.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_tjbgImg:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(4);
                }
                break;
            case R.id.aUserInfo_tjbgImgClose:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(4, "");
                    aUserInfo_tjbgImg.setImageResource(R.drawable.img_wumian);
                    aUserInfo_tjbgImgClose.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_cyImg:
                if (isClick) {
                    isClick = false;
                    noClick();
                    upLoadImage(5);
                }
                break;
            case R.id.aUserInfo_cyImgClose:
                if (isClick) {
                    isClick = false;
                    noClick();
                    imgPath.set(5, "");
                    aUserInfo_cyImg.setImageResource(R.drawable.img_wumian);
                    aUserInfo_cyImgClose.setVisibility(View.GONE);
                }
                break;
            case R.id.aUserInfo_jszTime:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // SelectTime receives the target view through its static textview field before
                    // it starts, with the current text as myTime and "2099" as endYear. The tjTime
                    // and cyTime branches below follow the same pattern.
                    SelectTime.textview = aUserInfo_jszTime;
                    startActivity(new Intent(UserInfo.this, SelectTime.class)
                            .putExtra("timeType", "1")
                            .putExtra("format", "true")
                            .putExtra("myTime",
                                    Utils.getString(aUserInfo_jszTime.getText()))
                            .putExtra("endYear", "2099"));
                }
                break;
            case R.id.aUserInfo_tjTime:
                if (isClick) {
                    isClick = false;
                    noClick();
                    SelectTime.textview = aUserInfo_tjTime;
                    startActivity(new Intent(UserInfo.this, SelectTime.class)
                            .putExtra("timeType", "1")
                            .putExtra("format", "true")
                            .putExtra("myTime",
                                    Utils.getString(aUserInfo_tjTime.getText()))
                            .putExtra("endYear", "2099"));
                }
                break;
            case R.id.aUserInfo_cyTime:
                if (isClick) {
                    isClick = false;
                    noClick();
                    SelectTime.textview = aUserInfo_cyTime;
                    startActivity(new Intent(UserInfo.this, SelectTime.class)
                            .putExtra("timeType", "1")
                            .putExtra("format", "true")
                            .putExtra("myTime",
                                    Utils.getString(aUserInfo_cyTime.getText()))
                            .putExtra("endYear", "2099"));
                }
                break;
            case R.id.aUserInfo_edit:
                if (isClick) {
                    isClick = false;
                    noClick();
                    // The button is only visible outside edit mode, so this always enters edit mode.
                    edit = true;
                    setLayoutShow();
                    aUserInfo_edit.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查看已有照片，或在编辑状态下选取照片上传
     */
    public void upLoadImage(int value) {
        // A filled slot is shown full size in either mode. A stored path such as "u/1.png" becomes
        // getImageUrl() + "/u/1.png", while a path containing "/storage" is used unchanged.
        if (Utils.checkNull(imgPath.get(value))) {
            String imgUrl = imgPath.get(value);
            if (!imgPath.get(value).contains("/storage")) {
                imgUrl = getImageUrl() + "/" + imgUrl;
            }
            new BigImage(UserInfo.this, imgUrl);
        } else {
            // Picking is possible only in edit mode; in view mode, tapping an empty slot does
            // nothing. imgIndex records the slot because onActivityResult reads it from there.
            if (aUserInfo_edit.getVisibility() != View.VISIBLE) {
                // "isStartCarmera" is stored as "true" before the picker opens. UpLoadImage gets
                // this activity through its static activity field and the slot through the imgId
                // extra.
                Utils.setData("isStartCarmera", "true");
                UpLoadImage.activity = this;
                imgIndex = value;
                openActivity(UpLoadImage.class, "imgId", "" + value);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 reads a fixed file named after the slot: for imgIndex 2 the path
                // is BaseApplication.filePath + "imgData/2photoImage.png". A cancelled result is
                // ignored.
                if (resultCode != RESULT_CANCELED) {
                    String path = BaseApplication.filePath + "imgData/"
                            + imgIndex + "photoImage.png";
                    setImage(imgIndex, path);
                }
                break;
            case 2:
                String photoPath = "";
                try {
                    Uri fileUri = data.getData();
                    photoPath = URLDecoder.decode(Utils.getString(fileUri),
                            "UTF-8");
                    if (photoPath.startsWith("file://")) {
                        photoPath = photoPath.substring(7,
                                photoPath.length());
                    }
                    setImage(imgIndex, photoPath);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    Log.e("error", e.toString());
                }
                break;
        }
    }

    /**
     * 上传选取的图片
     */
    public void setImage(int index, String path) {
        // The path is resolved through Utils.getRealPathFromUri, and only a type matching jpg, png
        // or jpeg is uploaded. String.matches requires the whole type string to equal one of the
        // three, case included.
        String realPathFromUri = Utils.getRealPathFromUri(this,
                Uri.parse(path));
        if (getFileType(realPathFromUri) != null
                && getFileType(realPathFromUri).matches("jpg|png|jpeg")) {
            ImageView img[] = {aUserInfo_sfzImg1, aUserInfo_sfzImg2,
                    aUserInfo_jszImg1, aUserInfo_jszImg2, aUserInfo_tjbgImg,
                    aUserInfo_cyImg, aUserInfo_czzImg, aUserInfo_sgzImg,};
            // Set before the request starts. It is cleared only by a reply with arg1 3 in SUCCESS,
            // ERROR or TIMEOUT. Submit refuses to send while it is true, so a reply that never
            // arrives blocks submit until the screen is reopened.
            isUploading = true;
            // The slot shows the uploading drawable until a reply replaces it. imgPath changes
            // only when a successful reply arrives, so the old path stays in the slot meanwhile.
            img[index].setImageResource(R.drawable.uploading);
            // The handler's upload branches expect arg1 3 and this slot index in arg2, so these
            // two values must stay in step with them.
            sendUpload("文件上传接口", mHandler, "/common/uploadFile?",
                    realPathFromUri, 3, index);
        } else {
            Toast("图片只支持JPG、JPEG、PNG格式上传！");
        }
    }

    /**
     * 获取界面上的相关数据
     */
    private String getOldData() {
        // Concatenates the three date texts, the two number fields and the list text of imgPath
        // with no separators. Dates "A", "B", "C", numbers "1", "2" and paths [x, "", ...] give
        // "ABC12[x, , ...]". Name, phone, type and the other number fields are not part of it.
        String data = "" + aUserInfo_jszTime.getText()
                + aUserInfo_tjTime.getText() + aUserInfo_cyTime.getText()
                + aUserInfo_czzNum.getText() + aUserInfo_sgzNum.getText()
                + imgPath.toString();
        return data;
    }

    /**
     * 设置详情和详情修改的显示
     */
    private void setLayoutShow() {
        // img and close list the image and close views in imgPath slot order, so index i in each
        // refers to the same document.
        ImageView[] img = {aUserInfo_sfzImg1, aUserInfo_sfzImg2,
                aUserInfo_jszImg1, aUserInfo_jszImg2, aUserInfo_tjbgImg,
                aUserInfo_cyImg, aUserInfo_czzImg, aUserInfo_sgzImg};
        ImageView[] close = {aUserInfo_sfzImg1Close, aUserInfo_sfzImg2Close,
                aUserInfo_jszImg1Close, aUserInfo_jszImg2Close,
                aUserInfo_tjbgImgClose, aUserInfo_cyImgClose,
                aUserInfo_czzImgClose, aUserInfo_sgzImgClose};
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets bounds equal
        // to its minimum size.
        Drawable xIcon = getResources().getDrawable(R.drawable.x);
        xIcon.setBounds(0, 0, xIcon.getMinimumWidth(), xIcon.getMinimumHeight());
        Drawable rightIcon = getResources().getDrawable(R.drawable.img_right);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(),
                rightIcon.getMinimumHeight());
        // 如果edit为true
        if (edit) {
            aUserInfo_title.setText("修改个人资料");
            aUserInfo_edit.setVisibility(View.GONE);
            // Edit mode greys and disables name, phone, ID number, type, permitted class, licence
            // number and sgzNum. Only the dates, czzNum and the photos stay editable.
            setNO(aUserInfo_name_);
            setNO(aUserInfo_name);
            aUserInfo_xbnlLayout.setVisibility(View.GONE);
            setNO(aUserInfo_phone_);
            setNO(aUserInfo_phone);
            setNO(aUserInfo_sfzNum_);
            setNO(aUserInfo_sfzNum);
            // 设置司机类型显示样式
            setDriverTypeShow();
            aUserInfo_status.setVisibility(View.GONE);
            setNO(aUserInfo_type_);
            setNO(aUserInfo_type);
            setNO(aUserInfo_zjcx_);
            setNO(aUserInfo_zjcx);
            setNO(aUserInfo_jszNum_);
            setNO(aUserInfo_jszNum);
            setX(aUserInfo_jszTime_, xIcon, R.color.hei);
            setX(aUserInfo_tjTime_, null, R.color.hei);
            setX(aUserInfo_cyTime_, xIcon, R.color.hei);
            aUserInfo_czzNum.setEnabled(true);
            setNO(aUserInfo_sgzNum_);
            setNO(aUserInfo_sgzNum);
            // This branch only reveals close buttons on filled slots and never hides one; view
            // mode hides all eight.
            for (int i = 0; i < 8; i++) {
                if (Utils.checkNull(imgPath.get(i))) {
                    close[i].setVisibility(View.VISIBLE);
                }
            }
            aUserInfo_tip.setVisibility(View.VISIBLE);
            aUserInfo_notPassLayout.setVisibility(View.GONE);
            aUserInfo_markLayout.setVisibility(View.GONE);
            aUserInfo_submit.setVisibility(View.VISIBLE);
            aUserInfo_updateRule.setVisibility(View.VISIBLE);
        } else {
            aUserInfo_title.setText("个人资料");
            aUserInfo_edit.setVisibility(View.VISIBLE);
            setX(aUserInfo_name_, null, R.color.hei);
            setX(aUserInfo_name, null, R.color.hei);
            setX(aUserInfo_phone_, null, R.color.hei);
            setX(aUserInfo_phone, null, R.color.hei);
            setX(aUserInfo_sfzNum_, null, R.color.hei);
            setX(aUserInfo_sfzNum, null, R.color.hei);
            aUserInfo_sfzNum.setEnabled(false);
            // 设置司机类型显示样式
            setDriverTypeShow();
            aUserInfo_status.setVisibility(View.VISIBLE);
            // Dictionaries.status[2], the value the load treats as approved, shows status2 and the
            // sex and age row. status[1] shows status3 and reveals the reason and note rows only
            // when they have text. Any other value shows status1.
            if (driverStatusID == Dictionaries.status[2]) {
                aUserInfo_xbnlLayout.setVisibility(View.VISIBLE);
                aUserInfo_status.setImageResource(R.drawable.status2);
                aUserInfo_notPassLayout.setVisibility(View.GONE);
                aUserInfo_markLayout.setVisibility(View.GONE);
            } else {
                aUserInfo_xbnlLayout.setVisibility(View.GONE);
                if (driverStatusID == Dictionaries.status[1]) {
                    aUserInfo_status.setImageResource(R.drawable.status3);
                    if (Utils.checkNull(aUserInfo_notPass.getText())) {
                        aUserInfo_notPassLayout.setVisibility(View.VISIBLE);
                    } else {
                        aUserInfo_notPassLayout.setVisibility(View.GONE);
                    }
                    if (Utils.checkNull(aUserInfo_mark.getText())) {
                        aUserInfo_markLayout.setVisibility(View.VISIBLE);
                    } else {
                        aUserInfo_markLayout.setVisibility(View.GONE);
                    }
                } else {
                    aUserInfo_status.setImageResource(R.drawable.status1);
                    aUserInfo_notPassLayout.setVisibility(View.GONE);
                    aUserInfo_markLayout.setVisibility(View.GONE);
                }
            }
            setX(aUserInfo_type_, null, R.color.hei);
            setX(aUserInfo_type, null, R.color.hei);
            aUserInfo_type.setEnabled(false);
            setX(aUserInfo_zjcx_, null, R.color.hei);
            setX(aUserInfo_zjcx, null, R.color.hei);
            aUserInfo_zjcx.setEnabled(false);
            setX(aUserInfo_jszNum_, null, R.color.hei);
            setX(aUserInfo_jszNum, null, R.color.hei);
            setX(aUserInfo_jszTime_, null, R.color.hei);
            setX(aUserInfo_jszTime, null, R.color.hei);
            setX(aUserInfo_tjTime_, null, R.color.hei);
            setX(aUserInfo_tjTime, null, R.color.hei);
            setX(aUserInfo_cyTime_, null, R.color.hei);
            setX(aUserInfo_cyTime, null, R.color.hei);
            setX(aUserInfo_czzNum_, null, R.color.hei);
            setX(aUserInfo_czzNum, null, R.color.hei);
            aUserInfo_czzNum.setEnabled(false);
            setX(aUserInfo_sgzNum_, null, R.color.hei);
            setX(aUserInfo_sgzNum, null, R.color.hei);
            aUserInfo_sgzNum.setEnabled(false);
            setX(aUserInfo_sfzImg_, null, R.color.hei);
            setX(aUserInfo_jszImg_, null, R.color.hei);
            setX(aUserInfo_tjbgImg_, null, R.color.hei);
            setX(aUserInfo_cyImg_, null, R.color.hei);
            setX(aUserInfo_czzImg_, null, R.color.hei);
            setX(aUserInfo_sgzImg_, null, R.color.hei);
            aUserInfo_tip.setVisibility(View.GONE);
            aUserInfo_updateRule.setVisibility(View.GONE);
            aUserInfo_submit.setVisibility(View.GONE);
            for (int i = 0; i < 8; i++) {
                close[i].setVisibility(View.GONE);
            }
        }
        // The date fields are tappable only in edit mode, so their pickers cannot open in view
        // mode.
        aUserInfo_jszTime.setEnabled(edit);
        aUserInfo_tjTime.setEnabled(edit);
        aUserInfo_cyTime.setEnabled(edit);
        setTimeColor();
        // Placeholder codes per slot, passed to BaseActivity.setImage with an empty URL for empty
        // slots; 100 is added in view mode. For slot 3 empty, view mode passes 8 + 100 = 108 and
        // edit mode passes 8.
        int moren[] = {1, 2, 7, 8, 0, 0, 0, 0};
        for (int i = 0; i < img.length; i++) {
            if (!Utils.checkNull(imgPath.get(i))) {
                setImage(img[i], "", moren[i] + (edit ? 0 : 100));
            }
        }
    }

    /**
     * 设置司机类型显示样式
     */
    private void setDriverTypeShow() {
        // Only the type text decides the layout: driverType[0], driverType[3] or anything else. In
        // edit mode the x icon marks labels that submit requires for that type. For driverType[0]
        // that is the licence and qualification dates, the licence images and the qualification
        // image, while the health labels get none.
        Drawable xIcon = getResources().getDrawable(R.drawable.x);
        xIcon.setBounds(0, 0, xIcon.getMinimumWidth(), xIcon.getMinimumHeight());
        if (Utils.getString(aUserInfo_type.getText()).equals(Dictionaries.driverType[0])) {
            aUserInfo_zjcxLayout.setVisibility(View.VISIBLE);
            aUserInfo_sfzNumLayout.setVisibility(View.GONE);
            aUserInfo_jszTimeLayout.setVisibility(View.VISIBLE);
            aUserInfo_sfzImgLayout.setVisibility(View.GONE);
            aUserInfo_guancheTimeLayout.setVisibility(View.VISIBLE);
            aUserInfo_czzNumLayout.setVisibility(View.GONE);
            aUserInfo_sgzNumLayout.setVisibility(View.GONE);
            aUserInfo_guancheImgLayout.setVisibility(View.VISIBLE);
            aUserInfo_czzImgLayout.setVisibility(View.GONE);
            aUserInfo_sgzImgLayout.setVisibility(View.GONE);
            if (edit) {
                setX(aUserInfo_jszTime_, xIcon, R.color.hei);
                setX(aUserInfo_tjTime_, null, R.color.hei);
                setX(aUserInfo_cyTime_, xIcon, R.color.hei);
                setX(aUserInfo_jszImg_, xIcon, R.color.hei);
                setX(aUserInfo_tjbgImg_, null, R.color.hei);
                setX(aUserInfo_cyImg_, xIcon, R.color.hei);
            }
        } else {
            // Rows this method does not set keep their current visibility. For example, the ID
            // image row hidden for driverType[0] is not shown again here.
            aUserInfo_zjcxLayout.setVisibility(View.GONE);
            aUserInfo_guancheTimeLayout.setVisibility(View.GONE);
            aUserInfo_czzNumLayout.setVisibility(View.VISIBLE);
            aUserInfo_guancheImgLayout.setVisibility(View.GONE);
            aUserInfo_czzImgLayout.setVisibility(View.VISIBLE);
            if (edit) {
                setX(aUserInfo_sfzImg_, xIcon, R.color.hei);
            }
            if (Utils.getString(aUserInfo_type.getText()).equals(Dictionaries.driverType[3])) {
                aUserInfo_sfzNumLayout.setVisibility(View.GONE);
                aUserInfo_jszTimeLayout.setVisibility(View.VISIBLE);
                aUserInfo_sgzNumLayout.setVisibility(View.VISIBLE);
                aUserInfo_sgzImgLayout.setVisibility(View.VISIBLE);
                if (edit) {
                    setX(aUserInfo_jszTime_, xIcon, R.color.hei);
                    setX(aUserInfo_jszImg_, xIcon, R.color.hei);
                    setX(aUserInfo_czzImg_, null, R.color.hei);
                    setX(aUserInfo_sgzImg_, xIcon, R.color.hei);
                }
            } else {
                // The remaining types hide the licence number, licence date and sgz rows, matching
                // submit, which then checks only slots 0 and 1.
                aUserInfo_jszNumLayout.setVisibility(View.GONE);
                aUserInfo_jszTimeLayout.setVisibility(View.GONE);
                aUserInfo_sgzNumLayout.setVisibility(View.GONE);
                aUserInfo_sgzImgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the drawable on the left (null removes it) and sets the text colour; the enabled state
     * is left as it is.
     */
    private void setX(TextView tv, Drawable img, int color) {
        tv.setCompoundDrawables(img, null, null, null);
        tv.setTextColor(getResources().getColor(color));
    }

    /**
     * Same as setX but on the right side, and it also enables the view.
     */
    private void setRight(TextView tv, Drawable img, int color) {
        tv.setCompoundDrawables(null, null, img, null);
        tv.setTextColor(getResources().getColor(color));
        tv.setEnabled(true);
    }

    /**
     * Marks a row read-only: no icon, R.color.gray text, and disabled.
     */
    private void setNO(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        tv.setTextColor(getResources().getColor(R.color.gray));
        tv.setEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Loads the driver by the stored UserId; the SUCCESS branch handles the reply
                // under arg1 1. Any exception while building or sending only hides the dialog.
                case 1:
                    loadingDialog.show();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("driverID", Utils.getData("UserId"));
                        send("查询驾驶员信息", mHandler, "/carOwner/driverInfo?",
                                jsonObj, 1, 0, 1);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 2:
                    loadingDialog.show();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        // Name, phone, type and driverTypeID echo the loaded values, since edit
                        // mode never enables those views.
                        jsonObj.put("id", Utils.getData("UserId"));
                        jsonObj.put("name",
                                Utils.getString(aUserInfo_name.getText()));
                        jsonObj.put("phone",
                                Utils.getString(aUserInfo_phone.getText()));
                        jsonObj.put("driverType",
                                Utils.getString(aUserInfo_type.getText()));
                        jsonObj.put("driverTypeID", driverTypeID);
                        jsonObj.put("drivingCardPhotoFront", imgPath.get(2));
                        jsonObj.put("drivingCardPhotoBack", imgPath.get(3));
                        if (Utils.getString(aUserInfo_type.getText()).equals(
                                Dictionaries.driverType[0])) {
                            jsonObj.put("drivingType",
                                    Utils.getString(aUserInfo_zjcx.getText()));
                            // Sex and age are derived from the licence number text through
                            // Utils.isMan and Utils.getAge. Sex is sent as 1 when isMan is true
                            // and 0 otherwise.
                            String sfz = Utils.getString(aUserInfo_jszNum.getText());
                            jsonObj.put("sex", Utils.isMan(sfz) ? 1 : 0);
                            jsonObj.put("age", Utils.getAge(sfz));
                            jsonObj.put("driverCardID", sfz);
                            jsonObj.put("driverCardValid", Utils.getString(aUserInfo_jszTime.getText()));
                            jsonObj.put("healthValid", Utils.getString(aUserInfo_tjTime.getText()));
                            jsonObj.put("businessValid", Utils.getString(aUserInfo_cyTime.getText()));
                            jsonObj.put("healthPhoto", imgPath.get(4));
                            jsonObj.put("businessPhoto", imgPath.get(5));
                        } else if (Utils.getString(aUserInfo_type.getText()).equals(Dictionaries.driverType[3])) {
                            String sfz = Utils.getString(aUserInfo_jszNum.getText());
                            jsonObj.put("sex", Utils.isMan(sfz) ? 1 : 0);
                            jsonObj.put("age", Utils.getAge(sfz));
                            jsonObj.put("driverCardID", sfz);
                            jsonObj.put("driverCardValid", Utils.getString(aUserInfo_jszTime.getText()));
                            jsonObj.put("handleCardNumber", Utils.getString(aUserInfo_czzNum.getText()));
                            jsonObj.put("upWorkNumber", Utils.getString(aUserInfo_sgzNum.getText()));
                            jsonObj.put("idCardPhotoFront", imgPath.get(0));
                            jsonObj.put("idCardPhotoBack", imgPath.get(1));
                            jsonObj.put("handlePhoto", imgPath.get(6));
                            jsonObj.put("upWorkPhoto", imgPath.get(7));
                        } else {
                            // Other types derive sex and age from the ID number field and send
                            // that number as idCardNumber.
                            String sfz = Utils.getString(aUserInfo_sfzNum.getText());
                            jsonObj.put("sex", Utils.isMan(sfz) ? 1 : 0);
                            jsonObj.put("age", Utils.getAge(sfz));
                            jsonObj.put("idCardNumber", sfz);
                            jsonObj.put("handleCardNumber", Utils.getString(aUserInfo_czzNum.getText()));
                            jsonObj.put("idCardPhotoFront", imgPath.get(0));
                            jsonObj.put("idCardPhotoBack", imgPath.get(1));
                            jsonObj.put("handlePhoto", imgPath.get(6));
                        }
                        // allowOrder goes back as it was loaded; nothing on this screen changes
                        // it.
                        jsonObj.put("allowOrder", allowOrder);
                        send("修改司机", mHandler, "/carOwner/changeDriverInfo?",
                                jsonObj, 2, 0, 2);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        Log.e("error", e.toString());
                    }
                    break;
                case OkHttp.SUCCESS:
                    try {
                        // arg1 1 is the load reply. edit is cleared first, so the setLayoutShow
                        // call at the end always draws view mode.
                        if (msg.arg1 == 1) {
                            edit = false;
                            JSONObject object = new JSONObject(msg.obj.toString());
                            JSONObject data = object.optJSONObject("data");
                            // A reply without data or driver throws NullPointerException here. The
                            // catch below swallows it, and the dialog is still dismissed after the
                            // try.
                            JSONObject driver = data.optJSONObject("driver");
                            driverTypeID = driver.optString("driverTypeID");
                            aUserInfo_name.setText(driver.optString("name"));
                            // optInt returns 0 for a missing sex, which shows 女. optString returns
                            // "" for missing keys, so absent fields and slots come out empty.
                            aUserInfo_sex.setText(driver.optInt("sex") == 1 ? "男" : "女");
                            aUserInfo_age.setText(driver.optString("age"));
                            aUserInfo_phone.setText(driver.optString("phone"));
                            aUserInfo_type.setText(driver.optString("driverType"));
                            aUserInfo_zjcx.setText(driver.optString("drivingType"));
                            aUserInfo_sfzNum.setText(driver.optString("idCardNumber"));
                            aUserInfo_jszNum.setText(driver.optString("driverCardID"));
                            aUserInfo_jszTime.setText(driver.optString("driverCardValid"));
                            aUserInfo_tjTime.setText(driver.optString("healthValid"));
                            aUserInfo_cyTime.setText(driver.optString("businessValid"));
                            aUserInfo_czzNum.setText(driver.optString("handleCardNumber"));
                            aUserInfo_sgzNum.setText(driver.optString("upWorkNumber"));
                            imgPath.set(0, driver.optString("idCardPhotoFront"));
                            imgPath.set(1, driver.optString("idCardPhotoBack"));
                            imgPath.set(2, driver.optString("drivingCardPhotoFront"));
                            imgPath.set(3, driver.optString("drivingCardPhotoBack"));
                            imgPath.set(4, driver.optString("healthPhoto"));
                            imgPath.set(5, driver.optString("businessPhoto"));
                            imgPath.set(6, driver.optString("handlePhoto"));
                            imgPath.set(7, driver.optString("upWorkPhoto"));
                            driverStatusID = driver.optInt("driverReviewStatusID");
                            // 如果审核通过
                            if (!Boolean.parseBoolean(Utils.getData("complate"))
                                    && Dictionaries.status[2] == driverStatusID) {
                                Utils.setData("complate", "true");
                            }
                            // 审核不通过
                            if (Dictionaries.status[1] == driverStatusID) {
                                if (Utils.checkNull(driver
                                        .optString("driverReviewRefused"))) {
                                    aUserInfo_notPass.setText(driver
                                            .optString("driverReviewRefused"));
                                }
                                if (Utils.checkNull(driver
                                        .optString("note"))) {
                                    aUserInfo_mark.setText(driver
                                            .optString("note"));
                                }
                            }
                            ImageView[] img = {aUserInfo_sfzImg1,
                                    aUserInfo_sfzImg2, aUserInfo_jszImg1,
                                    aUserInfo_jszImg2, aUserInfo_tjbgImg,
                                    aUserInfo_cyImg, aUserInfo_czzImg,
                                    aUserInfo_sgzImg};
                            int moren[] = {1, 2, 7, 8, 0, 0, 0, 0};
                            for (int i = 0; i < img.length; i++) {
                                // Filled slots load from getImageUrl() + "/" + path, and empty
                                // slots show their placeholder. Both use the view-mode code
                                // moren[i] + 100.
                                if (Utils
                                        .checkNull(imgPath.get(i))) {
                                    setImage(
                                            img[i],
                                            getImageUrl()
                                                    + "/"
                                                    + imgPath
                                                    .get(i),
                                            moren[i] + 100);
                                } else {
                                    setImage(img[i], "", moren[i] + 100);
                                }
                            }
                            allowOrder = driver.optBoolean("allowOrder");
                            // oldData must be taken after every field and slot above is filled, so
                            // an untouched form compares equal on submit and on back.
                            oldData = getOldData();
                            setLayoutShow();
                        } else if (msg.arg1 == 2) {
                            // arg1 2 is the change reply. The reload that follows also returns the
                            // screen to view mode.
                            openActivity(SubmitSuccessDialog.class);
                            if (checkNetworkInfo()) {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else if (msg.arg1 == 3) {
                            // The upload has ended even when its reply fails to parse, which the
                            // catch below swallows.
                            isUploading = false;
                            JSONObject object = new JSONObject(msg.obj.toString());
                            JSONObject obj = object.optJSONObject("data");
                            ImageView img[] = {aUserInfo_sfzImg1, aUserInfo_sfzImg2,
                                    aUserInfo_jszImg1, aUserInfo_jszImg2, aUserInfo_tjbgImg,
                                    aUserInfo_cyImg, aUserInfo_czzImg, aUserInfo_sgzImg,};
                            int moren[] = {1, 2, 7, 8, 0, 0, 0, 0};
                            // The returned url goes into slot msg.arg2, and the slot is flagged in
                            // imgIsNew. A reply without data throws before this line and leaves
                            // the slot unchanged.
                            imgPath.set(msg.arg2, obj.optString("url"));
                            imgIsNew.set(msg.arg2, 1);
                            if (Utils.checkNull(imgPath.get(msg.arg2))) {
                                // An uploaded image uses the edit-mode code moren[msg.arg2]
                                // without the 100 offset, and its close button is revealed so it
                                // can be cleared.
                                setImage(img[msg.arg2], getImageUrl() + "/" + imgPath.get(msg.arg2), moren[msg.arg2]);
                                ImageView close[] = {aUserInfo_sfzImg1Close, aUserInfo_sfzImg2Close,
                                        aUserInfo_jszImg1Close, aUserInfo_jszImg2Close, aUserInfo_tjbgImgClose,
                                        aUserInfo_cyImgClose, aUserInfo_czzImgClose, aUserInfo_sgzImgClose,};
                                close[msg.arg2].setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // aUserInfo_load is hidden for every reply handled here unless arg1 is 4. The
                    // dialog is dismissed even when parsing failed above.
                    if (msg.arg1 != 4) {
                        aUserInfo_load.setVisibility(View.GONE);
                    }
                    loadingDialog.dismiss();
                    break;
                // On ERROR the server's msg is shown as a toast. For an upload, the flag is
                // cleared and the slot goes back to its edit-mode placeholder, while imgPath keeps
                // its old value.
                case OkHttp.ERROR:
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        Toast(object.opt("msg"));
                        if (msg.arg1 == 3) {
                            isUploading = false;
                            ImageView img[] = {aUserInfo_sfzImg1, aUserInfo_sfzImg2,
                                    aUserInfo_jszImg1, aUserInfo_jszImg2, aUserInfo_tjbgImg,
                                    aUserInfo_cyImg, aUserInfo_czzImg, aUserInfo_sgzImg,};
                            int moren[] = {1, 2, 7, 8, 0, 0, 0, 0};
                            setImage(img[msg.arg2], "", moren[msg.arg2]);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // TIMEOUT shows the server message and, for an upload, clears isUploading.
                case OkHttp.TIMEOUT:
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        Toast(object.opt("msg"));
                        if (msg.arg1 == 3) {
                            isUploading = false;
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rules as the on-screen back button, including the isClick
        // guard.
        if (keyCode == KeyEvent.KEYCODE_BACK && isClick) {
            isClick = false;
            noClick();
            if (aUserInfo_edit.getVisibility() == View.GONE) {
                // 刷新数据
                if (!oldData.equals(getOldData())) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    edit = false;
                    setLayoutShow();
                }
                aUserInfo_edit.setVisibility(View.VISIBLE);
            } else {
                if (!Boolean.parseBoolean(Utils.getData("complate"))) {
                    if (Main.mainContext != null)
                        Main.mainContext.finish();
                }
                finish();
            }
        }
        // Returns true for every key, so the system's default handling never runs for any key
        // press on this screen, back included.
        return true;
    }
}
