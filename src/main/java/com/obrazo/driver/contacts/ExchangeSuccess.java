/*
 * Confirmation screen that counts down from five seconds and then closes itself along with the
 * Exchange, ExchangeNext and AccountRecharge screens through their static references. Pressing OK
 * closes them at once.
 */
package com.obrazo.driver.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;

public class ExchangeSuccess extends BaseActivity {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.ok)
    TextView ok;
    /**
     * Seconds left on the countdown label; setTime lowers it once per second.
     */
    private int time = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.a_exchange_success);
        ButterKnife.bind(this);
        content.setText(getIntent().getStringExtra("content"));
        setTime();
    }

    @OnClick(R.id.ok)
    public void onViewClicked() {
        // Zeroing time makes the pending countdown tick take its closing branch instead of
        // scheduling another tick.
        time = 0;
        if (Exchange.ex != null)
            Exchange.ex.finish();
        if (ExchangeNext.en != null)
            ExchangeNext.en.finish();
        if (AccountRecharge.ar != null)
            AccountRecharge.ar.finish();
        finish();
    }

    private void setTime() {
        timeTv.setText(time + "S后自动返回我的界面");
        // Each tick schedules the next one second later. Trace: the label shows 5, 4, 3, 2, 1, and
        // the tick after 1 sees time not above 1 and closes the screens, about five seconds in
        // all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (time > 1) {
                    time--;
                    setTime();
                } else {
                    if (Exchange.ex != null)
                        Exchange.ex.finish();
                    if (ExchangeNext.en != null)
                        ExchangeNext.en.finish();
                    if (AccountRecharge.ar != null)
                        AccountRecharge.ar.finish();
                    ExchangeSuccess.this.finish();
                }
            }
        }, 1000);
    }
}
