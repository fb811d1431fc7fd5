/*
 * Runs the entry screen, which offers sign-in, sign-up or browsing. Each time it resumes, every
 * stored User record is removed from Realm, so a visit here drops the local account. During setup
 * it requests a set of device permissions if coarse location is not yet granted. It shows the
 * hint_kick notice when started with the "boolean" extra set.
 */
package com.elrimex.loveu.ui.entry;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.ui.entry.look.GenderActivity;
import com.elrimex.loveu.util.AppManager;

public class EntryActivity extends BaseActivity {

    /**
     * Request code passed with the permission request.
     */
    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected void onResume() {
        super.onResume();
        App.realm.executeTransaction(
                realm -> realm.where(User.class).findAll().deleteAllFromRealm());
    }

    @Override
    public void onBackPressed() {
        // Back does not use the default behaviour and calls AppManager.getInstance().exit() instead.
        AppManager.getInstance().exit();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_entry;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        // Only coarse location is checked, but when it is missing, the whole list below is
        // requested in one prompt.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS

            }, REQUEST_PERMISSION);
        }
        // Callers set this extra to true to show the hint_kick notice; when it is absent, the
        // default of false skips the dialog.
        if (getIntent().getBooleanExtra("boolean", false)) {
            showLogoutAlert();
        }
    }

    @OnClick(R.id.bt_signin)
    protected void signIn() {
        // Sign-in and sign-up open the same InputActivity and differ only in the register point
        // recorded in PointManager before it starts.
        PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_LOGIN);
        startActivity(new Intent(this, InputActivity.class));
    }

    @OnClick(R.id.bt_signup)
    protected void signUp() {
        PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_DIRECTLY);
        startActivity(new Intent(this, InputActivity.class));
    }

    @OnClick(R.id.bt_look)
    protected void lookThrough() {
        // Browsing opens GenderActivity and records no register point.
        startActivity(new Intent(this, GenderActivity.class));
    }

    private void showLogoutAlert() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.hint_kick)
                .setPositiveButton(R.string.hint_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
