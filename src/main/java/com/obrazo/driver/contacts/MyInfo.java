/*
 * Profile screen that shows the stored login phone, logs out, or opens password change. Logging
 * out clears the stored "callLogin" value. When TouristMain is active, it also opens Login and
 * then Tourist and finishes TouristMain, and this screen always finishes.
 */
package com.obrazo.driver.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.activity.Login;
import com.obrazo.driver.activity.Tourist;
import com.obrazo.driver.utils.Utils;

public class MyInfo extends BaseActivity {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.updatePassword)
    TextView updatePassword;
    @BindView(R.id.outLogin)
    TextView outLogin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_info);
        ButterKnife.bind(this);
        phone.setText(Utils.getData("callLogin"));
    }

    @OnClick({R.id.outLogin, R.id.updatePassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.outLogin:
                // Clears the value this screen and ExchangeNext show as the phone number.
                Utils.setData("callLogin","");
                // The extra screens are opened and TouristMain finished only while
                // TouristMain.touristContext is set.
                if (TouristMain.touristContext != null){
                    openActivity(Login.class);
                    openActivity(Tourist.class);
                    TouristMain.touristContext.finish();
                }
                finish();
                break;
            case R.id.updatePassword:
                // Reuses the Register screen with "type" set to "2" for the password change.
                openActivity(Register.class,"type","2");
                break;
        }
    }
}
