/*
 * Lets the user pick a place by drilling down from province to city to district in one list, then
 * returns the choice to the caller. Province data comes from a JSON asset parsed during view
 * setup. Tapping an item with children swaps in the next level's adapter, and tapping a leaf calls
 * deliverData, which sends the collected ids and names back as the activity result. The current
 * level and the id and name chosen at each level are shared between the click handlers and
 * onBackPressed, which steps back up one level at a time.
 */
package com.elrimex.loveu.ui.me.profile;

import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.City;
import com.elrimex.loveu.bean.District;
import com.elrimex.loveu.bean.Province;
import com.elrimex.loveu.view.LightActionBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LocationActivity extends BaseActivity {

  @BindView(R.id.actionbar) LightActionBar mActionBar;
  @BindView(R.id.list) RecyclerView mList;

  /**
   * Says which of the three levels the list shows, which decides where back navigation goes.
   */
  private static final int MODE_PROVINCE = 0;
  private static final int MODE_CITY = 1;
  private static final int MODE_DISTRICT = 2;
  private int mCurrentMode = MODE_PROVINCE;
  /**
   * These hold the chosen id and name per level; 0 and null mean that level has not been picked.
   */
  private int mProvinceId = 0;
  private int mCityId = 0;
  private int mDistrictId = 0;

  private String mProvinceName;
  private String mCityName;
  private String mDistrictName;

  private ItemAdapter<Province> mProvinceAdapter;
  private ItemAdapter<City> mCityAdapter;
  private ItemAdapter<District> mDistrictAdapter;

  private boolean isResident;//是否是籍贯

  /**
   * Back moves up one level and forgets the selection of the level being left, so a later leaf tap
   * cannot return a stale city or district. Only at province level does it leave the activity.
   */
  @Override public void onBackPressed() {
    if (mCurrentMode == MODE_DISTRICT) {
      mList.setAdapter(mCityAdapter);
      mCurrentMode = MODE_CITY;
      mDistrictId = 0;
      mDistrictName = null;
    } else if (mCurrentMode == MODE_CITY) {
      mList.setAdapter(mProvinceAdapter);
      mCurrentMode = MODE_PROVINCE;
      mCityId = 0;
      mCityName = null;
    } else if (mCurrentMode == MODE_PROVINCE) {
      super.onBackPressed();
    }
  }

  @Override protected int bindLayout() {
    return R.layout.activity_data_location;
  }

  @Override protected BasePresenter bindPresenter() {
    return null;
  }

  @Override protected void onViewInit() {

    // The isResident extra only changes the title; the picking flow is the same either way.
    isResident = getIntent().getBooleanExtra("isResident", false);
    mActionBar.reset()
        .setTitle(isResident ? R.string.title_resident : R.string.title_location)
        .setLeftIcon(R.drawable.left)
        .addLeftIconAction(v -> onBackPressed());

    // Each province carries its cities and each city carries its districts, so this one parse
    // holds the whole tree the three adapters draw from.
    List<Province> provinces = JSON.parseArray(readJson(), Province.class);
    mProvinceAdapter = new ItemAdapter<>(R.layout.activity_data_location_item);
    mProvinceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    mCityAdapter = new ItemAdapter<>(R.layout.activity_data_location_item);
    mCityAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    mDistrictAdapter = new ItemAdapter<>(R.layout.activity_data_location_item);
    mDistrictAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    mList.setLayoutManager(new LinearLayoutManager(this));
    mList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mProvinceAdapter.setNewData(provinces);
    mList.setAdapter(mProvinceAdapter);
  }

  private String readJson() {
    String json = null;
    try {
      String fileName = getIntent().getStringExtra("data");
      AssetManager assets = getAssets();
      // The caller may name a different asset in the data extra; without one, location.json is
      // read.
      InputStream stream = assets.open(fileName == null ? "location.json" : fileName);
      int size = stream.available();
      byte[] buffer = new byte[size];
      stream.read(buffer);
      stream.close();
      json = new String(buffer, "UTF-8");
    } catch (IOException e) {
    }
    return json;
  }

  /**
   * The result arrays are ordered province, city, district, and levels never reached hold 0 and
   * null. For example, tapping a province with no cities returns ids {id, 0, 0} and names {name,
   * null, null}.
   */
  private void deliverData() {
    int[] ids = new int[] {
        mProvinceId, mCityId, mDistrictId
    };
    String[] names = new String[] {
        mProvinceName, mCityName, mDistrictName
    };
    Intent intent = new Intent();
    intent.putExtra("ids", ids);
    intent.putExtra("names", names);

    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * One adapter class serves all three levels, and convert picks the binder from the item's
   * runtime type. It is an inner class so its click handlers can update the activity's selection
   * state and swap the list's adapter.
   */
  private class ItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    ItemAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override protected void convert(final BaseViewHolder helper, final T item) {
      RelativeLayout rl_root = helper.getView(R.id.rl_root);
      TextView tv_name = helper.getView(R.id.tv_name);
      ImageView iv_next = helper.getView(R.id.iv_next);

      if (item instanceof Province) {
        bindProvince(rl_root, tv_name, iv_next, (Province) item);
      }

      if (item instanceof City) {
        bindCity(rl_root, tv_name, iv_next, (City) item);
      }

      if (item instanceof District) {
        bindDistrict(rl_root, tv_name, iv_next, (District) item);
      }
    }

    private void bindProvince(RelativeLayout root, TextView name, ImageView next,
        Province province) {
      name.setText(province.getName());
      // The arrow shows only when a further level exists; a null city list makes the province a
      // leaf that returns immediately on tap.
      next.setVisibility(province.getCities() == null ? View.GONE : View.VISIBLE);
      root.setOnClickListener(v -> {
        mProvinceId = province.getId();
        mProvinceName = province.getName();
        if (province.getCities() != null) {
          mCityAdapter.setNewData(province.getCities());
          mList.setAdapter(mCityAdapter);
          mCurrentMode = MODE_CITY;
        } else {
          deliverData();
        }
      });
    }

    private void bindCity(RelativeLayout root, TextView name, ImageView next, City city) {
      name.setText(city.getName());
      // The same rule applies one level down: a city without districts ends the pick.
      next.setVisibility(city.getDistricts() == null ? View.GONE : View.VISIBLE);
      root.setOnClickListener(v -> {
        mCityId = city.getId();
        mCityName = city.getName();
        if (city.getDistricts() != null) {
          mDistrictAdapter.setNewData(city.getDistricts());
          mList.setAdapter(mDistrictAdapter);
          mCurrentMode = MODE_DISTRICT;
        } else {
          deliverData();
        }
      });
    }

    private void bindDistrict(RelativeLayout root, TextView name, ImageView next,
        District district) {
      name.setText(district.getName());
      // Districts are the last level, so they get no arrow and a tap always delivers the result.
      next.setVisibility(View.GONE);
      root.setOnClickListener(v -> {
        mDistrictId = district.getId();
        mDistrictName = district.getName();
        deliverData();
      });
    }
  }
}
