/*
 * Lets the user pick a gender by tapping one of two images and then opens the index list for that
 * choice. The female image passes gender "2" and the male image passes "1", always as strings,
 * with a fixed search_type of 2 and user_type of 1.
 */
package com.elrimex.loveu.ui.entry.look;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.ui.entry.look.index.IndexActivity;
import com.elrimex.loveu.view.LightActionBar;

public class GenderActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.iv_female)
    ImageView iv_female;
    @BindView(R.id.iv_male)
    ImageView iv_male;

    @Override
    protected int bindLayout() {
        return R.layout.activity_look_gender;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar
                .reset()
                .setTitle(R.string.title_look_gender)
                .setLeftIcon(R.drawable.left)
                .setTransparent(true)
                .addLeftIconAction(v -> onBackPressed());

        iv_female.setOnClickListener(v -> launchLookIndex(2));

        iv_male.setOnClickListener(v -> launchLookIndex(1));
    }

    private void launchLookIndex(int gender) {
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("gender", String.valueOf(gender));
        intent.putExtra("search_type", 2);
        intent.putExtra("user_type", 1);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back on the index list does
        // not return to the gender choice.
        finish();
    }
}
