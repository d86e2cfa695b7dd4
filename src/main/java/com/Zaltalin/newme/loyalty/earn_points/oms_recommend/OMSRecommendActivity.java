/*
 * Shows a single recommendation text with a close button and is launched through start. The layout
 * comes from getLayoutId. The close button takes the same path as pressing back, with the pop-up
 * exit transition.
 */
package com.Zaltalin.newme.loyalty.earn_points.oms_recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;

public class
OMSRecommendActivity extends NewMeBaseActivity {

    @BindView(R.id.iv_newme_oms_recommend_close_button)
    ImageView btn_close;
    @BindView(R.id.tv_newme_oms_recommend_text)
    TextView tv_oms_recommend;

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, OMSRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inter-word justification exists only from API level 26, so older versions keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv_oms_recommend.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    @Override
    public void overridePendingTransitionExit() {
        overridePendingTransitionExitPopUp();
    }

    @OnClick(R.id.iv_newme_oms_recommend_close_button)
    public void onClickClose() {
        // Closing goes through onBackPressed so it ends the screen the same way the back key does.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_oms_recommend;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.white;
    }
}
