/*
 * Downloads an updated APK from the "path" extra on a background thread and shows its percentage.
 * When the download ends it opens the package installer and ends the process. The thread writes
 * the shared progress field and posts DOWNLOAD messages, and xHandler reads that field on the main
 * thread; DOWNLOAD_FINISH triggers installApk. The close button offers a background update, which
 * finishes the screen while the thread keeps downloading. When type is 1 it also offers
 * cancelling, which sets cancelUpdate so the copy loop stops after its current chunk.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.MyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("NewApi")
public class ProgressBar extends BaseActivity {

	// 下载
	private static final int DOWNLOAD = 1;
	// 下载结束
	private static final int DOWNLOAD_FINISH = 2;
	// 下载保存路径
	private String mSavePath;
	// 记录进度条数量
	private int progress;
	// 是否取消更新
	public boolean cancelUpdate = false;
	// 下载对话框
	private Dialog mDownloadDialog;

	private ImageView aVersion_close;
	private TextView aVersion_text;
	private String appName = "好砼司机.apk";
	private android.widget.ProgressBar aVersion_progress;
	// 为1时可取消更新
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_version);
		// Touches outside the window do not close it, so the update can only be left through the
		// close dialog.
		setFinishOnTouchOutside(false);
		aVersion_progress = (android.widget.ProgressBar) findViewById(R.id.aVersion_progress);
		aVersion_text = (TextView) findViewById(R.id.aVersion_text);
		aVersion_close = (ImageView) findViewById(R.id.aVersion_close);

		type = Integer.parseInt(getIntent().getStringExtra("type"));

		aVersion_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aVersion_close.setVisibility(View.GONE);
				MyDialog.Builder builder = new MyDialog.Builder(ProgressBar.this);
				builder.setMessage("是否取消更新");
				builder.setCancelable(false);
				builder.setLeftButtonColor(getResources().getColor(R.color.blue));
				builder.setLeftButton("后台更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (isClick) {
									isClick = false;
									noClick();
									dialog.dismiss();
									// Both flags are set so other screens can see a download is
									// still running. The thread clears "isRefreshing" when its
									// loop ends.
									Utils.setData("refresh", "true");
									Utils.setData("isRefreshing", "true");
									finish();
								}
							}
						});
				if (type == 1) {
					builder.setRightButton("取消更新",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (isClick) {
										isClick = false;
										noClick();
										dialog.dismiss();
										// 设置取消状态
										cancelUpdate = true;
										Utils.setData("refresh", "true");
										finish();
									}
								}
							});
				}
				builder.create().show();
			}
		});
		downloadApk();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the activity's default handling of every key,
		// back included, is skipped and back cannot close the screen.
		return false;
	}

	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread(getIntent().getStringExtra("path")).start();
	}

	private class downloadApkThread extends Thread {
		private String path = "";

		public downloadApkThread(String path) {
			this.path = path;
		}

		@Override
		public void run() {
			try {
				// 判断SD卡是否已挂载
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储路径
					String sdpath = BaseApplication.filePath;
					mSavePath = sdpath + "download";
					URL url = new URL(path);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last folder, so BaseApplication.filePath itself
						// must already exist.
						file.mkdir();
					}
					File apkFile = new File(mSavePath, appName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += Math.max(numread, 0);// 读完时 numread 为 -1
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						xHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at end of stream; 0 is also treated as finished. The
						// finish message is posted before the streams close and before
						// "isRefreshing" is cleared below.
						if (numread <= 0) {
							// 下载完成
							xHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					Utils.setData("isRefreshing", "");
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			if (mDownloadDialog != null)
				mDownloadDialog.dismiss();
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Cleared again here so the flag is also reset when the install path runs.
		Utils.setData("isRefreshing", "");
		File apkfile = new File(mSavePath, appName);
		if (!apkfile.exists()) {
			return;
		}
		// 通过ACTION_VIEW 跳到安装界面
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler xHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// Reads the progress value the download thread last stored. A message may show a
				// later value than the one current when it was posted.
				aVersion_progress.setProgress(progress);
				aVersion_text.setText(progress + "%");
				break;

			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		}
	};
}
