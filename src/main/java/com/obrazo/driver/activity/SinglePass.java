/*
 * Lets a driver fill in and submit a waybill ticket: it loads the waybill type list, shows the
 * input sections that fit the chosen type, uploads a ticket photo, validates the form and posts
 * it. Network work goes through mHandler. Messages 1 and 2 start the type-list and submit
 * requests, and their replies return to the same handler, routed by arg1. typeId, imgPath and
 * isUploading are shared by the click handlers, the upload path and the submit request. Submission
 * waits until a photo path is stored and no upload runs; on success it sets refresh flags, stops
 * LocationService and closes.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.Dictionaries;
import com.obrazo.driver.R;
import com.obrazo.driver.socket.LocationService;
import com.obrazo.driver.utils.OkHttp;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.BigImage;
import com.obrazo.driver.view.SelectView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 小票Activity
 */
public class SinglePass extends BaseActivity implements View.OnClickListener {

	private TextView aSinlePass_tishi, aSinlePass_type, aSinlePass_isAll,
			aSinlePass_allTishi, aSinlePass_submit, aSinlePass_load;
	private ImageView aSinlePass_img, aSinlePass_imgClose;
	private EditText aSinlePass_orderNum, aSinlePass_fangliang,
			aSinlePass_yunju, aSinlePass_info, aSinlePass_time,
			aSinlePass_tangshu;
	private LinearLayout aSinlePass_layoutF, aSinlePass_layoutJ,
			aSinlePass_layoutT, aSinlePass_layoutTs;
	/**
	 * shownTypeId holds the type last laid out; starting at -1 makes the first showLayout call apply
	 * a layout.
	 */
	private int typeId = 0, shownTypeId = -1;
	/**
	 * Items from the dictionary reply, each read for dicItemId and item; empty until the type list
	 * arrives, so the type picker has nothing to offer before then.
	 */
	private JSONArray typeList;
	private Drawable checkedIcon, uncheckedIcon;
	/**
	 * Sent as orderDone; toggled by tapping aSinlePass_isAll.
	 */
	private boolean isAllSuccess = false;
	/**
	 * Server path of the uploaded ticket photo, shown as getImageUrl() plus "/" plus this value;
	 * empty means no photo, which blocks submission.
	 */
	private String imgPath = "";
	/**
	 * Set when setImage starts an upload and cleared by every upload reply (success, error or
	 * timeout); while true, submission is refused.
	 */
	private boolean isUploading = false;// 是否正在上传

	/**
	 * Read from the launching Intent in findId and sent unchanged with the submission; carType
	 * also decides whether the type selector and distance input are available.
	 */
	private String carType = "", carID = "", achieveOrderID = "",
			wayBillID = "", driverID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_single_pass);
		findId();
		// The type list is requested only when the network check passes; otherwise typeList stays
		// empty and no default type or layout is applied.
		if (checkNetworkInfo()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	// 初始化组件并添加响应事件
	private void findId() {
		aSinlePass_tishi = (TextView) findViewById(R.id.aSinlePass_tishi);
		aSinlePass_orderNum = (EditText) findViewById(R.id.aSinlePass_orderNum);
		aSinlePass_type = (TextView) findViewById(R.id.aSinlePass_type);
		aSinlePass_layoutF = (LinearLayout) findViewById(R.id.aSinlePass_layoutF);
		aSinlePass_fangliang = (EditText) findViewById(R.id.aSinlePass_fangliang);
		aSinlePass_layoutJ = (LinearLayout) findViewById(R.id.aSinlePass_layoutJ);
		aSinlePass_yunju = (EditText) findViewById(R.id.aSinlePass_yunju);
		aSinlePass_layoutTs = (LinearLayout) findViewById(R.id.aSinlePass_layoutTs);
		aSinlePass_tangshu = (EditText) findViewById(R.id.aSinlePass_tangshu);
		aSinlePass_layoutT = (LinearLayout) findViewById(R.id.aSinlePass_layoutT);
		aSinlePass_time = (EditText) findViewById(R.id.aSinlePass_time);
		aSinlePass_img = (ImageView) findViewById(R.id.aSinlePass_img);
		aSinlePass_imgClose = (ImageView) findViewById(R.id.aSinlePass_imgClose);
		aSinlePass_info = (EditText) findViewById(R.id.aSinlePass_info);
		aSinlePass_isAll = (TextView) findViewById(R.id.aSinlePass_isAll);
		aSinlePass_allTishi = (TextView) findViewById(R.id.aSinlePass_allTishi);
		aSinlePass_submit = (TextView) findViewById(R.id.aSinlePass_submit);
		aSinlePass_load = (TextView) findViewById(R.id.aSinlePass_load);

		aSinlePass_type.setOnClickListener(this);
		aSinlePass_img.setOnClickListener(this);
		aSinlePass_imgClose.setOnClickListener(this);
		aSinlePass_isAll.setOnClickListener(this);
		aSinlePass_submit.setOnClickListener(this);

		typeList = new JSONArray();

		carType = getIntent().getStringExtra("carType");
		carID = getIntent().getStringExtra("carID");
		achieveOrderID = getIntent().getStringExtra("achieveOrderID");
		wayBillID = getIntent().getStringExtra("wayBillID");
		driverID = getIntent().getStringExtra("driverID");

		// Prefilled values are shown in red with a hint naming them; with both extras present the
		// hint reads 方量数据和运距数据.
		String text = "";
		if (Utils.checkNull(getIntent().getStringExtra("fangliang"))) {
			aSinlePass_fangliang.setText(Utils.round(getIntent().getStringExtra(
					"fangliang")));
			aSinlePass_fangliang.setTextColor(getResources().getColor(
					R.color.red));
			// The watcher is attached after setText, so the prefill itself does not trigger the
			// grey-out.
			aSinlePass_fangliang.addTextChangedListener(tw);
			text = "方量数据";
		}
		if (Utils.checkNull(getIntent().getStringExtra("yunju"))) {
			aSinlePass_yunju.setText(Utils.round(getIntent()
					.getStringExtra("yunju")));
			aSinlePass_yunju.setTextColor(getResources().getColor(R.color.red));
			aSinlePass_yunju.addTextChangedListener(tw);
			text += Utils.checkNull(text) ? "和" : "";
			text += "运距数据";
		}

		if (Utils.checkNull(text)) {
			aSinlePass_tishi.setVisibility(View.VISIBLE);
			aSinlePass_tishi.setText("提示：" + text + "为上次默认，如有异常请更改");
		}

		// setCompoundDrawables draws nothing until bounds are set. checkedIcon is the checked state
		// and uncheckedIcon the unchecked state for aSinlePass_isAll.
		checkedIcon = getResources().getDrawable(R.drawable.register_true);
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
		uncheckedIcon = getResources().getDrawable(R.drawable.register_false);
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());

		// Any car type other than the first dictionary entry cannot change the order type: the
		// selector is disabled and its trailing icon removed.
		if (!carType.equals(Dictionaries.carType[0])) {
			aSinlePass_type.setEnabled(false);
			aSinlePass_type.setCompoundDrawables(null, null, null, null);
		}
	}

	// 文本框填写监听
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Both fields share this watcher and it does not check which one changed, so editing
		// either greys both and hides the hint.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			aSinlePass_fangliang
					.setTextColor(getResources().getColor(R.color.gray));
			aSinlePass_yunju.setTextColor(getResources().getColor(R.color.gray));
			aSinlePass_tishi.setVisibility(View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择订单类型
		case R.id.aSinlePass_type:
			// Each case acts only when the inherited isClick flag is set, clearing it first and
			// then calling noClick.
			if (isClick) {
				isClick = false;
				noClick();
				SelectView selectView = new SelectView(SinglePass.this,
						typeList, aSinlePass_type, "订单类型");
				selectView.setClickOK(new SelectView.OnClick() {

					@Override
					public void onClick(int selectId) {
						// selectId indexes typeList; the chosen item's dicItemId becomes typeId,
						// and showLayout rearranges the inputs only if it differs from
						// shownTypeId.
						typeId = typeList.optJSONObject(selectId).optInt(
								"dicItemId");
						showLayout();
					}
				});
			}
			break;
		// 上传小票图片
		case R.id.aSinlePass_img:
			if (isClick) {
				isClick = false;
				noClick();
				// 已上传则查看大图
				if (Utils.checkNull(imgPath)) {

					new BigImage(SinglePass.this,
							getImageUrl() + "/" + imgPath);

				} else {
					Utils.setData("isStartCarmera", "true");
					UpLoadImage.activity = this;
					openActivity(UpLoadImage.class, "imgId", "0");
				}
			}
			break;
		// 删掉图片
		case R.id.aSinlePass_imgClose:
			if (isClick) {
				isClick = false;
				noClick();
				// Clearing imgPath restores the placeholder and means submission needs a new
				// upload.
				imgPath = "";
				aSinlePass_img.setImageResource(R.drawable.img_wumian);
				aSinlePass_imgClose.setVisibility(View.GONE);
			}
			break;
		// 更改提示提示框
		case R.id.aSinlePass_isAll:
			if (isClick) {
				isClick = false;
				noClick();
				isAllSuccess = !isAllSuccess;
				aSinlePass_isAll.setCompoundDrawables(null, null,
						isAllSuccess ? checkedIcon : uncheckedIcon, null);
				aSinlePass_allTishi
						.setVisibility(isAllSuccess ? View.VISIBLE : View.GONE);
			}
			break;
		// 提交
		case R.id.aSinlePass_submit:
			if (isClick) {
				isClick = false;
				noClick();
				// Checks run in order and only the first failure is shown; a section whose layout
				// is hidden is skipped, so only the inputs of the current type are required.
				if (!Utils.checkNull(aSinlePass_orderNum.getText())) {
					Toast("请输入小票单号");
				} else if (aSinlePass_layoutF.getVisibility() == View.VISIBLE
						&& !Utils.checkNull(aSinlePass_fangliang.getText())) {
					Toast("请输入方量");
				} else if (aSinlePass_layoutF.getVisibility() == View.VISIBLE
						&& !Utils.isDouble(aSinlePass_fangliang.getText())) {
					Toast("请输入正确的方量");
				} else if (aSinlePass_layoutF.getVisibility() == View.VISIBLE
						&& "0".equals(Utils.getString(aSinlePass_fangliang
								.getText()))) {
					Toast("方量不能为0");
				} else if (aSinlePass_layoutJ.getVisibility() == View.VISIBLE
						&& !Utils.checkNull(aSinlePass_yunju.getText())) {
					Toast("请输入运距");
				} else if (aSinlePass_layoutJ.getVisibility() == View.VISIBLE
						&& "0".equals(Utils.getString(aSinlePass_yunju.getText()))) {
					Toast("运距不能为0");
				} else if (aSinlePass_layoutTs.getVisibility() == View.VISIBLE
						&& !Utils.checkNull(aSinlePass_tangshu.getText())) {
					Toast("请输入趟数");
				}  else if (aSinlePass_layoutTs.getVisibility() == View.VISIBLE
						&& "0".equals(Utils.getString(aSinlePass_tangshu.getText()))) {
					Toast("趟数不能为0");
				}
				else if (aSinlePass_layoutT.getVisibility() == View.VISIBLE
						&& !Utils.checkNull(aSinlePass_time.getText())) {
					Toast("请输入超时小时数");
				} else if (aSinlePass_layoutT.getVisibility() == View.VISIBLE
						&& "0".equals(Utils.getString(aSinlePass_time.getText()))) {
					Toast("小时不能为0");
				} else if (!Utils.checkNull(imgPath)) {
					Toast("请上传小票");
				} else if (isUploading) {
					Toast("图片正在上传，请等待");
				} else {
					// Submission goes through message 2, so the request is built on the handler
					// from the field values at that moment.
					if (checkNetworkInfo()) {
						mHandler.sendEmptyMessage(2);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// 展示布局
	private void showLayout() {
		// Runs only when the type changed since the last layout, so picking the same type again
		// keeps typed values.
		if (typeId != shownTypeId) {
			if (typeId == Dictionaries.WaybillTypeId[1]
					|| typeId == Dictionaries.WaybillTypeId[6]) {
				aSinlePass_layoutF.setVisibility(View.GONE);
				aSinlePass_layoutJ.setVisibility(View.GONE);
				aSinlePass_layoutT.setVisibility(View.GONE);
				aSinlePass_layoutTs.setVisibility(View.VISIBLE);

				// Hidden fields are emptied because the submit request adds every non-empty
				// measurement regardless of visibility; leaving them would send values from
				// another type.
				aSinlePass_fangliang.setText("");
				aSinlePass_yunju.setText("");
				aSinlePass_time.setText("");

			} else if (typeId == Dictionaries.WaybillTypeId[2]) {
				aSinlePass_layoutF.setVisibility(View.GONE);
				aSinlePass_layoutJ.setVisibility(View.GONE);
				aSinlePass_layoutT.setVisibility(View.VISIBLE);
				aSinlePass_layoutTs.setVisibility(View.GONE);

				aSinlePass_fangliang.setText("");
				aSinlePass_yunju.setText("");
				aSinlePass_tangshu.setText("");
			} else if (typeId == Dictionaries.WaybillTypeId[4]
					|| typeId == Dictionaries.WaybillTypeId[5]) {
				aSinlePass_layoutF.setVisibility(View.VISIBLE);
				aSinlePass_layoutJ.setVisibility(View.GONE);
				aSinlePass_layoutT.setVisibility(View.GONE);
				aSinlePass_layoutTs.setVisibility(View.GONE);

				aSinlePass_yunju.setText("");
				aSinlePass_time.setText("");
				aSinlePass_tangshu.setText("");
			} else {
				aSinlePass_layoutF.setVisibility(View.VISIBLE);
				aSinlePass_layoutJ.setVisibility(View.VISIBLE);
				aSinlePass_layoutT.setVisibility(View.GONE);
				aSinlePass_layoutTs.setVisibility(View.GONE);

				aSinlePass_tangshu.setText("");
				aSinlePass_time.setText("");
			}

			// shownTypeId is set before the car-type override, which sits inside the changed
			// branch and so is reapplied on every layout change.
			shownTypeId = typeId;

			// For car types other than the first, distance is always hidden and cleared, so it is
			// neither required nor sent.
			if (!carType.equals(Dictionaries.carType[0])) {
				aSinlePass_layoutJ.setVisibility(View.GONE);
				aSinlePass_yunju.setText("");
			}
		}
	}

	// 选择图片后返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// 拍照
			if (resultCode != RESULT_CANCELED) {
				String imagePath = BaseApplication.filePath
						+ "imgData/0photoImage.png";
				setImage(imagePath);
			}
			break;
		case 2:
			// 相册
			try {
				Uri uri = data.getData();
				String filePath = URLDecoder.decode(Utils.getString(uri),
						"UTF-8");
				if (filePath.startsWith("file://")) {
					filePath = filePath.substring(7, filePath.length());
				}
				setImage(filePath);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				Log.e("error", e.toString());
			}
			break;
		default:
			break;
		}
	}

	// 显示图片
	public void setImage(String imagePath) {
		// The path is parsed as a Uri and resolved with Utils.getRealPathFromUri before the type
		// test.
		imagePath = Utils.getRealPathFromUri(SinglePass.this,
				Uri.parse(imagePath));// 获取图片实际地址

		// The value from getFileType must equal jpg, png or jpeg in lower case, since
		// String.matches tests the whole string and is case-sensitive.
		if (getFileType(imagePath) != null
				&& getFileType(imagePath).matches("jpg|png|jpeg")) {
			aSinlePass_img.setImageResource(R.drawable.uploading);

			// isUploading is set before sendUpload; the reply returns to this class's handler with
			// arg1 3, and every reply branch for it clears the flag.
			isUploading = true;
			sendUpload("文件上传接口", mHandler, "/common/uploadFile?", imagePath, 3, 0);
		} else {
			Toast("图片只支持JPG、JPEG、PNG格式上传！");
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1 and 2 start requests. SUCCESS, ERROR and TIMEOUT are replies (success, failure,
			// timeout), with arg1 telling which request: 1 type list, 2 submit, 3 upload.
			switch (msg.what) {
			// 获取运单类型
			case 1:
				// The dialog shown here is dismissed in every reply branch; if building the
				// request throws, it is dismissed at once.
				try {
					loadingDialog.show();
					JSONObject obj = new JSONObject();
					obj.put("itemID", 1016225);
					obj.put("join", false);
					send("运单类型字典", mHandler, "/dic/dicItems?", obj, 1, 0, 1);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.getMessage());
					e.printStackTrace();
				}
				break;
			// 提交小票
			case 2:
				try {
					loadingDialog.show();
					JSONObject obj = new JSONObject();
					obj.put("wayBillSmallNumber", Utils.getString(aSinlePass_orderNum
							.getText()));
					obj.put("wayBillType", Utils.getString(aSinlePass_type
							.getText()));
					obj.put("wayBillTypeID", typeId);
					// Optional measurements are added only when non-empty; because showLayout
					// clears hidden ones, only the current type's fields are sent.
					if (Utils.checkNull(aSinlePass_fangliang.getText())) {
						obj.put("fangLiang", Utils.getString(aSinlePass_fangliang
								.getText()));
					}
					if (Utils.checkNull(aSinlePass_yunju.getText())) {
						obj.put("yunJu",
								Utils.getString(aSinlePass_yunju.getText()));
					}
					if (Utils.checkNull(aSinlePass_time.getText())) {
						obj.put("wayBillTimeOut",
								Utils.getString(aSinlePass_time.getText()));
					}
					if (Utils.checkNull(aSinlePass_tangshu.getText())) {
						obj.put("tangShu",
								Utils.getString(aSinlePass_tangshu.getText()));
					}
					obj.put("wayBillPhoto", imgPath);
					obj.put("note", Utils.getString(aSinlePass_info.getText()));
					obj.put("orderDone", isAllSuccess);
					obj.put("carID", carID);
					obj.put("achieveOrderID", achieveOrderID);
					obj.put("wayBillID", wayBillID); // 运单ID
					obj.put("driverID", driverID);
					send("提交小票", mHandler, "/executorOrder/submitSmall?", obj, 2, 0,
							2);
				} catch (Exception e) {
					loadingDialog.dismiss();
					Log.e("error", e.toString());
				}
				break;
			case OkHttp.SUCCESS:
				// 成功
				try {
					if (msg.arg1 == 1) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						obj = obj.optJSONObject("data");
						typeList = obj.optJSONArray("dicItems");
						// The first item becomes the default type, both as typeId and as the
						// selector text, before the layout is applied.
						typeId = typeList.optJSONObject(0).optInt("dicItemId");
						aSinlePass_type.setText(typeList.optJSONObject(0)
								.optString("item"));
						showLayout();
					} else if (msg.arg1 == 2) {
						// 提交小票成功
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));

						// After a successful submit, the refresh and refreshOrder flags are set,
						// daojishi is reset to "0", LocationService is stopped and this activity
						// closes.
						Utils.setData("refresh", "true");
						Utils.setData("refreshOrder", "true");
						// 停掉定位服务
						Utils.setData("daojishi", "0");
						Intent intent = new Intent(SinglePass.this,
								LocationService.class);
						stopService(intent);
						finish();
					} else if (msg.arg1 == 3) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						isUploading = false;
						obj = obj.optJSONObject("data");
						// The returned url becomes imgPath and is loaded as server base plus "/"
						// plus path; the close button appears so the photo can be removed.
						imgPath = obj.optString("url");
						setImage(aSinlePass_img, getImageUrl() + "/" + imgPath,
								0);
						aSinlePass_imgClose.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				// Reached after any success reply, even when parsing threw, so the loading dialog
				// and the load label are cleared either way.
				loadingDialog.dismiss();
				aSinlePass_load.setVisibility(View.GONE);
				break;
			case OkHttp.ERROR:
				// 失败
				if (msg.arg1 == 3) {
					isUploading = false;
					Toast("图片上传失败，请重新上传！");
					aSinlePass_img.setImageResource(R.drawable.img_wumian);
				} else {
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						Toast(obj.opt("msg"));
					} catch (Exception e) {
					}
				}
				loadingDialog.dismiss();
				break;
			case OkHttp.TIMEOUT:
				// 连接超时
				if (msg.arg1 == 3) {
					isUploading = false;
					Toast("图片上传超时，请重新上传！");
					aSinlePass_img.setImageResource(R.drawable.img_wumian);
				}
				loadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
}
