/*
 * A form for creating a tribe. The user picks a game in CreateTribeGameSelectActivity, then enters
 * a tribe name, a password twice and ticks the agree box; the create button passes all of these,
 * with the user key, to CreateTribePresenter. The chosen game's id is kept as the tag on the game
 * name view: onActivityResult sets it and the create click reads it back. Messages from the
 * presenter arrive in onClubNameLoaded and are shown as an error on the repeat-password field.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.callback.ClubNameContract;
import com.dorsavia.szsy.community.tribebase.presenter.CreateTribePresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 描述：创建部落界面
 *
 */
public class CreateTribeActivity extends BaseActivity implements View.OnClickListener, ClubNameContract.Callback {
    private TopSearchLayout topSearchLayout;
    private ImageView gameIcon;
    private TextView gameNameView;
    private MyEditText tribeNameInput, passwordInput, againPasswordInput;
    private CheckBox agreeBox;
    private Button createButton;
    private CreateTribePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_tribe;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        gameIcon = (ImageView) findViewById(R.id.gameIcon);
        gameNameView = (TextView) findViewById(R.id.gameName);
        tribeNameInput = (MyEditText) findViewById(R.id.tribeName);
        passwordInput = (MyEditText) findViewById(R.id.password);
        againPasswordInput = (MyEditText) findViewById(R.id.again_password);
        agreeBox = (CheckBox) findViewById(R.id.isAgree);
        createButton = (Button) findViewById(R.id.createTribe);
        gameIcon.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.create_tribe), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        presenter = new CreateTribePresenter(this, this);;
    }

    @Override
    public void onClubNameLoaded(String message) {
        againPasswordInput.setError(message);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.gameIcon) {
            // Opens the picker with request code 200, and onActivityResult checks for it together
            // with the picker's result code 200.
            startActivityForResul(CreateTribeGameSelectActivity.class, null, false, 200);
        } else if(v.getId() == R.id.createTribe) {
            // If no game has been picked, the tag is null and an empty game id is sent.
            String gameId = gameNameView.getTag() == null ? "" : gameNameView.getTag().toString();
            presenter.createTribe(UserState.getKey(), gameId, tribeNameInput.getText().toString(), passwordInput.getText().toString(), againPasswordInput.getText().toString(), agreeBox.isChecked());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200 and data must be present. Leaving the picker without picking
        // gives a different result code, so the previous choice stays.
        if(resultCode == 200 && requestCode == 200 && data != null) {
            String imageUrl = data.getStringExtra("imageUrl");
            // The icon is replaced only when StringUtil.compare accepts the logo URL, but the name
            // and id are updated on every successful pick, and a missing name shows as empty text.
            if(StringUtil.compare(imageUrl)) {
                ImageManager.getInstance().setRectangleImage(gameIcon, imageUrl, 9);
            }
            gameNameView.setText(data.getStringExtra("gameName") == null ? "" : data.getStringExtra("gameName"));
            gameNameView.setTag(data.getStringExtra("gameId"));
        }
    }
}
