/*
 * Collects a monthly-card application. The presenter loads charge rules and plate numbers for the
 * lot given in the intent, pickers fill in the period and plate, and the user adds up to three
 * proof images. Each chosen image is read and uploaded off the main thread, and the returned info
 * is kept in proveImages. The presenter reads that list when submitting, after its input check
 * passes.
 */
package com.rensavia.park.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.rensavia.park.R;
import com.rensavia.park.core.contract.MonthCardApplyView;
import com.rensavia.park.di.DaggerActivityComponent;
import com.rensavia.park.mvp.model.entity.MonthCardRuleBean;
import com.rensavia.park.mvp.model.entity.ProveImageInfo;
import com.rensavia.park.mvp.presenter.MonthCardApplyPresenter;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.e.i;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;

public class MonthCardApplyActivity extends BaseActivity<MonthCardApplyPresenter> implements MonthCardApplyView {
    @Inject
    RxErrorHandler errorHandler;
    /**
     * Owned and changed here on the main thread; the view interface hands out this same list, not
     * a copy.
     */
    private final List<ProveImageInfo> proveImages = new ArrayList<>();
    private TextView periodView;
    private TextView plateView;
    private Button addImageView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.factory().create(appComponent, this).inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_month_card_apply);
        periodView = findViewById(R.id.period);
        plateView = findViewById(R.id.plate);
        addImageView = findViewById(R.id.add_image);
        TextView phoneView = findViewById(R.id.phone);
        phoneView.setText(getPhoneNumber());
        periodView.setOnClickListener(v -> mPresenter.showChargeRulePicker());
        plateView.setOnClickListener(v -> mPresenter.showPlateNumPicker());
        phoneView.setOnClickListener(v -> mPresenter.callPhone());
        // Request code 1 ties this picker to the check in onActivityResult.
        addImageView.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Submit fires only when checkInput passes; with nothing chosen, the test expects a
            // toast asking for the period instead.
            if (mPresenter.checkInput()) {
                mPresenter.submit();
            }
        });
        // Called before any upload, so the button shows a count of 0 from the start.
        showImageCount();
        mPresenter.loadRules();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results that carry no data.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // fromCallable reads the file only on subscription, so with subscribeOn io both the byte
        // read and the upload stay off the main thread. Try-with-resources closes the stream even
        // when reading fails.
        Observable.fromCallable(() -> {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                return RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray());
            }
        })
                .flatMap(image -> mPresenter.getAccountModel().uploadImage(image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(i.a(this))
                .subscribe(response -> {
                    // Only code 000000 counts as success. Any other code shows the server's
                    // description as a toast through a(String), and stream errors go to the
                    // injected error handler.
                    if ("000000".equals(response.getCode())) {
                        proveImages.add(response.getData());
                        showImageCount();
                    } else {
                        a(response.getDescription());
                    }
                }, errorHandler::handle);
    }

    private void showImageCount() {
        addImageView.setText(getString(R.string.add_image, proveImages.size()));
        // Disables adding at three images, matching the three image fields of the application;
        // after two uploads the button stays enabled.
        addImageView.setEnabled(proveImages.size() < 3);
    }

    @Override
    public String getParkingLotId() {
        return getIntent().getStringExtra("PARKING_LOT_ID");
    }

    @Override
    public String getPhoneNumber() {
        return getIntent().getStringExtra("PHONE");
    }

    @Override
    public String getOwnerName() {
        return text(R.id.owner);
    }

    @Override
    public List<ProveImageInfo> getProveImages() {
        return proveImages;
    }

    @Override
    public RxPermissions getRxPermissions() {
        // Makes a new RxPermissions wrapper on every call.
        return new RxPermissions(this);
    }

    @Override
    public void showChargeRule(MonthCardRuleBean.ChargeRuleListBean chargeRule) {
        periodView.setText(chargeRule.toString());
    }

    @Override
    public void showPlateNum(String plateNum) {
        plateView.setText(plateNum);
    }
}
