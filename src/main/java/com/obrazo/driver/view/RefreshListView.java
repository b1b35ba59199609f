package com.obrazo.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

/**
 * ListView with a pull-to-refresh header (list position 0, so rows start at 1) and a load-more
 * footer shown when the list is scrolled to its end.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0; // 头部隐藏
	private static final int PULL = 1; // 下拉中，未到刷新高度
	private static final int RELEASE = 2; // 松开即刷新
	private static final int REFRESHING = 3;

	private LinearLayout header, footer;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerHeight, footerHeight;
	private int state = DONE;
	private boolean loadingMore = false;
	private float downY = -1;
	private OnRefreshListener listener;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = row(context);
		headerProgress = (ProgressBar) header.getChildAt(0);
		headerText = (TextView) header.getChildAt(1);
		headerHeight = header.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		setState(DONE);
		addHeaderView(header, null, false);

		footer = row(context);
		((TextView) footer.getChildAt(1)).setText("正在加载...");
		footerHeight = footer.getMeasuredHeight();
		footer.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footer, null, false);

		setOnScrollListener(this);
	}

	/** 一行：小圈进度 + 提示文字，已测量 */
	private LinearLayout row(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		layout.addView(progress);
		TextView text = new TextView(context);
		text.setText("下拉刷新");
		text.setTextColor(getResources().getColor(R.color.gray));
		text.setPadding(Utils.dip2px(10), Utils.dip2px(15), 0, Utils.dip2px(15));
		layout.addView(text);
		layout.measure(0, 0);
		return layout;
	}

	private void setHeaderPadding(int top) {
		header.setPadding(0, top, 0, 0);
	}

	private void setState(int newState) {
		state = newState;
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		headerText.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING || loadingMore) {
				break;
			}
			if (downY < 0 && getFirstVisiblePosition() == 0) {
				downY = ev.getY();
			}
			float pull = (ev.getY() - downY) / 2; // 阻尼：手指移动一半
			if (downY >= 0 && pull > 0 && getFirstVisiblePosition() == 0) {
				setHeaderPadding((int) pull - headerHeight);
				setState(pull >= headerHeight ? RELEASE : PULL);
				return true;
			} else if (state != DONE) {
				setHeaderPadding(-headerHeight);
				setState(DONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (state == RELEASE) {
				setHeaderPadding(0);
				setState(REFRESHING);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (state == PULL) {
				setHeaderPadding(-headerHeight);
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在列表末尾时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && state == DONE
				&& getLastVisiblePosition() == getCount() - 1) {
			loadingMore = true;
			footer.setPadding(0, 0, 0, 0);
			setSelection(getCount() - 1);
			if (listener != null) {
				listener.onLoadMoring();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 刷新或加载更多结束：收起头部和尾部 */
	public void onRefreshFinish() {
		setHeaderPadding(-headerHeight);
		setState(DONE);
		footer.setPadding(0, -footerHeight, 0, 0);
		loadingMore = false;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMoring();
	}
}
